/*
 * Applies system window insets to a container once, adding their top and bottom to the container's
 * margins in mode 0 or to its padding in every other mode, then removes the insets listener.
 */
package app.ui;

import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import compat.InsetsListener;
import compat.WindowInsetsState;

public final class WindowInsetsPaddingListener implements InsetsListener {
    public final ViewGroup container;
    public final int mode;

    public WindowInsetsPaddingListener(ViewGroup container, int mode) {
        this.mode = mode;
        this.container = container;
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        switch (mode) {
            case 0:
                {
                    // The same insets type mask is used in both modes; only their top and bottom
                    // values are applied, never left or right.
                    Insets bars = insets.impl.getInsets(7);
                    // Mode 0 casts to RelativeLayout parameters, so the container must sit inside
                    // a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                    layoutParams.bottomMargin += bars.bottom;
                    layoutParams.topMargin += bars.top;
                    // Removing the listener keeps the offsets from being added twice: with a top
                    // inset of 60 and a bottom of 40, a second dispatch would raise each margin by
                    // another 60 and 40.
                    container.setOnApplyWindowInsetsListener(null);
                    return WindowInsetsState.CONSUMED;
                }
            default:
                {
                    Insets bars = insets.impl.getInsets(7);
                    container
                        .setPaddingRelative(container.getPaddingStart(), container.getPaddingTop() + bars.top, container.getPaddingEnd(), container.getPaddingBottom() + bars.bottom);
                    container.setOnApplyWindowInsetsListener(null);
                    return WindowInsetsState.CONSUMED;
                }
        }
    }
}
