// Stand-in for CardView: a FrameLayout on a filled, rounded background that clips its children to the corners.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public final GradientDrawable cardBackground = new GradientDrawable();
    public final Path clip = new Path();
    public float radius;

    /**
     * Card attributes in attrs (corner radius, background colour, elevation) are ignored, unlike
     * androidx CardView, and no shadow is drawn.
     */
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(cardBackground);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        cardBackground.setCornerRadius(radius);
        invalidate();
    }

    public void setCardBackgroundColor(int color) {
        cardBackground.setColor(color);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
