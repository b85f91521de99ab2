package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// What the nothing wide and pixel analog hands share: colour and scale set as fields, and a paint.
// The hand's radius is reach of the view's, times scale.
public abstract class ScaledHand extends View {
    public int color;
    public float scale = 1.0f;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float reach;

    ScaledHand(Context context, AttributeSet attrs, float reach, int color) {
        super(context, attrs);
        this.reach = reach;
        this.color = color;
    }
}
