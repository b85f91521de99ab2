// Stand-in for Snackbar: a message bar with an optional action button (the action dismisses it with event 1).
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ButtonDialog extends AppDialog {
    public final TextView action;

    public ButtonDialog(ViewGroup parent, LinearLayout bar, TextView action, int duration) {
        super(parent, bar, duration);
        this.action = action;
    }

    // the bar goes in the activity content of anchor, durationMs after show() it times out
    public static ButtonDialog make(View anchor, CharSequence text, int durationMs) {
        // Always uses the activity content, whereas Snackbar attaches to the nearest
        // CoordinatorLayout above the view when there is one.
        ViewGroup parent = anchor.getRootView().findViewById(android.R.id.content);
        Context context = anchor.getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF323232);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView action = new TextView(context);
        action.setTextColor(0xFF8AB4F8);
        action.setPadding(padding, padding / 2, 0, padding / 2);
        action.setVisibility(View.GONE);
        bar.addView(action);
        return new ButtonDialog(parent, bar, action, durationMs);
    }

    public ButtonDialog setAction(CharSequence text, final View.OnClickListener listener) {
        action.setText(text);
        // Shown whatever the text or listener; Snackbar hides the action when the text is empty or
        // the listener null.
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss(1);
            }
        });
        return this;
    }
}
