// Stand-in for BaseTransientBottomBar: a bar shown at the bottom of the activity content for a while; one at a time, the next replaces it.
package dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class AppDialog {
    public static AppDialog current;

    public final ViewGroup parent;
    public final View view;
    public final int duration;
    public final ArrayList<DialogButtonCallback> callbacks = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean dismissed;

    public AppDialog(ViewGroup parent, View view, int duration) {
        this.parent = parent;
        this.view = view;
        this.duration = duration;
    }

    public AppDialog addCallback(DialogButtonCallback callback) {
        callbacks.add(callback);
        return this;
    }

    public void show() {
        if (current != null) {
            current.dismiss(4);
        }
        current = this;
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The duration is taken as milliseconds, so the zero or negative LENGTH_ codes of
        // BaseTransientBottomBar would dismiss the bar at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss(2);
            }
        }, duration);
    }

    public void dismiss(int event) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (current == this) {
            current = null;
        }
        handler.removeCallbacksAndMessages(null);
        parent.removeView(view);
        for (DialogButtonCallback callback : callbacks) {
            callback.onDismissed(this, event);
        }
    }
}
