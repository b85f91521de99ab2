package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// A horizontal battery bar: a rounded track with the charged part filled from the left.
public class HBarBattery extends View {
    public int level;
    public float cornerRadius;
    public int progressColor;
    public int trackColor;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public HBarBattery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        // The radius never exceeds half the height, so a large widget radius gives a pill.
        float radius = Math.min(cornerRadius, getHeight() / 2.0f);

        paint.setColor(trackColor);
        canvas.drawRoundRect(bounds, radius, radius, paint);

        // The fill is clipped to the track's shape, so its right end stays square inside the track.
        canvas.save();
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        paint.setColor(progressColor);
        canvas.drawRect(0, 0, getWidth() * Math.max(0, Math.min(100, level)) / 100.0f, getHeight(), paint);
        canvas.restore();
    }
}
