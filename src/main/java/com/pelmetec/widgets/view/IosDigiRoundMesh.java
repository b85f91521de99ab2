package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// A round mesh of small dots laid over the round clock, in the paint's colour.
public class IosDigiRoundMesh extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Style -1 full, -2 two thirds, -3 one third, -4 no mesh.
    public int meshOpacity = -1;

    public final Path clipPath = new Path();

    public IosDigiRoundMesh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) return;

        float opacity;
        switch (meshOpacity) {
            case -2:
                opacity = 2 / 3.0f;
                break;
            case -3:
                opacity = 1 / 3.0f;
                break;
            case -4:
                return;
            default:
                opacity = 1;
                break;
        }

        // The caller's colour is kept; only this draw is faded.
        int color = paint.getColor();
        paint.setAlpha((int) (Color.alpha(color) * opacity));

        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // 24 dots across the diameter.
        float step = radius * 2 / 24;
        float dot = step * 0.28f;
        for (float y = cy - radius + step / 2; y < cy + radius; y += step) {
            for (float x = cx - radius + step / 2; x < cx + radius; x += step) {
                canvas.drawCircle(x, y, dot, paint);
            }
        }
        canvas.restore();

        paint.setColor(color);
    }
}
