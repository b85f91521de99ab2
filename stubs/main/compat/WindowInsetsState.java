// Stand-in for WindowInsetsCompat: wraps platform WindowInsets; type masks are the platform's (7 = system bars).
package compat;

import android.graphics.Insets;
import android.view.WindowInsets;

public class WindowInsetsState {
    public static final WindowInsetsState CONSUMED = new WindowInsetsState(WindowInsets.CONSUMED);

    public final Impl impl;

    public WindowInsetsState(WindowInsets insets) {
        impl = new Impl(insets);
    }

    public static class Impl {
        public final WindowInsets insets;

        public Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public Insets getInsets(int type) {
            return insets.getInsets(type);
        }
    }
}
