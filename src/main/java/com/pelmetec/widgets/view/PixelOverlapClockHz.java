package com.pelmetec.widgets.view;

import font.FontLoader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.pelmetec.widgets.R;

import java.util.Calendar;

// Big hour digits beside big minute digits, the minutes overlapping the hours from the right.
// Outlined digits fill in as animFraction goes from 0 to 1.
public class PixelOverlapClockHz extends View {
    public final Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean outlined;
    public float animFraction;
    public int primaryColor;
    public int secondaryColor;
    public int gravity = Gravity.CENTER;
    // Distance from the hours' left edge to the minutes' left edge as a fraction of the hours'
    // width: 0.7 lets the minutes cover the right 30% of the hours.
    public float overlapRatio = 0.7f;

    public final Path clipPath = new Path();
    public final Rect bounds = new Rect();
    public final Rect container = new Rect();
    public final Rect placed = new Rect();

    public PixelOverlapClockHz(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = FontLoader.load(context, R.font.growth);
        primaryPaint.setTypeface(typeface);
        secondaryPaint.setTypeface(typeface);
    }

    // Not outlined, the digits are always fully filled.
    public void setAnimFraction(float fraction) {
        animFraction = outlined ? fraction : 1.0f;
        invalidate();
    }

    // Fits the two pairs side by side into w x h. Sizes of zero, seen before layout, leave the
    // paints unchanged.
    public void relayout(int w, int h) {
        if (w <= 0 || h <= 0) return;
        primaryPaint.setTextSize(100);
        primaryPaint.getTextBounds("00", 0, 2, bounds);
        float pairWidth = primaryPaint.measureText("00");
        float scale = Math.min(w / (pairWidth * (1 + overlapRatio)), h / (float) bounds.height()) * 0.9f;
        primaryPaint.setTextSize(100 * scale);
        secondaryPaint.setTextSize(100 * scale);
        primaryPaint.setStrokeWidth(100 * scale * 0.03f);
        secondaryPaint.setStrokeWidth(100 * scale * 0.03f);
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout(w, h);
    }

    public final void drawPair(Canvas canvas, Paint paint, String text, float x, float y, int color) {
        if (outlined) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            canvas.drawText(text, x, y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAlpha((int) (paint.getAlpha() * animFraction));
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Calendar now = Calendar.getInstance();
        String hours = DateFormat.format(DateFormat.is24HourFormat(getContext()) ? "HH" : "hh", now).toString();
        String minutes = DateFormat.format("mm", now).toString();

        primaryPaint.getTextBounds("00", 0, 2, bounds);
        float pairWidth = primaryPaint.measureText("00");
        int blockWidth = (int) (pairWidth * (1 + overlapRatio));
        container.set(0, 0, getWidth(), getHeight());
        Gravity.apply(gravity, blockWidth, bounds.height(), container, placed, getLayoutDirection());

        float baseline = placed.top - bounds.top;
        float hoursX = placed.left;
        float minutesX = placed.left + pairWidth * overlapRatio;

        // The hours are clipped by the minutes' glyphs, so the minutes lie on top.
        secondaryPaint.getTextPath(minutes, 0, minutes.length(), minutesX, baseline, clipPath);
        canvas.save();
        canvas.clipOutPath(clipPath);
        drawPair(canvas, primaryPaint, hours, hoursX, baseline, primaryColor);
        canvas.restore();
        drawPair(canvas, secondaryPaint, minutes, minutesX, baseline, secondaryColor);
    }
}
