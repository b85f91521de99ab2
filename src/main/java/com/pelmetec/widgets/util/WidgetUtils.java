/*
 * Holds static helpers shared by renderers, screens and services. The drawing helpers convert
 * between dp and px with the system density, render views into bitmaps and paint gradient text.
 * The data helpers read WIDGETS_PREF settings, today's calendar instances, Bluetooth state through
 * reflection, and media sessions through the app's notification listener; several of them catch
 * failures and fall back to empty, null, false or -1. placedWidgetIds gathers ids from the seven
 * provider classes, and refreshWidgets redraws them by refresh group before starting the refresh
 * service.
 */
package com.pelmetec.widgets.util;

import android.Manifest;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.settings.PreviewRegistry;
import app.widget.provider.WidgetProviderBase;
import app.widgets.store.WidgetStore;

import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.CalendarEvent;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.WidgetData;
import com.pelmetec.widgets.receiver.ClickReceiver;
import com.pelmetec.widgets.receiver.WidgetProvider1x1;
import com.pelmetec.widgets.receiver.WidgetProvider2x1;
import com.pelmetec.widgets.receiver.WidgetProvider2x2;
import com.pelmetec.widgets.receiver.WidgetProvider3x1;
import com.pelmetec.widgets.receiver.WidgetProvider3x2;
import com.pelmetec.widgets.receiver.WidgetProvider4x2;
import com.pelmetec.widgets.receiver.WidgetProvider4x2Min;
import com.pelmetec.widgets.service.MediaListenerService;

import graphics.ArtworkLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the renderers and screens.
 */
public abstract class WidgetUtils {

    /**
     * dp to px with the display density.
     */
    public static float dpToPx(float dp) {
        // Resources.getSystem() gives the display density whatever the context; at density 2.75,
        // 16 dp becomes 44 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * px to dp with the display density.
     */
    public static int pxToDp(float px) {
        // The cast truncates toward zero, so 45 px at density 2.75 (16.36) gives 16 dp.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The system widget corner radius in px, less an inset so inner shapes sit inside it.
     */
    public static float cornerRadius(Context context, float inset) {
        // CORNER_RADIUS (dp, set on the corner screen) overrides the system widget radius.
        int dp = context.getSharedPreferences("WIDGETS_PREF", Context.MODE_PRIVATE).getInt("CORNER_RADIUS", -1);
        // The default -1 marks the preference as unset; a stored 0 is valid and gives square
        // corners.
        float radius = dp >= 0 ? dpToPx(dp)
                : context.getResources().getDimension(android.R.dimen.system_app_widget_background_radius);
        // Clamped so an inset larger than the radius, such as 60 px against 48 px, yields 0 rather
        // than a negative radius.
        return Math.max(0f, radius - inset);
    }

    /**
     * Lays the view out at exactly width x height and draws it into a new bitmap.
     */
    public static Bitmap drawToBitmap(float width, float height, View view) {
        // Sizes are truncated and kept at least 1 because Bitmap.createBitmap rejects a zero width
        // or height; 0.6 becomes 1.
        int w = Math.max(1, (int) width);
        int h = Math.max(1, (int) height);
        // EXACTLY forces the given size whatever the view's layout params say, and measure must
        // come before layout and draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap drawToBitmap(View view, float width, float height) {
        // Same drawing with the view given first.
        return drawToBitmap(width, height, view);
    }

    /**
     * Draws an already laid-out view at its own size.
     */
    public static Bitmap drawToBitmap(View view) {
        // A view that has not been laid out reports 0 by 0 and is drawn into a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Solid text colour, or for type 4 a linear gradient over the text in the pref's orientation.
     */
    public static void setTextColor(TextView view, ColorPref pref) {
        // The shader stays on the paint and overrides the text colour, so any non-gradient case
        // must clear it first.
        if (pref.getType() != 4 || pref.getColors() == null) {
            view.getPaint().setShader(null);
            view.setTextColor(pref.getColor());
            return;
        }
        // The gradient spans the text measured as a single line, and the line height times the
        // line count; the count is held at 1 or more because it is 0 before layout.
        float w = view.getPaint().measureText(view.getText().toString());
        float h = view.getLineHeight() * Math.max(1, view.getLineCount());
        // The default runs top to bottom and stays for a null orientation or TOP_BOTTOM;
        // LEFT_RIGHT, for example, becomes (0,0) to (w,0), and BR_TL becomes (w,h) to (0,0).
        float x0 = 0, y0 = 0, x1 = 0, y1 = h;
        GradientDrawable.Orientation orientation = pref.getOrientation();
        if (orientation != null) {
            switch (orientation) {
                case BOTTOM_TOP: y0 = h; y1 = 0; break;
                case LEFT_RIGHT: x1 = w; y1 = 0; break;
                case RIGHT_LEFT: x0 = w; y1 = 0; break;
                case TL_BR: x1 = w; break;
                case BR_TL: x0 = w; y0 = h; y1 = 0; break;
                case TR_BL: x0 = w; break;
                case BL_TR: y0 = h; x1 = w; y1 = 0; break;
                default: break;
            }
        }
        // With a shader set, only the paint colour's alpha still counts, so opaque white keeps the
        // gradient fully visible.
        view.setTextColor(0xFFFFFFFF);
        // Null positions spread the colours evenly, and CLAMP repeats the end colours outside the
        // gradient's span.
        view.getPaint().setShader(new LinearGradient(x0, y0, x1, y1, pref.getColors(), null, Shader.TileMode.CLAMP));
        // Changing the paint's shader does not redraw the view by itself.
        view.invalidate();
    }

    /**
     * Shows the view with a short fade-in.
     */
    public static void fadeIn(View view) {
        // Alpha is zeroed before the view becomes visible so no frame shows it fully opaque.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(250).start();
    }

    /**
     * A colour attribute of the theme (artwork colours first, see ArtworkLoader).
     */
    public static int themeColor(Resources.Theme theme, int attr) {
        // A non-null colour from ArtworkLoader wins over anything the theme holds.
        Integer artworkColor = ArtworkLoader.colorFor(theme, attr);
        if (artworkColor != null) return artworkColor;
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        // The attribute resolved straight to a colour literal, so data is the colour.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT)
            return value.data;
        // A resource reference, such as a colour state list, is read through the theme; otherwise
        // data is returned as resolved, which may be 0 when nothing matched.
        if (value.resourceId != 0) return theme.getResources().getColor(value.resourceId, theme);
        return value.data;
    }

    /**
     * True when the system is in night mode.
     */
    public static boolean isNightMode(Context context) {
        // uiMode also carries the UI type, so it is masked down to the night bits before
        // comparing.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Temperature unit: 1 Celsius, 2 Fahrenheit. TEMP_UNIT 0 (auto) picks Fahrenheit in the US.
     */
    public static int temperatureUnit(Context context) {
        int unit = context.getSharedPreferences("WIDGETS_PREF", Context.MODE_PRIVATE).getInt("TEMP_UNIT", 0);
        // Any stored non-zero value is returned as it stands.
        if (unit != 0) return unit;
        // Only the default locale's country "US" gives Fahrenheit; any other country or an empty
        // one gives Celsius.
        return "US".equals(Locale.getDefault().getCountry()) ? 2 : 1;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEmpty(Collection c) {
        return c == null || c.isEmpty();
    }

    /**
     * The app's label; the pseudo package ALL_APPS_PKG reads "All Apps", an unknown one its name.
     */
    public static String appLabel(PackageManager pm, String pkg) {
        // The pseudo package is checked first because PackageManager has no entry for it.
        if ("com.pelmetec.ALL_APPS_PKG".equals(pkg)) return "All Apps";
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
        } catch (Exception e) {
            // An uninstalled package makes the lookup throw, so its name is shown instead; a null
            // package gives an empty string.
            return pkg == null ? "" : pkg;
        }
    }

    /**
     * Today's all-day (or timed) events, earliest first. Without READ_CALENDAR the list is empty.
     */
    public static ArrayList<CalendarEvent> todaysEvents(Context context, boolean allDay) {
        ArrayList<CalendarEvent> events = new ArrayList<>();
        // Checking first returns an empty list instead of letting the query throw
        // SecurityException.
        if (context.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            return events;
        // The range is local midnight today to local midnight tomorrow; Calendar.add keeps month
        // ends and daylight-saving days right, where such a day has 23 or 25 hours.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long begin = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        long end = day.getTimeInMillis();
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The Instances URI takes begin and end as appended path segments, and recurring events
        // are expanded into their instances inside that range.
        ContentUris.appendId(builder, begin);
        ContentUris.appendId(builder, end);
        String[] projection = {CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END};
        // ALL_DAY is compared with "1" or "0", rows come back ordered by start time, and
        // try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(builder.build(), projection,
                CalendarContract.Instances.ALL_DAY + "= ?", new String[]{allDay ? "1" : "0"},
                CalendarContract.Instances.BEGIN + " ASC")) {
            // A null cursor, as from a missing provider, just yields no events.
            while (cursor != null && cursor.moveToNext()) {
                events.add(new CalendarEvent(cursor.getString(0), cursor.getLong(1), cursor.getLong(2)));
            }
        } catch (Exception ignored) {
        }
        // On a failure mid-read, the events read so far are still returned.
        return events;
    }

    /**
     * The first paired Bluetooth device that is connected, or null.
     */
    public static BluetoothDevice connectedDevice(Context context) {
        try {
            // Any failure here, such as a SecurityException without Bluetooth permission, ends in
            // null.
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
            if (adapter == null) return null;
            // Only bonded devices are checked, in the order the returned set iterates, and the
            // first connected one wins.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (isConnected(device)) return device;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static boolean isConnected(BluetoothDevice device) {
        if (device == null) return false;
        try {
            // isConnected is looked up by name at run time; a missing method or a failing call
            // counts as not connected.
            Method isConnected = device.getClass().getMethod("isConnected");
            return (Boolean) isConnected.invoke(device);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Battery percent of the device; below 0 when unknown.
     */
    public static int batteryLevel(BluetoothDevice device) {
        if (device == null) return -1;
        try {
            // getBatteryLevel is found the same way, and any lookup or call failure gives -1.
            Method batteryLevel = device.getClass().getMethod("getBatteryLevel");
            return (Integer) batteryLevel.invoke(device);
        } catch (Exception e) {
            return -1;
        }
    }

    public static int deviceIcon(Context context, BluetoothDevice device) {
        try {
            // Only a phone-class device gets the phone icon; every other class, or a
            // SecurityException while reading it, falls back to the generic icon.
            if (device != null && device.getBluetoothClass() != null
                    && device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.PHONE)
                return R.drawable.phone_icon;
        } catch (SecurityException ignored) {
        }
        return R.drawable.ble_icon;
    }

    public static String deviceName(Context context, BluetoothDevice device) {
        if (device == null) return "No Device";
        try {
            // Tries alias, then name, then hardware address; reading names can throw
            // SecurityException without Bluetooth permission, and the address is used then.
            String name = device.getAlias();
            if (name == null) name = device.getName();
            return name != null ? name : device.getAddress();
        } catch (SecurityException e) {
            return device.getAddress();
        }
    }

    public static String phoneModel(Context context) {
        return Build.MODEL;
    }

    /**
     * Media sessions are read through the app's notification listener, enabled by the user in
     * notification-access settings.
     */
    private static ComponentName mediaComponent(Context context) {
        // The same component serves both the access check and getActiveSessions, which accepts it
        // only while the user has granted it notification-listener access.
        return new ComponentName(context, MediaListenerService.class);
    }

    public static boolean hasMediaAccess(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager counts as no access.
        return manager != null && manager.isNotificationListenerAccessGranted(mediaComponent(context));
    }

    /**
     * The most recent active media session, or null.
     */
    public static MediaController mediaController(Context context) {
        try {
            MediaSessionManager manager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            // Without listener access getActiveSessions throws SecurityException; that case and a
            // missing service both end in null.
            List<MediaController> sessions = manager.getActiveSessions(mediaComponent(context));
            if (!sessions.isEmpty()) return sessions.get(0);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static Bitmap mediaArtwork(Context context) {
        MediaController controller = mediaController(context);
        MediaMetadata metadata = controller == null ? null : controller.getMetadata();
        if (metadata == null) return null;
        // Falls back from album art to art to the display icon, and returns null when none is set.
        Bitmap art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
        if (art == null) art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
        if (art == null) art = metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
        return art;
    }

    public static boolean isMediaPlaying(Context context) {
        MediaController controller = mediaController(context);
        PlaybackState state = controller == null ? null : controller.getPlaybackState();
        // Only STATE_PLAYING counts; paused, buffering or stopped sessions read as not playing.
        return state != null && state.getState() == PlaybackState.STATE_PLAYING;
    }

    /**
     * Ids of every placed app widget of this app's providers.
     */
    public static Collection placedWidgetIds(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Only these seven provider classes are searched, and ids are appended in this order; a
        // widget of any other provider is never found.
        Class[] providers = {WidgetProvider1x1.class, WidgetProvider2x1.class, WidgetProvider3x1.class,
                WidgetProvider2x2.class, WidgetProvider3x2.class, WidgetProvider4x2.class,
                WidgetProvider4x2Min.class};
        ArrayList<Integer> ids = new ArrayList<>();
        for (Class provider : providers) {
            // A provider with no widgets placed returns an empty array and adds nothing.
            for (int id : manager.getAppWidgetIds(new ComponentName(context, provider))) ids.add(id);
        }
        return ids;
    }

    public static void refreshWidgets(Context context, int refreshType) {
        // Null options redraw every placed widget whatever its group.
        refreshWidgets(context, refreshType, null);
    }

    /**
     * Redraws every placed widget, or with "refreshType" in options only the faces of that refresh
     * group, passing options to each face; then (re)starts the refresh service.
     */
    public static void refreshWidgets(Context context, int refreshType, Bundle options) {
        WidgetStore store = new WidgetStore(context);
        // A missing "refreshType" key reads as 0, meaning all groups; MediaListenerService passes
        // 3, so only faces listing group 3 redraw.
        int group = options == null ? 0 : options.getInt("refreshType");
        for (Object id : placedWidgetIds(context)) {
            int widgetId = (Integer) id;
            WidgetData data = store.loadWidget(widgetId);
            // break stops after the first match, so a face listing the group is redrawn only once;
            // a face with no refresh groups is never redrawn, even when group is 0.
            for (int faceGroup : PreviewRegistry.getPreview(data.getRendererId()).refreshGroups) {
                if (group == 0 || faceGroup == group) {
                    PreviewRegistry.createPreviewFor(context, data).updateWidget(widgetId, options);
                    break;
                }
            }
        }
        // Called after the loop, so it runs on every refresh, even when no widget is placed.
        WidgetProviderBase.startService(context);
    }

    public static void openFollowUs(Context context) {
        // Opens the URL from the follow_us_url string resource with a view intent.
        ClickReceiver.start(context,
                new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.follow_us_url))));
    }

    public static void openStorePage(Context context) {
        // Opens the URL from the store_url string resource with a view intent.
        ClickReceiver.start(context,
                new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.store_url))));
    }

    public static void openAppSettings(Context context) {
        // The package: URI points the settings screen at this app's own details page.
        ClickReceiver.start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }
}
