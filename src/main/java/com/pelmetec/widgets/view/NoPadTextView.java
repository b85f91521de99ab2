package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

// A one-line TextView sized to the ink of its text, without the font's ascent and descent
// padding; the text can be drawn as an outline.
public class NoPadTextView extends TextView {
    public boolean outlined;
    // Stroke width as a fraction of the text size.
    public float strokeFraction;

    public final Rect bounds = new Rect();
    public final Rect container = new Rect();
    public final Rect placed = new Rect();

    public NoPadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStroke(float fraction, boolean outlined) {
        strokeFraction = fraction;
        this.outlined = outlined;
        requestLayout();
        invalidate();
    }

    public void setOutline(boolean outlined) {
        this.outlined = outlined;
        requestLayout();
        invalidate();
    }

    public void setFontVariation(String settings) {
        setFontVariationSettings(settings);
        requestLayout();
        invalidate();
    }

    public final float strokeWidth() {
        return outlined ? strokeFraction * getTextSize() : 0;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String text = getText().toString();
        TextPaint paint = getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Advance width keeps the spacing of the digits; the height is the ink only. Half the
        // stroke sticks out on each side.
        float stroke = strokeWidth();
        int w = (int) Math.ceil(Math.max(paint.measureText(text), bounds.width()) + stroke)
                + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(bounds.height() + stroke) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        String text = getText().toString();
        TextPaint paint = getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float stroke = strokeWidth();
        int w = (int) Math.ceil(Math.max(paint.measureText(text), bounds.width()) + stroke);
        int h = (int) Math.ceil(bounds.height() + stroke);

        // The ink box is placed inside the padding by the view's gravity.
        container.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        Gravity.apply(getGravity(), w, h, container, placed, getLayoutDirection());

        paint.setColor(getCurrentTextColor());
        paint.setStyle(outlined ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(stroke);
        float x = placed.left + stroke / 2 - Math.min(0, bounds.left);
        float y = placed.top + stroke / 2 - bounds.top;
        canvas.drawText(text, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
