// Stand-in for Material ChipGroup: lays chips out in wrapping rows; with single selection (the default) keeps one chip checked and reports it.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import listeners.CheckedListener;

public class ChipGroup extends ViewGroup {
    /**
     * Defaults to true here, whereas Material's ChipGroup starts with single selection off unless
     * app:singleSelection turns it on.
     */
    public boolean singleSelection = true;
    public int checkedId = View.NO_ID;
    public CheckedListener listener;

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    public void setOnCheckedChangeListener(CheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }
        if (singleSelection && child instanceof Chip && ((Chip) child).isChecked()) {
            checkedId = child.getId();
            uncheckOthers(child);
        }
    }

    public void onChipChecked(Chip chip, boolean checked) {
        if (!singleSelection) {
            return;
        }
        if (checked) {
            if (chip.getId() == checkedId) {
                return;
            }
            checkedId = chip.getId();
            uncheckOthers(chip);
        } else {
            if (chip.getId() != checkedId) {
                return;
            }
            checkedId = View.NO_ID;
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checkedId);
        }
    }

    public void uncheckOthers(View keep) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != keep && child instanceof Chip && ((Chip) child).isChecked()) {
                ((Chip) child).setChecked(false);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int[] size = placeRows(maxWidth, false);
        int width = size[0] + getPaddingLeft() + getPaddingRight();
        int height = size[1] + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeRows(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    // wraps the visible children into rows no wider than maxWidth (laying them out when place); returns the width and height used
    public int[] placeRows(int maxWidth, boolean place) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (place) {
                // Positions always run from the left padding, even in right-to-left layouts, which
                // Material's ChipGroup mirrors.
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += w;
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, h);
        }
        return new int[]{usedWidth, y + rowHeight};
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
