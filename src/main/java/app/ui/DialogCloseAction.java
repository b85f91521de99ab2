package app.ui;

/**
 * An action run when something closes (a finished wait dialog, a prompt's button).
 */
public interface DialogCloseAction {
    void perform();
}
