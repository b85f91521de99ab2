package app.ui;

import com.pelmetec.widgets.data.ColorPref;

/**
 * Told which colour was picked in a colour grid.
 */
public interface ColorPrefListener {
    void onColorSelected(ColorPref pref);
}
