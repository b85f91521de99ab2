package com.pelmetec.widgets.launch;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.widget.provider.WidgetProviderBase;
import app.widgets.store.WidgetStore;

import com.pelmetec.widgets.util.WidgetUtils;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.WidgetData;
import com.pelmetec.widgets.server.WeatherServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: runs the app inside Robolectric with native graphics, then writes a PNG of what shows to
 * target/screens/ and prints the texts shown. Not a test: it asserts nothing.
 * <p>
 * Argument (one string, words split by spaces):
 * <ul>
 * <li>{@code WidgetProvider2x2 [faceId]}: places a widget of that provider, assigns it the face id (none: unassigned),
 * lets the provider update it as the system would and draws it.</li>
 * <li>{@code HomeActivity [key=value ...]}: starts that activity (package com.pelmetec.widgets.activity) with int or
 * string extras; a value {@code @WidgetProvider2x2[:faceId]} places such a widget first and passes its id.</li>
 * </ul>
 */
public final class Launcher {
    public static void main(String[] args) throws IOException {
        // Robolectric loads the run in its own class loader: the argument goes by system property
        System.setProperty("start", args.length > 0 && !args[0].isBlank() ? args[0].trim() : "HomeActivity");
        // The weather faces and the editor ask the weather service: its stand-in runs meanwhile, unless one already does
        WeatherServer server = System.getProperty("start").matches("WidgetProvider\\S* (16|26)|EditActivity.*")
                ? WeatherServer.startIfFree(WeatherServer.port()) : null;
        Result result = JUnitCore.runClasses(Run.class);
        if (server != null) server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Places a widget of the provider, assigns the face (0 = none) and updates it as the system would. */
    public static int placeWidget(Context context, Class<? extends WidgetProviderBase> providerClass, int faceId)
            throws ReflectiveOperationException {
        ShadowAppWidgetManager shadow = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        int widgetId = shadow.createWidget(providerClass, R.layout.generics_choose);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, providerClass);
        shadow.addBoundWidget(widgetId, info);
        WidgetProviderBase provider = providerClass.getDeclaredConstructor().newInstance();
        // The launcher's cell: 80 x 100 dp per column and row
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, provider.getColumnSpan() * 80);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, provider.getColumnSpan() * 80);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, provider.getRowSpan() * 100);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, provider.getRowSpan() * 100);
        AppWidgetManager.getInstance(context).updateAppWidgetOptions(widgetId, options);
        if (faceId != 0) {
            new WidgetStore(context).saveActiveWidget(widgetId, new WidgetData(faceId));
        }
        update(context, provider, widgetId);
        return widgetId;
    }

    /** Sends the provider the update the system sends for the widget and runs what it posts. */
    public static void update(Context context, AppWidgetProvider provider, int widgetId) {
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
        provider.onReceive(context, update);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view the home screen shows for the widget. */
    public static View shown(Context context, int widgetId) {
        return Shadows.shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
    }

    /** Draws the placed widget at its size in pixels. */
    public static Bitmap drawWidget(Context context, int widgetId) {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);
        float density = context.getResources().getDisplayMetrics().density;
        return WidgetUtils.drawToBitmap((int) (options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) * density),
                (int) (options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) * density), shown(context, widgetId));
    }

    /** The texts of the visible TextViews under view, in tree order. */
    public static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
        return out;
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    public static final class Run {
        @Test
        @SuppressWarnings("unchecked")
        public void start() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            // The device this host stands in for has its battery at 76 %
            Shadows.shadowOf(context.getSystemService(BatteryManager.class))
                    .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 76);
            String[] words = System.getProperty("start").split("\\s+");
            String name = words[0];
            Bitmap bitmap;
            View shown;
            if (name.startsWith("WidgetProvider")) {
                int face = words.length > 1 ? Integer.parseInt(words[1]) : 0;
                int widgetId = placeWidget(context, providerClass(name), face);
                // A weather face shows once the service has answered (or failed)
                for (int i = 0; i < 200 && (face == 16 || face == 26); i++) {
                    View placed = shown(context, widgetId);
                    if (placed != null && placed.findViewById(R.id.canvas_iv) != null) break;
                    Thread.sleep(25);
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                }
                shown = shown(context, widgetId);
                // On a home screen the widget is attached to a window, where its analog clocks read the time
                context.getSystemService(WindowManager.class).addView(shown, new WindowManager.LayoutParams());
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                bitmap = drawWidget(context, widgetId);
                name = name + (face != 0 ? "-face" + face : "-unassigned");
            } else {
                Class<? extends Activity> activityClass =
                        (Class<? extends Activity>) Class.forName("com.pelmetec.widgets.activity." + name);
                Intent intent = new Intent(context, activityClass);
                for (int i = 1; i < words.length; i++) {
                    String[] pair = words[i].split("=", 2);
                    String value = pair[1];
                    if (value.startsWith("@")) {
                        String[] widget = value.substring(1).split(":");
                        value = String.valueOf(placeWidget(context, providerClass(widget[0]),
                                widget.length > 1 ? Integer.parseInt(widget[1]) : 0));
                    }
                    if (value.matches("-?\\d+")) intent.putExtra(pair[0], Integer.parseInt(value));
                    else intent.putExtra(pair[0], value);
                    name = name + "-" + pair[0];
                }
                Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                shown = activity.getWindow().getDecorView();
                bitmap = WidgetUtils.drawToBitmap(shown.getWidth() > 0 ? shown.getWidth() : 822, shown.getHeight() > 0 ? shown.getHeight() : 1782, shown);
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote " + file.getAbsolutePath());
            System.out.print(texts(shown, new StringBuilder()));
        }

        @SuppressWarnings("unchecked")
        static Class<? extends WidgetProviderBase> providerClass(String name) throws ClassNotFoundException {
            return (Class<? extends WidgetProviderBase>) Class.forName("com.pelmetec.widgets.receiver." + name);
        }
    }
}
