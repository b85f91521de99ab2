// Stand-in for Glide's RequestManager: the Glide instance and context that requests are built from.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

public final class m_2 {
    public static final Class<Bitmap> z = Bitmap.class;

    public final b_2 a;
    public final Context c;

    m_2(b_2 glide, Context context) {
        a = glide;
        c = context;
    }
}
