// Stand-in for Glide: the entry point that hands out request managers.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private static final Glide glide = new Glide();

    public static RequestManager with(Context context) {
        return new RequestManager(glide, context.getApplicationContext());
    }
}
