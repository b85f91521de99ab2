package app.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmetec.widgets.util.WidgetUtils;

/**
 * A message with a bar that fills in 1.5 s; when it is full the action runs and the dialog closes.
 * Holding the dialog pauses the bar, a tap skips to the end, back closes it without the action.
 */
public final class WaitDialog extends Dialog implements View.OnClickListener {
    public final ObjectAnimator animator;

    public WaitDialog(Context context, CharSequence message, DialogCloseAction action) {
        super(context);
        int padding = (int) WidgetUtils.dpToPx(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextSize(18);
        root.addView(text);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(1000);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        animator = ObjectAnimator.ofInt(bar, "progress", 0, 1000);
        animator.setDuration(1500);
        animator.addListener(new DialogDismissListener(this, action));
        root.setOnTouchListener(new PauseOnHoldTouchListener(animator));
        root.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        animator.start();
    }

    @Override
    public final void onClick(View view) {
        animator.end();
    }
}
