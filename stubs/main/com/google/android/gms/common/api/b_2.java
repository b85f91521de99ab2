// Stand-in for Api.ApiOptions: holds NO_OPTIONS.
package com.google.android.gms.common.api;

public final class b_2 {
    public static final a_2 a = new a_2();
}
