package com.pelmetec.widgets.view;

import font.FontLoader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import com.pelmetec.widgets.R;

import java.util.Calendar;

// Big hour digits above big minute digits, the minutes row overlapping the hours row. Either row
// can be drawn as an outline around its fill colour.
public class PixelOverlapClock extends View {
    public int primaryColor;
    public int secondaryColor;
    public int primaryFillColor;
    public int secondaryFillColor;
    // Distance between the two rows' baselines as a fraction of the digit height: 0.7 lets the
    // minutes cover the lower 30% of the hours.
    public float overlapRatio = 0.7f;
    public boolean primaryOutlined;
    public boolean secondaryOutlined;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    public final Rect bounds = new Rect();

    public PixelOverlapClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTypeface(FontLoader.load(context, R.font.growth));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    // Hours first, minutes second.
    public void setOutlined(boolean primary, boolean secondary) {
        primaryOutlined = primary;
        secondaryOutlined = secondary;
        invalidate();
    }

    // Fits the two rows into w x h. Sizes of zero, seen before layout, leave the paint unchanged.
    public void relayout(int w, int h) {
        if (w <= 0 || h <= 0) return;
        paint.setTextSize(100);
        paint.getTextBounds("00", 0, 2, bounds);
        float scale = Math.min(w / paint.measureText("00"), h / (bounds.height() * (1 + overlapRatio)));
        paint.setTextSize(100 * scale * 0.9f);
        paint.setStrokeWidth(paint.getTextSize() * 0.03f);
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout(w, h);
    }

    public final void drawRow(Canvas canvas, String text, float y, int color, int fillColor, boolean outlined) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(outlined ? fillColor : color);
        canvas.drawText(text, getWidth() / 2.0f, y, paint);
        if (outlined) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            canvas.drawText(text, getWidth() / 2.0f, y, paint);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Calendar now = Calendar.getInstance();
        String hours = DateFormat.format(DateFormat.is24HourFormat(getContext()) ? "HH" : "hh", now).toString();
        String minutes = DateFormat.format("mm", now).toString();

        paint.getTextBounds("00", 0, 2, bounds);
        float digitHeight = bounds.height();
        float top = (getHeight() - digitHeight * (1 + overlapRatio)) / 2.0f;
        float hoursBaseline = top - bounds.top;
        float minutesBaseline = hoursBaseline + digitHeight * overlapRatio;

        // The hours are clipped by the minutes' glyphs, so the minutes lie on top.
        paint.setStyle(Paint.Style.FILL);
        paint.getTextPath(minutes, 0, minutes.length(), getWidth() / 2.0f, minutesBaseline, clipPath);
        canvas.save();
        canvas.clipOutPath(clipPath);
        drawRow(canvas, hours, hoursBaseline, primaryColor, primaryFillColor, primaryOutlined);
        canvas.restore();
        drawRow(canvas, minutes, minutesBaseline, secondaryColor, secondaryFillColor, secondaryOutlined);
    }
}
