package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

// A row of vertical bars, lit from the left in proportion to the battery level.
public class BarsBattery extends View {
    public int barColor;
    public int barCount = 20;
    public int level;
    public int baseColor;
    public int shadeColor;
    public int dimColor;
    public boolean compact;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarsBattery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.max(1, barCount);
        float slot = (float) getWidth() / count;
        // Compact bars are wider, half as tall and centred.
        float barWidth = slot * (compact ? 0.75f : 0.6f);
        float top = compact ? getHeight() * 0.25f : 0;
        float bottom = compact ? getHeight() * 0.75f : getHeight();
        float radius = barWidth / 2.0f;
        // For example, 15 bars at level 50 light 8 (7.5 rounded).
        int lit = Math.round(count * Math.max(0, Math.min(100, level)) / 100.0f);

        for (int i = 0; i < count; i++) {
            float left = i * slot + (slot - barWidth) / 2.0f;
            if (i < lit) {
                // Lit bars run from barColor at the top to shadeColor at the bottom; the last lit
                // bar, which marks the level, starts from baseColor.
                int topColor = i == lit - 1 ? baseColor : barColor;
                paint.setShader(new LinearGradient(0, top, 0, bottom, topColor, shadeColor, Shader.TileMode.CLAMP));
            } else {
                paint.setShader(null);
                paint.setColor(dimColor);
            }
            canvas.drawRoundRect(left, top, left + barWidth, bottom, radius, radius, paint);
        }
        paint.setShader(null);
    }
}
