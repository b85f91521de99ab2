/*
 * Reacts to a failed task by hiding a progress view and fading in a message view with a failure
 * text chosen by mode.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.dispatch.FailureListener;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.util.WidgetUtils;

public final class ErrorMessageListener implements FailureListener {
    public final TextView messageView;
    public final View progress;
    public final int mode;

    public ErrorMessageListener(View progress, TextView messageView, int mode) {
        this.mode = mode;
        this.progress = progress;
        this.messageView = messageView;
    }

    @Override
    public final void onFailure(Exception error) {
        // Mode 0 shows the generic error text; every other mode shows the install message text.
        switch (mode) {
            case 0:
                {
                    // The spinner is hidden before the message fades in, so the two never appear
                    // together.
                    progress.setVisibility(View.GONE);
                    messageView.setText(R.string.error_msg);
                    WidgetUtils.fadeIn(messageView);
                    return;
                }
            default:
                {
                    progress.setVisibility(View.GONE);
                    messageView.setText(R.string.install_play_msg);
                    WidgetUtils.fadeIn(messageView);
                    return;
                }
        }
    }
}
