// Stand-in for Glide: the entry point that hands out request managers.
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    private static final b_2 glide = new b_2();

    public static m_2 c(Context context) {
        return new m_2(glide, context.getApplicationContext());
    }
}
