package app.widget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.settings.PreviewRegistry;
import app.widgets.store.WidgetStore;

import com.pelmetec.widgets.service.WidgetProviderService;

/**
 * Base of the app-widget providers: each redraws its widgets with the face stored for them (the
 * face chooser when none is stored). Subclasses give the widget's default footprint.
 */
public abstract class WidgetProviderBase extends AppWidgetProvider {

    public abstract int getRowSpan();

    public abstract int getColumnSpan();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetStore store = new WidgetStore(context);
        for (int id : appWidgetIds) {
            PreviewRegistry.createPreviewFor(context, store.loadWidget(id)).updateWidget(id, null);
        }
        startService(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        PreviewRegistry.createPreviewFor(context, new WidgetStore(context).loadWidget(appWidgetId)).updateWidget(appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        WidgetStore store = new WidgetStore(context);
        for (int id : appWidgetIds) {
            store.deleteActiveWidget(id);
        }
        startService(context);
    }

    /**
     * (Re)starts the refresh service so it regroups the placed widgets. The platform may refuse a
     * start from the background; the next update tries again.
     */
    public static void startService(Context context) {
        try {
            context.startService(new Intent(context, WidgetProviderService.class));
        } catch (Exception ignored) {
        }
    }
}
