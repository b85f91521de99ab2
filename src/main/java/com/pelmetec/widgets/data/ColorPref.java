/*
 * Holds one colour choice that can be copied, compared and grouped by category. color keeps the
 * raw value while mode can be set apart from it, so getColor checks mode first. The gradient
 * constructor keeps the first stop in color. equals and hashCode split on whether type is 4:
 * gradients compare stop arrays and orientation, and every other type compares getColor, so two
 * theme-following colours are equal whatever color holds.
 */
package com.pelmetec.widgets.data;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import java.util.Arrays;
import java.util.Objects;

/**
 * One colour choice: a solid colour (type 0) or a gradient (type 4). A mode of -2147483647 means
 * "follow the theme", and getColor() then gives -2147483647 as well.
 */
public class ColorPref {
    public int color;
    public long mode;
    public int type;
    public int[] colors;
    public GradientDrawable.Orientation orientation;
    public long id;
    public boolean user = true;

    public ColorPref(int color, int type) {
        this.color = color;
        // mode starts as the colour itself widened to long; only setMode makes it differ, e.g.
        // -2147483647 for theme-following.
        this.mode = color;
        this.type = type;
    }

    public ColorPref(ColorPref other) {
        color = other.color;
        mode = other.mode;
        type = other.type;
        // colors is cloned, so later edits to the copy's stop array leave the source's array
        // alone.
        colors = other.colors == null ? null : other.colors.clone();
        orientation = other.orientation;
        id = other.id;
        user = other.user;
    }

    public ColorPref(String hex) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        this(Color.parseColor(hex), 0);
    }

    public ColorPref(int[] colors, GradientDrawable.Orientation orientation) {
        // colors must have at least one element, or colors[0] throws; the array is kept as given,
        // not cloned.
        this(colors[0], 4);
        this.colors = colors;
        this.orientation = orientation;
    }

    public int getColor() {
        return mode == -2147483647L ? -2147483647 : color;
    }

    public void setColor(int color) {
        this.color = color;
        // Resets mode as well, so setting a colour ends theme-following.
        this.mode = color;
    }

    public long getMode() {
        return mode;
    }

    public void setMode(long mode) {
        this.mode = mode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public GradientDrawable.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Stored colours fall in two categories: 4 gradients, 1 solid colours.
     */
    public int getCategory() {
        return type == 4 ? 4 : 1;
    }

    public boolean isUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ColorPref)) return false;
        ColorPref other = (ColorPref) o;
        if ((type == 4) != (other.type == 4)) return false;
        if (type == 4)
            return Arrays.equals(colors, other.colors) && orientation == other.orientation;
        return getColor() == other.getColor();
    }

    @Override
    public int hashCode() {
        return type == 4 ? Objects.hash(Arrays.hashCode(colors), orientation) : getColor();
    }
}
