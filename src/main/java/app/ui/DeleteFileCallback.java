/*
 * Deletes the file at a stored path when its dialog is dismissed for any reason other than event
 * 1.
 */
package app.ui;

import java.io.File;

import dialog.AppDialog;
import dialog.DialogButtonCallback;

public final class DeleteFileCallback extends DialogButtonCallback {
    public final String filePath;

    public DeleteFileCallback(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public final void onDismissed(AppDialog dialog, int event) {
        // The boolean result of delete is ignored, so a missing or locked file is silently left
        // alone.
        if (event != 1) {
            new File(filePath).delete();
        }
    }
}
