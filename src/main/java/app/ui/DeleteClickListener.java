package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.widgets.store.WidgetStore;

import com.google.android.material.button.MaterialButton;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.EditActivity;

import services.WidgetsDbHelper;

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

    public static void deleteSaved(Context context, int widgetId) {
        // The store's constructor makes sure the shared helper exists.
        new WidgetStore(context);
        WidgetsDbHelper.instance.getWritableDatabase().delete("widgets_data_tbl", "widget_id= ?",
                new String[]{String.valueOf(widgetId)});
    }

    @Override
    public final void onClick(View view) {
        saveButton.setEnabled(false);
        deleteButton.setEnabled(false);
        deleteSaved(activity, activity.widgetId);
        activity.setResult(Activity.RESULT_OK);
        new WaitDialog(activity, activity.getString(R.string.widget_deleted_msg), this).show();
    }

    @Override
    public final void perform() {
        activity.finish();
    }
}
