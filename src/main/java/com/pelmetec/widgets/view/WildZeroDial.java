/*
 * Draws the wild zero clock face in fixed layers: the container disc, an optional dot mesh tinted
 * from primaryColor, eleven hour bars, and the accent ring at 12. All sizes scale with r, half the
 * view's shorter side, and the mesh strength comes from meshOpacity, read at each draw.
 */
package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// Container disc under a dot mesh, hour bars in the primary and an accent ring (the zero) at 12.
public class WildZeroDial extends View {
    public int primaryColor = Color.WHITE;
    public int accentColor = Color.LTGRAY;
    // The renderer passes its style choice here: -1 a strong mesh, -2 a faint one, -3 none.
    public int meshOpacity = -1;

    public final Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint containerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WildZeroDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        // primaryPaint takes primaryColor only here, while the mesh reads the field at every draw.
        primaryPaint.setColor(primaryColor);
        primaryPaint.setStrokeCap(Paint.Cap.ROUND);
        containerPaint.setColor(Color.DKGRAY);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;
        final float r = Math.min(cx, cy);

        canvas.drawCircle(cx, cy, r, containerPaint);

        // Any value other than -1 or -2 gives an alpha of 0 and skips the mesh.
        int alpha = meshOpacity == -1 ? 90 : meshOpacity == -2 ? 40 : 0;
        if (alpha > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(alpha, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor)));
            // The lattice starts r to the left of and above the centre and steps by r/8. Only dots
            // closer to the centre than 0.9r are drawn, since 0.81 is 0.9 squared.
            final float step = r / 8;
            for (float x = cx - 8 * step; x <= cx + r; x += step) {
                for (float y = cy - 8 * step; y <= cy + r; y += step) {
                    float dx = x - cx;
                    float dy = y - cy;
                    if (dx * dx + dy * dy < r * r * 0.81f) canvas.drawCircle(x, y, r * 0.018f, paint);
                }
            }
        }

        primaryPaint.setStrokeWidth(r * 0.07f);
        // Starting at 1 leaves 12 to the accent ring. The bars at 3, 6 and 9 start at 0.7r instead
        // of 0.76r, so they are longer.
        for (int i = 1; i < 12; i++) {
            double a = Math.toRadians(i * 30);
            float sin = (float) Math.sin(a);
            float cos = (float) Math.cos(a);
            float inner = (i % 3 == 0) ? 0.7f : 0.76f;
            canvas.drawLine(cx + sin * r * inner, cy - cos * r * inner,
                cx + sin * r * 0.86f, cy - cos * r * 0.86f, primaryPaint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r * 0.06f);
        paint.setColor(accentColor);
        canvas.drawOval(cx - r * 0.07f, cy - r * 0.9f, cx + r * 0.07f, cy - r * 0.66f, paint);
    }
}
