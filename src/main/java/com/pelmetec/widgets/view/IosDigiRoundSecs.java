package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

// The seconds layer of the round clock: a disc with a ring that fades in clockwise up to a dot at
// 12 o'clock. Used as the AnalogClock's second hand, so the ring turns once a minute.
public class IosDigiRoundSecs extends View {
    public int foregroundColor = Color.WHITE;
    public int backgroundColor = Color.BLACK;

    public final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();

    public IosDigiRoundSecs(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        applyColors();
    }

    public void applyColors() {
        discPaint.setColor(backgroundColor);
        dotPaint.setColor(foregroundColor);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) return;
        float stroke = radius * 0.06f;
        float ringRadius = radius - stroke * 1.5f;

        canvas.drawCircle(cx, cy, radius, discPaint);

        // The sweep starts at 3 o'clock; turning it back a quarter puts its bright end at 12.
        SweepGradient sweep = new SweepGradient(cx, cy,
                new int[]{foregroundColor & 0x00FFFFFF, foregroundColor}, null);
        matrix.setRotate(-90, cx, cy);
        sweep.setLocalMatrix(matrix);
        ringPaint.setShader(sweep);
        ringPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, ringRadius, ringPaint);

        canvas.drawCircle(cx, cy - ringRadius, stroke, dotPaint);
    }
}
