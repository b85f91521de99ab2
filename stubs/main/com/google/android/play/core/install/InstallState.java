// Stand-in for Play Core's InstallState: the install status (11 downloaded).
package com.google.android.play.core.install;

public class InstallState {
    public final int installStatus;

    public InstallState(int status) {
        installStatus = status;
    }
}
