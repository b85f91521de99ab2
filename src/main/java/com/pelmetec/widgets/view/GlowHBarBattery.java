package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// A horizontal battery bar whose charged part glows in its own colour.
public class GlowHBarBattery extends View {
    public int barColor;
    public int level;
    public int trackColor;
    public boolean rounded;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GlowHBarBattery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shadow layers are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A quarter of the height on each side is left for the glow.
        float glow = getHeight() * 0.25f;
        float left = glow;
        float right = getWidth() - glow;
        float top = glow;
        float bottom = getHeight() - glow;
        float radius = rounded ? (bottom - top) / 2.0f : 0;

        trackPaint.setColor(trackColor);
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, trackPaint);

        float end = left + (right - left) * Math.max(0, Math.min(100, level)) / 100.0f;
        if (end > left) {
            barPaint.setColor(barColor);
            barPaint.setShadowLayer(glow, 0, 0, barColor);
            canvas.drawRoundRect(left, top, Math.max(end, left + 2 * radius), bottom, radius, radius, barPaint);
        }
    }
}
