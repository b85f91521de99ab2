// Stand-in for Glide's RequestManager: the Glide instance and context that requests are built from.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

public final class RequestManager {
    public static final Class<Bitmap> DECODE_TYPE_BITMAP = Bitmap.class;

    public final Glide glide;
    public final Context context;

    RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }
}
