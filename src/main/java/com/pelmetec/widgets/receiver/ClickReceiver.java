/*
 * Turns widget taps into actions. The static builders wrap one or more action codes plus extras
 * into an immutable broadcast PendingIntent aimed at this receiver. onReceive unpacks the code
 * array and runs handle once per code, in array order, with the same extras. handle opens system
 * screens, controls media, flips ringer, Do Not Disturb, rotation or auto-brightness, or redraws
 * widgets; after a switch it refreshes the toggle faces.
 */
package com.pelmetec.widgets.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.Settings;

import app.settings.PreviewRegistry;
import app.widgets.store.WidgetStore;

import com.pelmetec.widgets.util.WidgetUtils;

import java.util.Arrays;
import java.util.TreeSet;

/**
 * Receives widget taps. Each PendingIntent carries its action codes under "codes", handled in
 * order, and the caller's extras.
 */
public class ClickReceiver extends BroadcastReceiver {

    /**
     * Single-code shorthand; with no extras the key is just the array text, e.g. code 6 gives
     * "[6]".
     */
    public static PendingIntent actionIntent(Context context, int code) {
        return chainedActionIntent(context, new int[]{code}, null);
    }

    public static PendingIntent actionIntentWithExtras(Context context, int code, Bundle extras) {
        return chainedActionIntent(context, new int[]{code}, extras);
    }

    /**
     * The codes and extras are also written into the intent's data and request code, so intents
     * that differ only in extras stay separate PendingIntents.
     */
    public static PendingIntent chainedActionIntent(Context context, int[] codes, Bundle extras) {
        Intent intent = new Intent(context, ClickReceiver.class);
        // The key is the code list's text followed by each extra as ;name=value in sorted name
        // order, e.g. codes {11} with widgetId 5 give "[11];widgetId=5". Sorting keeps the key
        // stable whatever order the bundle returns its keys in.
        StringBuilder key = new StringBuilder(Arrays.toString(codes));
        if (extras != null) {
            intent.putExtras(extras);
            for (String name : new TreeSet<>(extras.keySet())) {
                key.append(';').append(name).append('=').append(extras.get(name));
            }
        }
        intent.putExtra("codes", codes);
        // Uri.encode escapes the brackets, semicolons and equals signs, so the whole key fits in
        // one path segment.
        intent.setData(Uri.parse("click://" + context.getPackageName() + "/" + Uri.encode(key.toString())));
        // The request code is the key's hash; intents whose hashes happen to match are still kept
        // apart by the data URI. FLAG_UPDATE_CURRENT refreshes the extras of an existing matching
        // PendingIntent.
        return PendingIntent.getBroadcast(context, key.toString().hashCode(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int[] codes = intent.getIntArrayExtra("codes");
        // Broadcasts without the codes array are ignored.
        if (codes == null) return;
        Bundle extras = intent.getExtras();
        for (int code : codes) {
            handle(context, code, extras);
        }
    }

    /**
     * From onReceive, extras is never null, because the codes extra is always present in it.
     */
    public void handle(Context context, int code, Bundle extras) {
        switch (code) {
            case 1:
            case 2:
            case 9: {
                // Media play/pause, next, previous on the active session
                MediaController controller = WidgetUtils.mediaController(context);
                // Without an active media session the tap does nothing.
                if (controller == null) break;
                if (code == 2) controller.getTransportControls().skipToNext();
                else if (code == 9) controller.getTransportControls().skipToPrevious();
                else if (WidgetUtils.isMediaPlaying(context)) controller.getTransportControls().pause();
                else controller.getTransportControls().play();
                break;
            }
            case 3:
                // Access prompt: media faces need notification access; the Bluetooth (21, 23) and
                // calendar (17) faces need a runtime permission, granted on the app's details page
                switch (extras.getInt("rendererId")) {
                    case 17:
                    case 21:
                    case 23:
                        WidgetUtils.openAppSettings(context);
                        break;
                    default:
                        start(context, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                        break;
                }
                break;
            case 4:
                // Refresh every placed widget (the access prompts' refresh button)
                WidgetUtils.refreshWidgets(context, 4);
                break;
            case 5: {
                // Choose a face for this widget
                Intent intent = new Intent();
                // Unlike start, this launch has no catch, so a missing activity throws
                // ActivityNotFoundException.
                intent.setClassName(context, "com.pelmetec.widgets.activity.HomeActivity");
                // -1 stands for no widget when the extra is missing.
                intent.putExtra("activeWidgetId", extras.getInt("activeWidgetId", -1));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
            case 6:
                // Clock tap and alarm tile
                start(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
                break;
            case 7:
                start(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                break;
            case 8: {
                // Open the app named by "pkg"
                String pkg = extras.getString("pkg");
                // A missing pkg, or an app with no launcher entry, leaves the tap without effect.
                Intent launch = pkg == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launch);
                }
                break;
            }
            case 10: {
                // Calendar at today
                Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
                // The calendar's time/<millis> URI opens the calendar at that instant.
                ContentUris.appendId(builder, System.currentTimeMillis());
                start(context, new Intent(Intent.ACTION_VIEW, builder.build()));
                break;
            }
            case 11: {
                // Widget tap: redraw it with the tap's extras (clickRes flips photos; weather reloads)
                int widgetId = extras.getInt("widgetId");
                // The widget is loaded again from WidgetStore on each tap, so the redraw uses its
                // latest saved settings.
                PreviewRegistry.createPreviewFor(context, new WidgetStore(context).loadWidget(widgetId))
                        .updateWidget(widgetId, extras);
                break;
            }
            case 12:
                start(context, new Intent(Settings.Panel.ACTION_WIFI));
                break;
            case 13:
                start(context, new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));
                break;
            case 14:
                start(context, new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
            case 15:
                start(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
            case 16:
                start(context, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                break;
            case 17:
                start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case 18:
                start(context, new Intent(Settings.ACTION_DISPLAY_SETTINGS));
                break;
            case 19:
                start(context, new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
                break;
            case 20: {
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                // Changing the interruption filter needs policy access; without it the user is
                // sent to grant it and nothing is toggled.
                if (!manager.isNotificationPolicyAccessGranted()) {
                    start(context, new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                    break;
                }
                // Only ALL counts as off: ALL goes to PRIORITY, and any other filter, e.g. NONE or
                // ALARMS, goes back to ALL.
                manager.setInterruptionFilter(manager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_ALL
                        ? NotificationManager.INTERRUPTION_FILTER_PRIORITY : NotificationManager.INTERRUPTION_FILTER_ALL);
                refreshToggles(context);
                break;
            }
            case 21:
            case 22: {
                String name = code == 21 ? Settings.System.ACCELEROMETER_ROTATION : Settings.System.SCREEN_BRIGHTNESS_MODE;
                // Writing system settings needs the WRITE_SETTINGS grant, which is requested on
                // this app's own page.
                if (!Settings.System.canWrite(context)) {
                    start(context, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + context.getPackageName())));
                    break;
                }
                ContentResolver resolver = context.getContentResolver();
                // A non-zero value turns to 0 and 0 turns to 1; a missing setting reads as 0, so
                // it becomes 1.
                Settings.System.putInt(resolver, name, Settings.System.getInt(resolver, name, 0) != 0 ? 0 : 1);
                refreshToggles(context);
                break;
            }
            case 23: {
                // Ringer normal <-> vibrate; silencing needs Do Not Disturb access
                AudioManager audio = context.getSystemService(AudioManager.class);
                try {
                    // Any mode other than normal, silent included, goes back to normal.
                    audio.setRingerMode(audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                            ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
                } catch (SecurityException e) {
                    start(context, new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                    break;
                }
                refreshToggles(context);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Redraws the toggle faces (refresh group 5) after a switch.
     */
    public static void refreshToggles(Context context) {
        Bundle options = new Bundle();
        options.putInt("refreshType", 5);
        WidgetUtils.refreshWidgets(context, 5, options);
    }

    public static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Devices with no screen for an action just ignore the tap instead of crashing the
            // receiver.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
