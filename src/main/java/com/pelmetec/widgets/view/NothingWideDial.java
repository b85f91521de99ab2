/*
 * Draws the pill background and the dot ring from the public fields. The colours reach the three
 * paints only through refresh, which the constructor calls, so refresh must follow any change to a
 * colour field; style and scale are read on every draw, so invalidate is enough for them.
 */
package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// Wide dot-matrix face: a pill background and a ring of dots around the centre, twelve for styles
// -1 and -2, sixty (hours larger) for -3 and -4, with the 12 o'clock dot in the accent colour.
public class NothingWideDial extends View {
    /**
     * Scales only the ring radius; the background always fills the view.
     */
    public float scale = 1.0f;
    public int style = -1;
    public int backgroundColor = Color.BLACK;
    public int accentColor = Color.RED;
    public int fadedColor = Color.GRAY;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fadedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NothingWideDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void refresh() {
        backgroundPaint.setColor(backgroundColor);
        fadedPaint.setColor(fadedColor);
        accentPaint.setColor(accentColor);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float w = getWidth();
        final float h = getHeight();
        final float cx = w / 2.0f;
        final float cy = h / 2.0f;
        // For a 300 x 150 view at scale 1: 75 * 0.8 = 60.
        final float r = Math.min(cx, cy) * 0.8f * scale;
        // Half the shorter side, so the short ends are full semicircles.
        final float corner = Math.min(cx, cy);

        canvas.drawRoundRect(0, 0, w, h, corner, corner, backgroundPaint);

        // Any style other than -3 or -4 gives twelve dots.
        final int count = (style == -3 || style == -4) ? 60 : 12;
        for (int i = 0; i < count; i++) {
            double a = Math.toRadians(i * 360.0 / count);
            // With 60 dots, i = 5 gives 60 % 60 = 0, an hour dot, while i = 3 gives 36, a small
            // dot; with 12 dots every dot passes, so all are large.
            boolean hour = (i * 12) % count == 0;
            float dot = r * (hour ? 0.045f : 0.022f);
            // i = 0 has angle 0, the 12 o'clock position, and alone gets the accent paint.
            canvas.drawCircle(cx + (float) Math.sin(a) * r, cy - (float) Math.cos(a) * r, dot,
                i == 0 ? accentPaint : fadedPaint);
        }
    }
}
