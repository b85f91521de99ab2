// Stand-in for Material Chip: a CheckBox that reports its checked changes to the ChipGroup holding it.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class Chip extends CheckBox {
    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && getParent() instanceof ChipGroup) {
            ((ChipGroup) getParent()).onChipChecked(this, checked);
        }
    }

    // in a single-selection group the checked chip stays checked when clicked again
    @Override
    public void toggle() {
        if (isChecked() && getParent() instanceof ChipGroup && ((ChipGroup) getParent()).singleSelection) {
            return;
        }
        super.toggle();
    }
}
