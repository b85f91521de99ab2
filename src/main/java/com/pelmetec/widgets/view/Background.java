package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

// A rounded rectangle filled with a colour or, once set, a shader.
public class Background extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float cornerRadius;

    public Background(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    // The shader is in view coordinates and replaces the colour's RGB.
    public void setShader(Shader shader) {
        paint.setShader(shader);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, paint);
    }
}
