// Stand-in for androidx OnApplyWindowInsetsListener: handles window insets given to a view.
package compat;

import android.view.View;

public interface InsetsListener {
    WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets);
}
