package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.settings.PreviewRegistry;

import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.EditActivity;
import com.pelmetec.widgets.data.WidgetData;

/**
 * Save button. A placed widget gets the edited face (stored for its app widget and redrawn on the
 * home screen, its collection told to reload); a saved widget is stored again, an added one as a
 * new row. The activity then returns RESULT_OK with the appWidgetId and closes after the wait
 * dialog. The pro button (isPro) saves nothing.
 */
public final class SaveClickListener implements View.OnClickListener, DialogCloseAction {
    public final EditActivity activity;
    public final boolean isPro;
    public final int kind;

    public SaveClickListener(EditActivity activity, boolean isPro, int kind) {
        this.activity = activity;
        this.isPro = isPro;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (isPro) {
            return;
        }
        EditActivity act = activity;
        WidgetData data = act.widgetData;
        data.setEditTime(System.currentTimeMillis());
        int message;
        if (act.appWidgetId != 0) {
            act.widgetStore.saveActiveWidget(act.appWidgetId, data);
            Bundle options = new Bundle();
            options.putBoolean("isNotifyDataChanged", true);
            PreviewRegistry.createPreviewFor(act.appContext, data).updateWidget(act.appWidgetId, options);
            message = R.string.widget_updated_msg;
        } else {
            if (!act.isAddMode) {
                act.widgetStore.deleteWidget(act.widgetId);
            }
            data.setStock(false);
            act.widgetId = act.widgetStore.saveWidget(data);
            data.setWidgetId(act.widgetId);
            message = act.isAddMode ? R.string.widget_added_msg : R.string.widget_saved_msg;
        }
        act.setResult(Activity.RESULT_OK, new Intent().putExtra("appWidgetId", act.appWidgetId));
        view.setEnabled(false);
        new WaitDialog(act, act.getString(message), this).show();
    }

    @Override
    public final void perform() {
        activity.finish();
    }
}
