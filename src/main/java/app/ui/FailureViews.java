package app.ui;

/**
 * The views a failed Play-services check acts on: hiddenView is hidden, messageView shows the message.
 */
public final class FailureViews {
    public Object hiddenView;
    public Object messageView;
}
