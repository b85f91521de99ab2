package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// What the iOS-style hands share: one paint and a scale applied to the view's radius.
public abstract class IosHand extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float scale = 1.0f;

    IosHand(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        paint.setColor(color);
    }

    public void setColorAndScale(int color, float scale) {
        paint.setColor(color);
        this.scale = scale;
        invalidate();
    }
}
