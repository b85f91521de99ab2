package app.ui;

import android.app.Activity;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.EditActivity;

/**
 * Delete button of a saved widget: its row goes, both buttons are disabled, and the activity
 * returns RESULT_OK and closes after the wait dialog.
 */
public final class DeleteClickListener implements View.OnClickListener, DialogCloseAction {
    public final EditActivity activity;
    public final MaterialButton saveButton;
    public final MaterialButton deleteButton;
    public final int kind;

    public DeleteClickListener(EditActivity activity, MaterialButton saveButton, MaterialButton deleteButton, int kind) {
        this.activity = activity;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        saveButton.setEnabled(false);
        deleteButton.setEnabled(false);
        activity.widgetStore.deleteWidget(activity.widgetId);
        activity.setResult(Activity.RESULT_OK);
        new WaitDialog(activity, activity.getString(R.string.widget_deleted_msg), this).show();
    }

    @Override
    public final void perform() {
        activity.finish();
    }
}
