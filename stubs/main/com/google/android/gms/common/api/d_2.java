// Stand-in for GoogleApi.Settings: exception mapper and looper of a client (unused by the stand-in client).
package com.google.android.gms.common.api;

import android.os.Looper;

public final class d_2 {
    public d_2(com.bumptech.glide.manager.a_2 mapper, Looper looper) {
    }
}
