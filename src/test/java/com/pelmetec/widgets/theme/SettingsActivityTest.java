/*
 * Exercises the rows of SettingsActivity, namely the temperature unit dialog, the
 * battery-optimisation row, the vendor auto-start row, the store and contact rows and the version
 * text. Each test clicks a row and reads the text shown, the row's visibility or the next intent
 * recorded by the application shadow. Two tests take the activity through pause, stop, restart,
 * start and resume to check that the screen refreshes its state when it returns, not only when it
 * is created.
 */
package com.pelmetec.widgets.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.pelmetec.widgets.util.WidgetUtils;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Both are set in setUp from the Robolectric application; app is its shadow, used to read
     * started intents.
     */
    Context context;
    ShadowApplication app;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
    }

    static ActivityController<SettingsActivity> start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    @Test
    public void pickingFahrenheitIsSavedAndShown() {
        ActivityController<SettingsActivity> controller = start();
        SettingsActivity activity = controller.get();
        TextView unit = activity.findViewById(R.id.temp_unit_select_tv);
        // With no unit saved the row reads the Auto label.
        assertEquals(activity.getString(R.string.auto_label), unit.getText().toString());
        activity.findViewById(R.id.temp_unit_lt).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the unit dialog is Fahrenheit, and temperatureUnit returns that same index, 2.
        Shadows.shadowOf(dialog).clickOnItem(2);
        assertEquals(2, WidgetUtils.temperatureUnit(context));
        assertEquals(activity.getString(R.string.fahrenheit_label), unit.getText().toString());
        // After a full stop and restart the label must still read Fahrenheit.
        controller.pause().stop().restart().start().resume();
        assertEquals(activity.getString(R.string.fahrenheit_label), unit.getText().toString());
    }

    @Test
    public void batteryRowShowsWhileOptimisedAndOpensThatSetting() {
        ActivityController<SettingsActivity> controller = start();
        View row = controller.get().findViewById(R.id.battery_opt_lt);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent opened = app.getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, opened.getAction());
        // The request's data URI names the app's own package.
        assertEquals(Uri.parse("package:com.pelmetec.widgets"), opened.getData());

        // Once the power manager reports the package as exempt, coming back to the screen must
        // hide the row as GONE, so its visibility is updated on resume.
        Shadows.shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations("com.pelmetec.widgets", true);
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void autoStartRowShowsOnlyWhenAVendorScreenResolvesAndOpensIt() {
        // With no matching vendor activity installed the row stays GONE.
        assertEquals(View.GONE, start().get().findViewById(R.id.auto_start_lt).getVisibility());

        ComponentName vendor = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // Registering this vendor activity makes it resolvable, so a freshly started screen shows
        // the row and clicking it starts exactly that component.
        Shadows.shadowOf(context.getPackageManager()).addActivityIfNotPresent(vendor);
        View row = start().get().findViewById(R.id.auto_start_lt);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        assertEquals(vendor, app.getNextStartedActivity().getComponent());
    }

    @Test
    public void updateOpensTheStorePageContactWritesAMailAndTheVersionShows() {
        SettingsActivity activity = start().get();
        // The version text is fixed by the build and must match exactly.
        assertEquals("1.1.4.0", ((TextView) activity.findViewById(R.id.app_ver_tv)).getText().toString());
        activity.findViewById(R.id.check_update_lt).performClick();
        Intent store = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.store_url)), store.getData());
        activity.findViewById(R.id.contact_lt).performClick();
        Intent mail = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // Each row click starts one activity: after taking the two expected intents the queue is
        // empty.
        assertNull(app.getNextStartedActivity());
    }
}
