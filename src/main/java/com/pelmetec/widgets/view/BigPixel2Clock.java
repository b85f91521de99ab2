/*
 * Draws a four-digit clock as outlined text, with the hour digits side by side above the minute
 * digits. A stroke paint and a fill paint share one typeface and size. setTime and setAnimFr only
 * store a value and invalidate, while onDraw rebuilds each digit's text, position and colour on
 * every pass. Size changes rescale the text and the outline through updateTextSize, and
 * updateStyle switches the 'ROND' font axis and whether the fill animation is skipped. Digits are
 * drawn in a fixed order, each clipped by the glyph outlines of the digits drawn after it.
 */
package com.pelmetec.widgets.view;

import fonts.FontLoader;

import colors.ColorBlend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import clock.ClockDigit;

import com.google.android.gms.internal.measurement.E1_2;

import java.util.Calendar;

public class BigPixel2Clock extends View {
    public Calendar calendar = Calendar.getInstance();

    public final Paint fillPaint = new Paint();
    public final Paint strokePaint = new Paint();

    public int hour1Color = Color.parseColor("#FFD1B6");
    public int hour2Color = Color.parseColor("#FFE7BA");
    public int minute1Color = Color.parseColor("#FFE7BA");
    public int minute2Color = Color.parseColor("#FFD1B6");
    /**
     * Replaced on each size change by updateTextSize; drawDigit derives stroke width and shadow
     * radius from it.
     */
    public float outlineWidth = E1_2.h(9.0f);
    /**
     * Only multiplies outlineWidth, so it thickens outlines without changing glyph size.
     */
    public float scale = 1.0f;

    /**
     * Blend weight for drawDigit; setAnimFr pins it to 1 while skipAnimation is set.
     */
    public float animFraction = 0.0f;
    public boolean skipAnimation;

    public final Path clipPath = new Path();
    /**
     * Reused by every getDigitPath call, so its contents hold only until the next call.
     */
    public final Path glyphPath = new Path();

    public final Rect bounds = new Rect();

    /**
     * Filled in completely by each onDraw; they carry text, position and colour from layout to
     * drawing.
     */
    public final ClockDigit hour1Digit = new ClockDigit();
    public final ClockDigit hour2Digit = new ClockDigit();
    public final ClockDigit minute1Digit = new ClockDigit();
    public final ClockDigit minute2Digit = new ClockDigit();

    public boolean rounded;

    public BigPixel2Clock(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both paints get the same typeface and 'ROND' setting so the stroke traces exactly the
        // filled glyph.
        Typeface typeface = FontLoader.load(getContext(), 2131230723);

        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setSubpixelText(true);
        fillPaint.setColor(hour1Color);
        fillPaint.setTextSize(E1_2.h(105.0f));
        fillPaint.setTypeface(typeface);
        fillPaint.setFontVariationSettings("'ROND' 0");

        strokePaint.setDither(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setSubpixelText(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setTextSize(E1_2.h(105.0f));
        strokePaint.setStyle(Paint.Style.STROKE);
        // Text size and stroke width set here are overwritten by updateTextSize and drawDigit.
        strokePaint.setStrokeWidth(E1_2.h(9.0f));
        strokePaint.setTypeface(typeface);
        strokePaint.setFontVariationSettings("'ROND' 0");
    }

    // Draws the outlined digit, fading from the outline to the filled glyph as animFraction grows.
    public final void drawDigit(Canvas canvas, ClockDigit digit) {
        final int shadowColor = ColorBlend.blend(0.6f, digit.color, Color.BLACK);

        // Stroke narrows as the fill appears: with outlineWidth 18 it is 12 at fraction 0 and 7.2
        // at fraction 1.
        strokePaint.setStrokeWidth(outlineWidth / (1.5f + animFraction));
        strokePaint.setColor(ColorBlend.blend(1 - animFraction, digit.color, shadowColor));
        strokePaint.setShadowLayer(outlineWidth * 2, 0, 0, ColorBlend.blend(0.75f, shadowColor, 0));
        canvas.drawText(digit.text, digit.drawX(), digit.baseline, strokePaint);

        // The fill is drawn over the outline, so it covers the inner half of the stroke, which is
        // centred on the glyph edge.
        fillPaint.setColor(ColorBlend.blend(animFraction, digit.color, 0));
        canvas.drawText(digit.text, digit.drawX(), digit.baseline, fillPaint);
    }

    public final Path getDigitPath(ClockDigit digit) {
        // Uses strokePaint's size and typeface, so the clip shapes match the drawn glyphs.
        strokePaint.getTextPath(digit.text, 0, digit.text.length(), digit.drawX(), digit.baseline, glyphPath);
        return glyphPath;
    }

    public final void updateTextSize(int w, int h) {
        // Sized from the shorter side: for 400x300, base 300 gives text size 195 and, at scale 1,
        // outline width 17.55. A zero side skips the update and keeps the previous sizes.
        final float base = Math.min(w, h);
        if (base > 0) {
            fillPaint.setTextSize(0.5f * 1.3f * base);
            strokePaint.setTextSize(0.5f * 1.3f * base);
            outlineWidth = 1.3f * base * scale * 0.045f;
            invalidate();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTextSize(w, h);
    }

    public void setTime(Calendar calendar) {
        this.calendar = calendar;
        invalidate();
    }

    public void setAnimFr(float f) {
        // Skip mode forces fully filled digits whatever f is.
        animFraction = skipAnimation ? 1.0f : f;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both patterns zero-pad to two characters, so chars[0] and chars[1] always exist.
        String hourPattern = (DateFormat.is24HourFormat(getContext()) ? "HH" : "hh");
        char[] chars = DateFormat.format(hourPattern, calendar).toString().toCharArray();
        String h1 = String.valueOf(chars[0]);
        String h2 = String.valueOf(chars[1]);
        chars = DateFormat.format("mm", calendar).toString().toCharArray();
        String m1 = String.valueOf(chars[0]);
        String m2 = String.valueOf(chars[1]);

        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;

        // The bounds of "0" are the reference for spacing; a narrower digit gets a smaller dx.
        strokePaint.getTextBounds("0", 0, 1, bounds);
        final float bw = bounds.width();
        final float bh = bounds.height();
        // A "0" 100 px wide gives 14 px, or 12.5 px when rounded.
        final float wordSpacing = bw * (rounded ? 0.125f : 0.14f);
        final float lineSpacing = bh * 0.04f;

        strokePaint.getTextBounds(h1, 0, h1.length(), bounds);
        // For "0" with bounds.left near 0, hour1 spans about cx-bw+ws to cx+ws while hour2 starts
        // at cx-ws, so the columns overlap by about 2*wordSpacing.
        float dx = wordSpacing - (bw - bounds.width());
        final int transitionH1Color = hour1Color;
        hour1Digit.text = h1;
        hour1Digit.left = cx - 2 * bounds.exactCenterX() + dx;
        hour1Digit.baseline = cy + lineSpacing;
        hour1Digit.color = transitionH1Color;

        strokePaint.getTextBounds(h2, 0, h2.length(), bounds);
        dx = wordSpacing - (bw - bounds.width());
        final int transitionH2Color = hour2Color;
        hour2Digit.text = h2;
        // A digit narrower than "0" lowers dx and so shifts this column right.
        hour2Digit.left = cx - dx;
        hour2Digit.baseline = cy + lineSpacing;
        hour2Digit.color = transitionH2Color;

        strokePaint.getTextBounds(m1, 0, m1.length(), bounds);
        dx = wordSpacing - (bw - bounds.width());
        final int transitionM1Color = minute1Color;
        minute1Digit.text = m1;
        minute1Digit.left = cx - 2 * bounds.exactCenterX() + dx;
        // exactCenterY is negative for glyphs above the baseline, so this puts the minute row
        // about one glyph height lower, and the rows overlap by about 2*lineSpacing.
        minute1Digit.baseline = cy - 2 * bounds.exactCenterY() - lineSpacing;
        minute1Digit.color = transitionM1Color;

        strokePaint.getTextBounds(m2, 0, m2.length(), bounds);
        dx = wordSpacing - (bw - bounds.width());
        final int transitionM2Color = minute2Color;
        minute2Digit.text = m2;
        minute2Digit.left = cx - dx;
        minute2Digit.baseline = cy - 2 * bounds.exactCenterY() - lineSpacing;
        minute2Digit.color = transitionM2Color;

        // Each digit is clipped by the glyphs of the digits drawn after it, so overlapping digits stack.
        canvas.save();
        clipPath.reset();
        // addPath copies each glyph path into clipPath before the next getDigitPath call reuses
        // glyphPath.
        clipPath.addPath(getDigitPath(hour2Digit));
        clipPath.addPath(getDigitPath(minute1Digit));
        clipPath.addPath(getDigitPath(minute2Digit));
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        drawDigit(canvas, hour1Digit);
        // Restoring drops the clip so the next digit starts from the full canvas.
        canvas.restore();

        canvas.save();
        clipPath.reset();
        clipPath.addPath(getDigitPath(minute1Digit));
        clipPath.addPath(getDigitPath(minute2Digit));
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        drawDigit(canvas, hour2Digit);
        canvas.restore();

        canvas.save();
        clipPath.reset();
        clipPath.addPath(getDigitPath(minute2Digit));
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        drawDigit(canvas, minute1Digit);
        canvas.restore();

        // The last digit needs no clip because nothing is drawn after it.
        drawDigit(canvas, minute2Digit);
    }

    public final void updateStyle(boolean rounded, boolean transition) {
        // skipAnimation is set before setAnimFr re-applies the current fraction, so enabling it
        // jumps straight to fully filled, while disabling it keeps the current fraction.
        skipAnimation = transition;
        this.rounded = rounded;
        setAnimFr(animFraction);
        // Rounded also narrows wordSpacing in onDraw; the axis change shows on the draw that
        // setAnimFr's invalidate schedules.
        if (rounded) {
            fillPaint.setFontVariationSettings("'ROND' 100");
            strokePaint.setFontVariationSettings("'ROND' 100");
        } else {
            fillPaint.setFontVariationSettings("'ROND' 0");
            strokePaint.setFontVariationSettings("'ROND' 0");
        }
    }
}
