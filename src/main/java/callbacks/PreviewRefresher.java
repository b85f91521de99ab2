package callbacks;

import android.view.ViewGroup;
import android.widget.RemoteViews;

import app.settings.PreviewRegistry;

import com.pelmetec.widgets.util.WidgetUtils;
import com.pelmetec.widgets.activity.EditActivity;

/**
 * Kind 19: EditActivity's live preview. The face is built again from the edited widget and its
 * views replace the preview's; before the first layout the preview is 200 x 150 dp.
 */
public final class PreviewRefresher implements Runnable {
    public final int kind;
    public final EditActivity activity;

    public PreviewRefresher(int kind, EditActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditActivity act = activity;
        act.widgetUpdater = PreviewRegistry.createPreviewFor(act.appContext, act.widgetData);
        act.widgetUpdater.initialized = true;
        ViewGroup container = act.widgetContainer;
        int width = container.getWidth();
        int height = container.getHeight();
        if (width == 0 || height == 0) {
            width = (int) WidgetUtils.dpToPx(200);
            height = (int) WidgetUtils.dpToPx(150);
        }
        RemoteViews views = act.widgetUpdater.buildViews(width, height, null);
        container.removeAllViews();
        container.addView(views.apply(act, container));
        WidgetUtils.fadeIn(container);
        act.updateSaveButton();
    }
}
