package app.billing;

import android.os.Bundle;
import android.widget.RemoteViews;

import app.widget.render.AbstractWidgetUpdater;

/**
 * Delivers views built later (asynchronous faces) to one app widget. As updateWidget says, the
 * data-change notice stays on the synchronous path, so the options are not kept.
 */
public final class UpdateCallback {
    public final AbstractWidgetUpdater updater;
    public final int widgetId;

    public UpdateCallback(AbstractWidgetUpdater updater, int widgetId, Bundle options) {
        this.updater = updater;
        this.widgetId = widgetId;
    }

    public void deliver(RemoteViews views) {
        updater.appWidgetManager.updateAppWidget(widgetId, views);
    }
}
