// Stand-in for ViewCompat.setOnApplyWindowInsetsListener: routes a view's platform insets callback to an InsetsListener.
package viewcompat;

import android.view.View;
import android.view.WindowInsets;

import compat.InsetsListener;
import compat.WindowInsetsState;

public class ViewInsets {
    public static void setInsetsListener(View view, final InsetsListener listener) {
        // ViewCompat clears on a null listener; this stub wraps it.
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                return listener.onApplyWindowInsets(v, new WindowInsetsState(insets)).impl.insets;
            }
        });
    }
}
