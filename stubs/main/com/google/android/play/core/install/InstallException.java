// Stand-in for Play Core's InstallException: an install error code (-7 no download, -9 no Play Store).
package com.google.android.play.core.install;

import java.util.Locale;

public class InstallException extends Exception {
    public InstallException(int errorCode) {
        super(String.format(Locale.getDefault(), "Install Error(%d)", errorCode));
    }
}
