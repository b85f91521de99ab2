// Stand-in for Material MaterialButton: a Button whose icon is a tinted start compound drawable.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {
    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconResource(int iconResourceId) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(iconResourceId, 0, 0, 0);
    }

    public void setIconPadding(int iconPadding) {
        setCompoundDrawablePadding(iconPadding);
    }

    public void setIconTintResource(int iconTintResourceId) {
        setCompoundDrawableTintList(getContext().getColorStateList(iconTintResourceId));
    }
}
