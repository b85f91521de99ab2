package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// What the sector pie and wild zero hands share: one paint, white until setProps gives a colour.
public abstract class ColorHand extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ColorHand(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setProps(int color) {
        paint.setColor(color);
        invalidate();
    }
}
