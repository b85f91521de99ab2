/*
 * Runs as a sticky started service that keeps placed widgets redrawn by refresh group. Each start
 * rebuilds widgetLists from the stored faces and stops the service when no group holds a widget.
 * onCreate schedules the minute tick on the main looper and registers one receiver for battery,
 * Bluetooth connection, time and time-zone broadcasts. Each broadcast redraws only its group's ids
 * through updateWidgets, and onDestroy undoes the tick and the registration.
 */
package com.pelmetec.widgets.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.dispatch.DispatchRunnable;
import app.settings.PeriodicRefresh;
import app.settings.PreviewRegistry;
import app.settings.RefreshTarget;
import app.widget.render.AbstractWidgetUpdater;
import app.widgets.store.WidgetStore;

import com.pelmetec.widgets.util.WidgetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps placed widgets current. widgetLists groups their ids by refresh group, taken from each
 * face's refreshGroups (1 battery, 2 time, 3 media, 4 calendar, 5 toggle, 6 bluetooth): group 2 is
 * redrawn every minute, group 1 on battery changes, group 6 on Bluetooth connections.
 */
public class WidgetProviderService extends Service {
    /**
     * Keyed by refresh group, each value a raw list of Integer widget ids; loadWidgetLists fills
     * it, the receiver reads it, and a group with no widget has no key at all.
     */
    public final HashMap<Integer, List> widgetLists = new HashMap<>();
    public PeriodicRefresh periodicRefresh;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // get returns null when no battery face is placed, and updateWidgets then draws
                // nothing.
                updateWidgets(widgetLists.get(1), null);
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())
                    || BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                updateWidgets(widgetLists.get(6), null);
            } else {
                // From the filter only time and time-zone changes reach this branch, so both
                // redraw the time group.
                updateWidgets(widgetLists.get(2), null);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        periodicRefresh = new PeriodicRefresh(new Handler(Looper.getMainLooper()), 60000L);
        // Aligns the first tick to the next period boundary: with periodMillis at 60000 and the
        // clock 12500 ms past a multiple of it, the delay is 47500 ms.
        long delay = periodicRefresh.periodMillis - (System.currentTimeMillis() % periodicRefresh.periodMillis);
        periodicRefresh.handler.postDelayed(new DispatchRunnable(periodicRefresh, 6, new RefreshTarget(0, this)), delay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Rebuilt on every start, so widgets placed or removed since the last start join or leave
        // their groups.
        loadWidgetLists();
        // Empty means no placed widget's face lists a refresh group; otherwise START_STICKY asks
        // the system to recreate the service if it is killed.
        if (widgetLists.isEmpty()) stopSelf();
        return START_STICKY;
    }

    /**
     * Regroups the placed widgets by the refresh groups of their faces.
     */
    public void loadWidgetLists() {
        // Cleared first so the ids of removed widgets do not linger in a group.
        widgetLists.clear();
        WidgetStore store = new WidgetStore(this);
        for (Object id : WidgetUtils.placedWidgetIds(this)) {
            int widgetId = (Integer) id;
            AbstractWidgetUpdater face = PreviewRegistry.getPreview(store.loadWidget(widgetId).getRendererId());
            // A widget joins every group its face lists, so one id can sit in several lists and be
            // redrawn by each of their triggers.
            for (int group : face.refreshGroups) {
                List ids = widgetLists.get(group);
                if (ids == null) {
                    ids = new ArrayList();
                    widgetLists.put(group, ids);
                }
                ids.add(widgetId);
            }
        }
    }

    /**
     * Redraws the given widgets (null or empty: none) with their stored faces.
     */
    public void updateWidgets(List ids, Bundle options) {
        if (ids == null) return;
        WidgetStore store = new WidgetStore(this);
        for (Object id : ids) {
            int widgetId = (Integer) id;
            // Each redraw builds a face from the widget's stored data, so settings changed since
            // the last draw take effect.
            PreviewRegistry.createPreviewFor(this, store.loadWidget(widgetId)).updateWidget(widgetId, options);
        }
    }

    @Override
    public void onDestroy() {
        // Pending handler posts are dropped before the receiver is unregistered, so no minute tick
        // runs after the service is gone.
        periodicRefresh.enabled = false;
        periodicRefresh.handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound; it is only ever started.
        return null;
    }
}
