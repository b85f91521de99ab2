package app.ui;

import android.view.View;
import android.widget.TextView;

/**
 * The views a failed Play-services check acts on: hiddenView is hidden, messageView shows the message.
 */
public final class FailureViews {
    public View hiddenView;
    public TextView messageView;
}
