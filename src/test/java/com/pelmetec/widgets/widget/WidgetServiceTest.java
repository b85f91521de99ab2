/*
 * Robolectric tests that place widgets through Launcher, drive them by tapping their views,
 * sending broadcasts or changing system state, and then check the outcome through rendered
 * bitmaps, started intents or system managers. Most checks compare a bitmap drawn before a change
 * with one drawn after it, using sameAs. The helpers share one application context: place stores a
 * face with its preference in WidgetStore and redraws it, tap clicks a view and drains the main
 * looper, and startedService takes the refresh service's intent from the queue and starts that
 * service. Tests that change the default TimeZone restore it in a finally block so later tests are
 * not affected.
 */
package com.pelmetec.widgets.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;

import app.settings.PreviewRegistry;
import app.settings.TileMappings;
import app.widgets.store.WidgetStore;

import com.pelmetec.widgets.FreshApp;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.data.WidgetData;
import com.pelmetec.widgets.launch.Launcher;
import com.pelmetec.widgets.receiver.ClickReceiver;
import com.pelmetec.widgets.receiver.WidgetProvider1x1;
import com.pelmetec.widgets.receiver.WidgetProvider2x1;
import com.pelmetec.widgets.receiver.WidgetProvider2x2;
import com.pelmetec.widgets.receiver.WidgetProvider4x2;
import com.pelmetec.widgets.receiver.WidgetProvider4x2Min;
import com.pelmetec.widgets.service.MediaListenerService;
import com.pelmetec.widgets.service.WidgetProviderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Function;

/** Widget taps, the refresh service and its minute loop, the photo collection and system-state faces. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetServiceTest {
    /**
     * The application that every helper and test in this class uses for placing, drawing and
     * reading system services.
     */
    private final Application context = FreshApp.get();

    /**
     * Renders the widget's current face to a bitmap; tests compare two renders with sameAs to tell
     * whether the face changed.
     */
    private Bitmap draw(int widgetId) {
        return Launcher.drawWidget(context, widgetId);
    }

    private void tap(int widgetId, int viewId) {
        // The view is looked up in the widget as it is shown now, so a tap always hits the current
        // layout and not a stale one.
        Launcher.shown(context, widgetId).findViewById(viewId).performClick();
        // The click's follow-up work is posted to the main looper; without draining it, the next
        // assertion would read the state from before the tap.
        ShadowLooper.idleMainLooper();
    }

    private Intent nextActivity() {
        // Each call removes the intent it returns, so consecutive calls see consecutive activity
        // starts.
        return Shadows.shadowOf(context).getNextStartedActivity();
    }

    /** Places a widget, then saves its face with a preference as the editor does and redraws it. */
    private int place(Class provider, int face, Preference preference) throws Exception {
        // Face 0 places the widget unassigned, so the face set below is the only one it ever
        // holds.
        int widgetId = Launcher.placeWidget(context, provider, 0);
        WidgetData data = new WidgetData(face);
        data.setPreference(preference);
        // The data is stored before the redraw, and the widget is drawn from that stored copy.
        new WidgetStore(context).saveActiveWidget(widgetId, data);
        PreviewRegistry.createPreviewFor(context, data).updateWidget(widgetId, null);
        // Drains the redraw posted by updateWidget so that callers see the new face at once.
        ShadowLooper.idleMainLooper();
        return widgetId;
    }

    private Preference defaults(int face) {
        // The face's own default preference; tests change single keys of it and then pass it to
        // place.
        return PreviewRegistry.createPreview(face, context, null).createPreference();
    }

    /**
     * Counts the pixels that equal the given ARGB value exactly. Blended edge pixels do not count,
     * which is why callers check against thresholds such as more than 500 rather than exact
     * totals.
     */
    private static int pixelsOf(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) count++;
            }
        }
        return count;
    }

    /** The refresh service, as the providers' update started it. */
    private ServiceController<WidgetProviderService> startedService() {
        // Takes the first queued service start, which placing a widget leaves behind; the
        // class-name check fails if something else was started first.
        Intent started = Shadows.shadowOf(context).getNextStartedService();
        assertEquals(WidgetProviderService.class.getName(), started.getComponent().getClassName());
        // Starts the service from the same intent with flags 0 and start id 1, running onCreate
        // and then onStartCommand as a real start would.
        return Robolectric.buildService(WidgetProviderService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void minuteLoopRedrawsTheClockAtTheMinuteBoundary() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // GMT has no DST, so moving to GMT+00:01 later shifts the displayed time by exactly one
        // minute.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        try {
            int clock = Launcher.placeWidget(context, WidgetProvider2x2.class, 7);
            ServiceController<WidgetProviderService> service = startedService();
            // The service's widgetLists entry 2 must hold exactly the one clock placed here.
            assertEquals(List.of(clock), service.get().widgetLists.get(2));
            Bitmap before = draw(clock);
            // The faces read the JVM clock, which the Robolectric clock does not move: the next
            // minute is brought on by moving the zone one minute ahead
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+00:01"));
            ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
            // The minute task's due time, in uptime milliseconds. If it is 60000 and uptime is
            // 1000, the next line idles 58999 ms, which stops one millisecond short of running it.
            long boundary = looper.getNextScheduledTaskTime().toMillis();
            looper.idleFor(Duration.ofMillis(boundary - SystemClock.uptimeMillis() - 1));
            assertTrue(draw(clock).sameAs(before));
            // The last millisecond runs the task, and it redraws the clock with the shifted zone.
            looper.idleFor(Duration.ofMillis(1));
            assertFalse(draw(clock).sameAs(before));
            // reposted for the next boundary, until the service stops
            assertTrue(looper.getNextScheduledTaskTime().toMillis() > boundary);
            service.destroy();
            // Destroying the service removes the reposted task, so nothing is due after the old
            // boundary.
            assertFalse(looper.getNextScheduledTaskTime().toMillis() > boundary);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void mediaTapsReachTheActiveSessionAndItsStateShows() throws Exception {
        // Without notification listener access the media face shows an access prompt instead of
        // its controls, as the next test shows.
        Shadows.shadowOf(context.getSystemService(NotificationManager.class)).setNotificationListenerAccessGranted(
                new ComponentName(context, MediaListenerService.class), true);
        // the player's session, as its controller reaches it
        final List<String> calls = new ArrayList<>();
        // A session whose controller records play, pause and next calls; any other controller call
        // falls back to the Default stub.
        MediaSession.Token token = new MediaSession.Token(Process.myUid(), new ISessionController.Default() {
            @Override
            public void play(String packageName) {
                calls.add("play");
            }

            @Override
            public void pause(String packageName) {
                calls.add("pause");
            }

            @Override
            public void next(String packageName) {
                calls.add("next");
            }
        });
        MediaController controller = new MediaController(context, token);
        // Registering the controller makes it the active session that the face's taps are sent to.
        Shadows.shadowOf(context.getSystemService(MediaSessionManager.class)).addController(controller);
        int media = Launcher.placeWidget(context, WidgetProvider4x2.class, 5);
        Bitmap paused = draw(media);
        tap(media, R.id.play_pause_canvas);
        tap(media, R.id.next_canvas);
        // With no playback state set yet, the play/pause tap sends play.
        assertEquals(List.of("play", "next"), calls);
        // the player posts its media notification: the face shows it playing, and a tap pauses
        Shadows.shadowOf(controller).setPlaybackState(
                new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        Notification notification = new Notification.Builder(context, "media")
                .setStyle(new Notification.MediaStyle().setMediaSession(token)).build();
        // The notification is handed straight to the listener service, posted by package "player".
        Robolectric.buildService(MediaListenerService.class).create().get().onNotificationPosted(new StatusBarNotification(
                "player", "player", 1, null, 0, 0, notification, Process.myUserHandle(), null, 0));
        assertFalse(draw(media).sameAs(paused));
        // The listener keeps the posting package in the WIDGETS_PREF set MEDIA_APP_PKGS.
        assertEquals(Set.of("player"), context.getSharedPreferences("WIDGETS_PREF", 0).getStringSet("MEDIA_APP_PKGS", null));
        tap(media, R.id.play_pause_canvas);
        // The state is now playing, so the same button sends pause as the third call.
        assertEquals("pause", calls.get(2));
    }

    @Test
    public void accessPromptsOpenWhatTheFaceNeedsAndRefreshShowsTheFace() throws Exception {
        int media = Launcher.placeWidget(context, WidgetProvider4x2.class, 5);
        // Before access is granted, the prompt button opens the notification listener settings.
        tap(media, R.id.btn);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextActivity().getAction());
        Shadows.shadowOf(context.getSystemService(NotificationManager.class)).setNotificationListenerAccessGranted(
                new ComponentName(context, MediaListenerService.class), true);
        // Once access is granted, the refresh button rebuilds the widget with the media controls
        // in place of the prompt.
        tap(media, R.id.refresh_btn);
        assertNotNull(Launcher.shown(context, media).findViewById(R.id.play_pause_canvas));
        // the calendar face needs READ_CALENDAR, granted on the app's details page
        int calendar = Launcher.placeWidget(context, WidgetProvider2x2.class, 17);
        tap(calendar, R.id.btn);
        Intent details = nextActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details page is opened for this app alone, through a package: data URI.
        assertEquals("package:" + context.getPackageName(), details.getDataString());
    }

    @Test
    public void toggleTapSwitchesAndTheFaceShowsTheNewState() throws Exception {
        Preference ringerTile = defaults(18);
        // Key 20 is set to tile -32, the code listed as ringer in the switch test below.
        ringerTile.putInt(20, -32);
        int ringer = place(WidgetProvider1x1.class, 18, ringerTile);
        Bitmap before = draw(ringer);
        tap(ringer, R.id.canvas_iv);
        // A single tap takes the ringer mode to vibrate.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, context.getSystemService(AudioManager.class).getRingerMode());
        assertFalse(draw(ringer).sameAs(before));
        // Wi-Fi cannot be switched by apps: its tile opens the Wi-Fi panel
        int wifi = Launcher.placeWidget(context, WidgetProvider1x1.class, 18);
        tap(wifi, R.id.canvas_iv);
        assertEquals(Settings.Panel.ACTION_WIFI, nextActivity().getAction());
        int clock = Launcher.placeWidget(context, WidgetProvider2x2.class, 7);
        tap(clock, R.id.canvas_iv);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, nextActivity().getAction());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void inAppSwitchesFlipWhatTheirTileReads() {
        ClickReceiver receiver = new ClickReceiver();
        // Do Not Disturb needs policy access: without it the tap opens the access screen
        receiver.handle(context, 20, new Bundle());
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, nextActivity().getAction());
        // Access must be granted before the loop, because the loop's first tile is Do Not Disturb.
        Shadows.shadowOf(context.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // Do Not Disturb, auto-rotate, auto brightness, ringer
        for (int tile : new int[]{-29, -28, -30, -32}) {
            // Each tile maps to a state check and, through labelIds, to the code that
            // ClickReceiver handles. Every state must start off, switch on after one handle call
            // and switch back off after a second call.
            Function<Context, Boolean> state = (Function<Context, Boolean>) TileMappings.stateChecks.get(tile);
            int code = (Integer) TileMappings.labelIds.get(tile);
            assertFalse(state.apply(context));
            receiver.handle(context, code, new Bundle());
            assertTrue("tile " + tile, state.apply(context));
            receiver.handle(context, code, new Bundle());
            assertFalse(state.apply(context));
        }
    }

    @Test
    public void photoWidgetShowsTheChosenImagesOneAtATime() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            // Solid 40 by 20 images, so any pixel read later gives the fill colour.
            Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            // Files are named after the colour's int value, which keeps the red and blue paths
            // distinct.
            File file = new File(context.getFilesDir(), color + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(file.getPath());
        }
        Preference preference = defaults(44);
        // Key 26 holds the list of image paths, in the order the flipper shows them.
        preference.putList(26, photos);
        int widgetId = place(WidgetProvider4x2Min.class, 44, preference);
        assertEquals(Color.RED, shownPhotoColor(widgetId));
        // Next moves from red to blue, and prev then returns to red.
        tap(widgetId, R.id.next_lt);
        assertEquals(Color.BLUE, shownPhotoColor(widgetId));
        tap(widgetId, R.id.prev_lt);
        assertEquals(Color.RED, shownPhotoColor(widgetId));
    }

    private int shownPhotoColor(int widgetId) {
        AdapterViewFlipper flipper = Launcher.shown(context, widgetId).findViewById(R.id.view_flipper);
        // Two items in the adapter at every step means each tap moves between the images and does
        // not reload a single one.
        assertEquals(2, flipper.getAdapter().getCount());
        ImageView photo = flipper.getCurrentView().findViewById(R.id.photo_iv);
        // Pixel (1, 1) lies inside the solid fill, so it gives the image's colour.
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void batteryAndBluetoothFacesFollowTheirBroadcasts() throws Exception {
        // Granted so that the Bluetooth face can read bonded devices later in the test.
        Shadows.shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BatteryManager batteryManager = context.getSystemService(BatteryManager.class);
        // The capacity is set to 80 before the faces are placed, so their first render reads 80.
        Shadows.shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        int battery = Launcher.placeWidget(context, WidgetProvider2x1.class, 20);
        int bluetooth = Launcher.placeWidget(context, WidgetProvider2x1.class, 21);
        // the glow bar is drawn in its chosen bar colour, and in the warning colour once the battery is low
        Preference redBar = defaults(11);
        // Key 7 sets the bar colour to red; more than 500 red pixels shows that the bar was drawn
        // in that colour.
        redBar.putColorPref(7, new ColorPref(Color.RED, 0));
        int glowBar = place(WidgetProvider2x2.class, 11, redBar);
        assertTrue(pixelsOf(draw(glowBar), Color.RED) > 500);
        // The refresh service is started here, so it is running while the broadcasts below are
        // sent.
        ServiceController<WidgetProviderService> service = startedService();
        Bitmap battery80 = draw(battery);
        Bitmap noDevice = draw(bluetooth);
        Shadows.shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 15);
        // The broadcast carries no extras; the new capacity of 15 comes from the battery manager
        // property set above.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        ShadowLooper.idleMainLooper();
        assertFalse(draw(battery).sameAs(battery80));
        // At 15 the glow bar switches to the warning colour #F5A623, which must fill more than 200
        // pixels.
        assertTrue(pixelsOf(draw(glowBar), Color.parseColor("#F5A623")) > 200);
        // A battery broadcast leaves the Bluetooth face unchanged.
        assertTrue(draw(bluetooth).sameAs(noDevice));
        // a paired device connects
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        Shadows.shadowOf(device).setName("Buds");
        Shadows.shadowOf(device).setConnected(true);
        Shadows.shadowOf(device).setBatteryLevel(60);
        // The adapter reports one bonded device that is already connected, with a name and a
        // battery level of 60.
        Shadows.shadowOf(context.getSystemService(BluetoothManager.class).getAdapter()).setBondedDevices(Set.of(device));
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertFalse(draw(bluetooth).sameAs(noDevice));
        // Destroying the service clears its scheduled work, as the minute-loop test shows.
        service.destroy();
    }
}
