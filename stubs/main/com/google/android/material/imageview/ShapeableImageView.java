// Stand-in for ShapeableImageView: an ImageView clipped to rounded corners of its shape.
package com.google.android.material.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import shape.ShapeBuilder;

public class ShapeableImageView extends ImageView {
    public ShapeBuilder shapeAppearanceModel = new ShapeBuilder();
    public final Path clip = new Path();

    public ShapeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeBuilder getShapeAppearanceModel() {
        return shapeAppearanceModel;
    }

    public void setShapeAppearanceModel(ShapeBuilder model) {
        shapeAppearanceModel = model;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Uses one radius for all four corners, where Material's shape model can size each corner
        // separately.
        float corner = shapeAppearanceModel.cornerSize;
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), corner, corner, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
