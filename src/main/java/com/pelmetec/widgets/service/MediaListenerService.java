package com.pelmetec.widgets.service;

import android.app.Notification;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.pelmetec.widgets.util.WidgetUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The notification listener the user enables in notification-access settings: it lets the media
 * faces read the active media sessions, and redraws them (refresh group 3) when a player posts or
 * removes its media notification, noting the player under MEDIA_APP_PKGS.
 */
public class MediaListenerService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        refreshMedia(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        refreshMedia(sbn);
    }

    public void refreshMedia(StatusBarNotification sbn) {
        if (!sbn.getNotification().extras.containsKey(Notification.EXTRA_MEDIA_SESSION)) return;
        // The media apps seen, offered first by the editor and used by the faces as a fallback
        SharedPreferences prefs = getSharedPreferences("WIDGETS_PREF", MODE_PRIVATE);
        Set<String> packages = new HashSet<>(prefs.getStringSet("MEDIA_APP_PKGS", new HashSet<>()));
        if (packages.add(sbn.getPackageName())) prefs.edit().putStringSet("MEDIA_APP_PKGS", packages).apply();
        Bundle options = new Bundle();
        options.putInt("refreshType", 3);
        WidgetUtils.refreshWidgets(this, 3, options);
    }
}
