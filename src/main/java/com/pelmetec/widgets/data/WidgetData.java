/*
 * Ties a face's renderer to its settings and bookkeeping. The constructor looks up the preview
 * registered under rendererId and stores the Preference it creates, so a new instance starts with
 * that face's settings. rendererId is final while the preference can be replaced. The three time
 * fields start at 0 and stock at false.
 */
package com.pelmetec.widgets.data;

import app.settings.PreviewRegistry;

/**
 * One face with its settings. rendererId is a preview id (1..48, 0 = the face chooser); widgetId
 * is the app-widget id or the saved row id.
 */
public class WidgetData {
    public final int rendererId;
    public Preference preference;
    public int widgetId;
    public long editTime;
    public long applyTime;
    public long favTime;
    public boolean stock;

    public WidgetData(int rendererId) {
        this.rendererId = rendererId;
        preference = PreviewRegistry.getPreview(rendererId).createPreference();
    }

    public int getRendererId() {
        return rendererId;
    }

    public Preference getPreference() {
        return preference;
    }

    public void setPreference(Preference preference) {
        this.preference = preference;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public long getEditTime() {
        return editTime;
    }

    public void setEditTime(long editTime) {
        this.editTime = editTime;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public long getFavTime() {
        return favTime;
    }

    public void setFavTime(long favTime) {
        this.favTime = favTime;
    }

    public boolean isStock() {
        return stock;
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }
}
