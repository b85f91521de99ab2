package app.ui;

/**
 * The editor of the open tab that removes grid items: the item at position goes, with an undo bar.
 */
public abstract class EditorCallback {
    public abstract void onItemRemoved(int position);
}
