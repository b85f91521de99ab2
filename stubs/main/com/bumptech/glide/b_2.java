// Stand-in for Glide: the entry point that hands out request managers.
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    private static b_2 glide;

    public static synchronized m_2 c(Context context) {
        if (glide == null) {
            glide = new b_2();
        }
        return new m_2(glide, context.getApplicationContext());
    }
}
