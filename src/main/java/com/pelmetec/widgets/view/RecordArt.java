package com.pelmetec.widgets.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// Album art as a round record with a soft shadow. Style -1 is a black vinyl with the art as its
// centre label; -2 prints the art over the whole disc.
public class RecordArt extends View {
    public Bitmap artwork;
    public int style = -1;
    public float blurRadius;
    public BlurMaskFilter blurFilter;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    public final Rect src = new Rect();
    public final RectF dst = new RectF();

    public RecordArt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Mask filters are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    // Draws the artwork centre-cropped into a circle, or a grey disc when there is none.
    public final void drawArt(Canvas canvas, float cx, float cy, float r) {
        if (artwork == null) {
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(cx, cy, r, paint);
            return;
        }
        int side = Math.min(artwork.getWidth(), artwork.getHeight());
        int left = (artwork.getWidth() - side) / 2;
        int top = (artwork.getHeight() - side) / 2;
        src.set(left, top, left + side, top + side);
        dst.set(cx - r, cy - r, cx + r, cy + r);
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(clipPath);
        paint.setColor(Color.BLACK);
        canvas.drawBitmap(artwork, src, dst, paint);
        canvas.restore();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // The shadow needs the blur radius free around the disc, more below where it falls.
        float r = Math.min(cx, cy) - blurRadius;
        if (r <= 0) return;

        shadowPaint.setColor(0x66000000);
        shadowPaint.setMaskFilter(blurFilter);
        canvas.drawCircle(cx, cy + blurRadius / 2, r - blurRadius / 2, shadowPaint);

        paint.setStyle(Paint.Style.FILL);
        if (style == -2) {
            drawArt(canvas, cx, cy, r);
        } else {
            paint.setColor(0xFF141414);
            canvas.drawCircle(cx, cy, r, paint);
            // Grooves: thin lighter rings between the label and the rim.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1, r * 0.006f));
            paint.setColor(0xFF2A2A2A);
            for (float g = r * 0.45f; g < r * 0.96f; g += r * 0.05f) {
                canvas.drawCircle(cx, cy, g, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            drawArt(canvas, cx, cy, r * 0.38f);
        }

        // Spindle hole.
        paint.setColor(0xFF141414);
        canvas.drawCircle(cx, cy, r * 0.04f, paint);
    }
}
