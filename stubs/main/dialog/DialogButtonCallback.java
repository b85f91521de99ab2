// Stand-in for BaseTransientBottomBar.BaseCallback: told how a bar went away (0 swipe, 1 action, 2 timeout, 3 manual, 4 replaced by the next bar).
package dialog;

public abstract class DialogButtonCallback {
    public abstract void onDismissed(AppDialog dialog, int event);
}
