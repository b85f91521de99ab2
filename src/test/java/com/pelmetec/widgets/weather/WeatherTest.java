/*
 * Tests the weather faces and the editor's city search against WeatherServer, a local HTTP server
 * started on a fixed port before each test and stopped after it. Answers arrive on background
 * threads, so tests poll with await, which sleeps and idles the main looper between checks. A
 * placed widget is checked pixel for pixel: the bitmap in its canvas_iv must equal one built
 * directly by the face's WidgetStyle at the same size, from a WeatherData filled with the expected
 * reading and an icon fetched from the same server. TEMP_UNIT 1 renders Celsius and 2 Fahrenheit.
 */
package com.pelmetec.widgets.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.settings.PreviewRegistry;
import app.widgets.store.WidgetStore;
import com.pelmetec.widgets.util.WidgetUtils;
import com.pelmetec.widgets.FreshApp;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.EditActivity;
import com.pelmetec.widgets.activity.SettingsActivity;
import com.pelmetec.widgets.data.WeatherData;
import com.pelmetec.widgets.launch.Launcher;
import com.pelmetec.widgets.receiver.WidgetProvider1x1;
import com.pelmetec.widgets.receiver.WidgetProvider2x2;
import com.pelmetec.widgets.server.WeatherServer;
import widget.style.WidgetStyle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** City search in the editor's city tab and the weather faces, against the weather service stand-in. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherTest {
    private final Application context = FreshApp.get();
    /**
     * Null when startIfFree returns none, which is why stopServer checks it.
     */
    private WeatherServer server;

    @Before
    public void startServer() throws Exception {
        // The same port is used by icon to fetch images, so test data and icons come from one
        // server.
        server = WeatherServer.startIfFree(WeatherServer.port());
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void searchListsCitiesAndThePickedCityReachesThePlacedWidget() throws Exception {
        // TEMP_UNIT is set before placing the widget so its first render already uses Celsius.
        context.getSharedPreferences("WIDGETS_PREF", 0).edit().putInt("TEMP_UNIT", 1).commit();
        int widgetId = Launcher.placeWidget(context, WidgetProvider2x2.class, 16);
        // Face 16 draws asynchronously; waiting for its first bitmap keeps the editor from opening
        // over an empty widget.
        await(() -> shown(widgetId) != null);
        EditActivity activity = editor(widgetId);
        activity.findViewById(R.id.edit_city_btn).performClick();
        AutoCompleteTextView input = activity.findViewById(R.id.search_city_tv);
        // The search waits 700 ms after the last change: typing "ber" 300 ms after "be" drops the
        // first timer, so at 999 ms after "be" nothing has started, and the 700th ms after "ber"
        // starts it and shows the progress bar.
        input.setText("be");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        input.setText("ber");
        ShadowLooper.idleMainLooper(699, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.search_progress).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_progress).getVisibility());
        await(() -> input.getAdapter() != null);
        // The answer lists five cities, Berlin first and Bern second.
        assertEquals(5, input.getAdapter().getCount());
        assertEquals("Berlin, Berlin", input.getAdapter().getItem(0));
        assertEquals("Bern, Bern", input.getAdapter().getItem(1));

        // Calls the dropdown listener directly for position 1, Bern, with null parent and view.
        input.getOnItemClickListener().onItemClick(null, null, 1, 1);
        TextView cityButton = activity.findViewById(R.id.edit_city_btn);
        await(() -> "Bern, Bern".equals(cityButton.getText().toString()));
        ShadowLooper.idleMainLooper();
        // Both the edited widget data and the updater's preference now hold Bern, read with the
        // same getCity arguments.
        assertEquals("bern-ch", activity.widgetData.getPreference().getCity(19, null).getWeatherKey());
        assertEquals("Bern", activity.widgetUpdater.preference.getCity(19, null).getName());

        // Saving redraws the widget; the wait compares bitmap objects, so any new render ends it.
        Bitmap before = shown(widgetId);
        activity.findViewById(R.id.save_btn).performClick();
        await(() -> shown(widgetId) != before);
        // Bern in the stand-in's table: 21.4 °C, sunny; no Fahrenheit reading, so only °C can match
        WeatherData bern = weather("Bern", 21.4f, Float.MIN_VALUE, "Sunny");
        WidgetStyle style = style(widgetId);
        // The expected image is built by buildWeatherSimpleViews at the widget's size with Bern's
        // reading and the sun icon.
        assertTrue(shown(widgetId).sameAs(canvas(style.buildWeatherSimpleViews(width(widgetId), height(widgetId), bern, icon("sun")))));
    }

    @Test
    public void getCityAsksForLocationThenPicksTheNearestCity() throws Exception {
        EditActivity activity = editor(Launcher.placeWidget(context, WidgetProvider2x2.class, 16));
        // The first press only requests coarse location; the city is looked up after the
        // permission result arrives.
        activity.findViewById(R.id.get_city_btn).performClick();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);

        // A last-known GPS fix near Bern is set and the permission granted before the result is
        // delivered by hand with 0, which is PackageManager.PERMISSION_GRANTED.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(46.95);
        location.setLongitude(7.45);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Shadows.shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        TextView cityButton = activity.findViewById(R.id.edit_city_btn);
        await(() -> "Bern, Bern".equals(cityButton.getText().toString()));
        assertEquals("bern-ch", activity.widgetData.getPreference().getCity(19, null).getWeatherKey());
    }

    @Test
    public void noLocationOrNoServiceShowsTheErrorMessage() throws Exception {
        // Permission is granted up front but no last-known location is set, so the lookup fails at
        // once with the error text and the progress bar hidden.
        Shadows.shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        EditActivity activity = editor(Launcher.placeWidget(context, WidgetProvider2x2.class, 16));
        TextView message = activity.findViewById(R.id.err_msg_tv);
        activity.findViewById(R.id.get_city_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(context.getString(R.string.error_msg), message.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.search_progress).getVisibility());

        // Clearing the text lets the wait below detect the next error message.
        message.setText("");
        // With the server stopped, a search that fires after the 700 ms delay fails and shows the
        // same error.
        server.stop();
        activity.findViewById(R.id.edit_city_btn).performClick();
        ((TextView) activity.findViewById(R.id.search_city_tv)).setText("ber");
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        await(() -> message.getText().length() > 0);
        assertEquals(context.getString(R.string.error_msg), message.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.search_progress).getVisibility());
    }

    @Test
    public void weatherFaceShowsItsCityConditionsOrNoConnection() throws Exception {
        context.getSharedPreferences("WIDGETS_PREF", 0).edit().putInt("TEMP_UNIT", 2).commit();
        // Face 26 is placed on a 1x1 provider with Fahrenheit selected.
        int widgetId = Launcher.placeWidget(context, WidgetProvider1x1.class, 26);
        await(() -> shown(widgetId) != null);
        // the default city, London: 17.2 °C = 63 °F, light rain; no Celsius reading, so only °F can match
        WeatherData london = weather("London", Float.MIN_VALUE, 63f, "Light rain");
        WidgetStyle style = style(widgetId);
        assertTrue(shown(widgetId).sameAs(canvas(style.buildIconTextViews(width(widgetId), height(widgetId), london, icon("rain")))));

        // After the server stops, a forced update redraws the face as noConnectionViews built from
        // the same style and size.
        server.stop();
        Bitmap before = shown(widgetId);
        Launcher.update(context, new WidgetProvider1x1(), widgetId);
        await(() -> shown(widgetId) != before);
        assertTrue(shown(widgetId).sameAs(canvas(WidgetStyle.noConnectionViews(style, width(widgetId), height(widgetId)))));
    }

    @Test
    public void pickedTemperatureUnitReachesThePlacedWeatherWidgetAtOnce() throws Exception {
        context.getSharedPreferences("WIDGETS_PREF", 0).edit().putInt("TEMP_UNIT", 2).commit();
        int widgetId = Launcher.placeWidget(context, WidgetProvider1x1.class, 26);
        await(() -> shown(widgetId) != null);
        Bitmap fahrenheit = shown(widgetId);
        // Picking item 1 in the settings unit dialog redraws the placed widget with no further
        // call; the expected render uses Celsius.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.temp_unit_lt).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> shown(widgetId) != fahrenheit);
        // London's 17.2 °C, with no Fahrenheit reading, so only °C can match
        WeatherData london = weather("London", 17.2f, Float.MIN_VALUE, "Light rain");
        assertTrue(shown(widgetId).sameAs(canvas(style(widgetId).buildIconTextViews(width(widgetId), height(widgetId), london, icon("rain")))));
    }

    /**
     * Opens the editor for the widget through the appWidgetId extra and idles so work posted
     * during startup has run.
     */
    private EditActivity editor(int widgetId) {
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("appWidgetId", widgetId)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Network answers come back on OkHttp and image threads: run the main looper until done, at most 10 s. */
    private static void await(Callable<Boolean> done) throws Exception {
        // The condition is checked before each sleep, so an already true condition returns at
        // once; 500 rounds of 20 ms give the 10 s limit, and the final call decides pass or fail.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /**
     * Null while nothing is shown or the view has no canvas_iv, which lets await wait for the
     * first draw.
     */
    private Bitmap shown(int widgetId) {
        View view = Launcher.shown(context, widgetId);
        ImageView canvas = view == null ? null : view.findViewById(R.id.canvas_iv);
        return canvas == null ? null : ((BitmapDrawable) canvas.getDrawable()).getBitmap();
    }

    private Bitmap canvas(RemoteViews views) {
        // Inflates the RemoteViews locally and takes the bitmap from canvas_iv, the same path
        // shown uses on a placed widget.
        ImageView canvas = views.apply(context, null).findViewById(R.id.canvas_iv);
        return ((BitmapDrawable) canvas.getDrawable()).getBitmap();
    }

    private WidgetStyle style(int widgetId) {
        // The preview created for the widget's stored data is its WidgetStyle, which the tests use
        // to build expected images.
        return (WidgetStyle) PreviewRegistry.createPreviewFor(context, new WidgetStore(context).loadWidget(widgetId));
    }

    // the size updateAsync builds the face at
    private int width(int widgetId) {
        // Width uses the minimum and height the maximum width and height options, each converted
        // from dp to pixels and truncated to int.
        return (int) WidgetUtils.dpToPx(options(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));
    }

    private int height(int widgetId) {
        return (int) WidgetUtils.dpToPx(options(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT));
    }

    private Bundle options(int widgetId) {
        return AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);
    }

    private static WeatherData weather(String city, float celsius, float fahrenheit, String condition) {
        // Only city, both temperatures and condition are set; every other field keeps
        // WeatherData's defaults.
        WeatherData data = new WeatherData();
        data.setCity(city);
        data.setCelsius(celsius);
        data.setFahrenheit(fahrenheit);
        data.setCondition(condition);
        return data;
    }

    private static Bitmap icon(String name) throws Exception {
        // Fetches the icon PNG from the server's /icons path on the same port, closing the stream
        // through try-with-resources.
        try (InputStream in = new URL("http://127.0.0.1:" + WeatherServer.port() + "/icons/" + name + ".png").openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
