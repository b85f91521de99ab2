package com.pelmetec.widgets.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.settings.PreviewRegistry;
import app.widgets.store.WidgetStore;

/**
 * Feeds a widget's collection view (the photo flipper) from the factory of its face; the intent
 * names the widget under "widgetId".
 */
public class CollectionWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        int widgetId = intent.getIntExtra("widgetId", 0);
        return PreviewRegistry.createPreviewFor(this, new WidgetStore(this).loadWidget(widgetId)).createViewsFactory(widgetId);
    }
}
