/*
 * Draws a progress bar as a grid of ten columns of small shapes. onDraw works out the grid from
 * the view's size and the clamped progress, then calls drawShape once per cell, so the first cells
 * in row order take progressColor and the rest take trackColor.
 */
package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

// A grid of small shapes, filled row by row from the top left up to the progress fraction.
public class ShapeProgress extends View {
    public float progress;
    public int progressColor;
    public int trackColor;
    // -1 circles, -2 rounded squares, -3 hexagons.
    public int shapeStyle = -1;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public ShapeProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each shape fits a square of side 2r around (cx, cy). Hexagons start at the top vertex (-90
     * degrees) and step 60 degrees, and any unknown style falls back to a circle.
     */
    public final void drawShape(Canvas canvas, float cx, float cy, float r) {
        switch (shapeStyle) {
            case -2:
                canvas.drawRoundRect(cx - r, cy - r, cx + r, cy + r, r * 0.4f, r * 0.4f, paint);
                break;
            case -3:
                path.reset();
                for (int i = 0; i < 6; i++) {
                    double a = Math.PI / 3 * i - Math.PI / 2;
                    float x = cx + r * (float) Math.cos(a);
                    float y = cy + r * (float) Math.sin(a);
                    if (i == 0) path.moveTo(x, y);
                    else path.lineTo(x, y);
                }
                path.close();
                canvas.drawPath(path, paint);
                break;
            default:
                canvas.drawCircle(cx, cy, r, paint);
                break;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ten columns of square cells; as many rows as fit the height, at least one. The grid is
        // centred vertically.
        int columns = 10;
        float cell = (float) getWidth() / columns;
        if (cell <= 0) return;
        // For a 500 x 120 view, cell is 50, rows is 2 and top is 10.
        int rows = Math.max(1, (int) (getHeight() / cell));
        float top = (getHeight() - rows * cell) / 2.0f;
        int total = columns * rows;
        // With 20 cells and a progress of 0.33, 6.6 rounds to 7 filled cells.
        int filled = Math.round(Math.max(0, Math.min(1, progress)) * total);
        // A radius of 0.38 cell leaves a gap of 0.24 cell between neighbours.
        float r = cell * 0.38f;

        for (int i = 0; i < total; i++) {
            paint.setColor(i < filled ? progressColor : trackColor);
            float cx = (i % columns + 0.5f) * cell;
            float cy = top + (i / columns + 0.5f) * cell;
            drawShape(canvas, cx, cy, r);
        }
    }
}
