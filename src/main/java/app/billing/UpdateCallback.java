package app.billing;

import android.os.Bundle;
import android.widget.RemoteViews;

import app.widget.render.AbstractWidgetUpdater;

/**
 * Delivers views built later (asynchronous faces) to one app widget. As updateWidget says, the
 * data-change notice stays on the synchronous path.
 */
public final class UpdateCallback {
    public final AbstractWidgetUpdater updater;
    public final int widgetId;
    public final Bundle options;

    public UpdateCallback(AbstractWidgetUpdater updater, int widgetId, Bundle options) {
        this.updater = updater;
        this.widgetId = widgetId;
        this.options = options;
    }

    public void deliver(RemoteViews views) {
        updater.appWidgetManager.updateAppWidget(widgetId, views);
    }
}
