/*
 * Settings screen whose rows are set up in onStart, so the temperature label and the visibility of
 * the battery and auto start rows are worked out again each time the screen becomes visible. The
 * temperature row opens a list dialog whose picker gets the labels and their stored values as
 * parallel lists. The battery row appears only while battery optimization still applies to the
 * package. The auto start row appears only when one of a fixed list of settings activities
 * resolves on the device. The update and contact rows share SettingsClickListener and differ only
 * by code.
 */
package com.pelmetec.widgets.activity;

import dialog.DialogBuilder;

import compat.DialogParams;

import styledialog.StyledDialogBuilder;

import app.ui.BaseActivity;
import app.ui.DispatchClickListener;
import ui.IntentClickListener;
import ui.SettingsClickListener;
import ui.TempUnitPicker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetec.widgets.R;

import java.util.Arrays;
import java.util.List;

public class SettingsActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.move_in_from_bottom, 0);
        setContentView(R.layout.activity_settings);
    }

    /**
     * Unlike onCreate, this runs on every return to the screen, so values changed elsewhere show
     * up here.
     */
    @Override
    public final void onStart() {
        super.onStart();

        // handle temperature unit selection
        var tempUnitLt = findViewById(R.id.temp_unit_lt);
        TextView tempUnitTv = findViewById(R.id.temp_unit_select_tv);
        // TEMP_UNIT must hold 0, 1 or 2. Its position in this list selects the label at the same
        // index in tempUnitLabels, so both lists must keep the same order.
        List<Integer> tempUnitVals = Arrays.asList(0, 1, 2);
        String[] tempUnitLabels = {getString(R.string.auto_label), getString(R.string.celsius_label), getString(R.string.fahrenheit_label)};
        // update temp. unit display
        int tempUnit = preferences.sharedPreferences.getInt("TEMP_UNIT", 0);
        // Example: TEMP_UNIT 2 is found at index 2, so the third label is shown; a missing key
        // reads 0 and shows the first label.
        tempUnitTv.setText(tempUnitLabels[tempUnitVals.indexOf(tempUnit)]);
        // build the temp. unit picker dialog
        DialogBuilder unitDialogBuilder = new StyledDialogBuilder(this, R.style.ListDialog);
        DialogParams params = unitDialogBuilder.params;
        params.title = params.context.getText(R.string.temp_unit_label);
        // The picker gets the label view and both parallel lists.
        TempUnitPicker unitPicker = new TempUnitPicker(this, tempUnitTv, tempUnitLabels, tempUnitVals);
        params.items = tempUnitLabels;
        params.itemClickListener = unitPicker;
        tempUnitLt.setOnClickListener(new DispatchClickListener(2, unitDialogBuilder));

        // ask user to turn Off the battery optimization
        var batteryOptLt = (ViewGroup) findViewById(R.id.battery_opt_lt);
        // The row is hidden first because onStart runs again on each return, and it must disappear
        // once optimization is turned off.
        batteryOptLt.setVisibility(View.GONE);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // display battery opt. only if is turned On
        if (!pm.isIgnoringBatteryOptimizations("com.pelmetec.widgets")) {
            batteryOptLt.setVisibility(View.VISIBLE);
            batteryOptLt.setOnClickListener(new SettingsClickListener(this, 0));
        }

        // offer the vendor auto start settings where available
        var autoStartLt = (ViewGroup) findViewById(R.id.auto_start_lt);
        // Candidate auto start settings activities, tried in this order; only the first one that
        // resolves is used.
        final var autoStartComponents = new ComponentName[]{
                new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
                new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.FakeActivity"),
                new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startupapp.StartupAppListActivity"),
                new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startupmanager.StartupAppListActivity"),
                new ComponentName("com.coloros.safe", "com.coloros.safe.permission.startup.StartupAppListActivity"),
                new ComponentName("com.coloros.safe", "com.coloros.safe.permission.startupapp.StartupAppListActivity"),
                new ComponentName("com.coloros.safe", "com.coloros.safe.permission.startupmanager.StartupAppListActivity"),
                new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startsettings"),
                new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startupapp.startupmanager"),
                new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startupmanager.startupActivity"),
                new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.startupapp.startupmanager"),
                new ComponentName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity.Startupmanager"),
                new ComponentName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity"),
                new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.FakeActivity"),
                new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
                new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
                new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
                new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
                new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
                new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"),
                new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
                new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"),
                new ComponentName("com.transsion.phonemaster", "com.cyin.himgr.autostart.AutoStartActivity")};

        autoStartLt.setVisibility(View.GONE);
        // An exception while querying ends the search, and the row stays hidden because it is only
        // shown right before the loop breaks.
        try {
            // One Intent is reused for every candidate. The break keeps it set to the component
            // that resolved, and that is the intent passed to IntentClickListener.
            final var intent = new Intent();
            for (ComponentName component : autoStartComponents) {
                intent.setComponent(component);
                // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, so an
                // empty list skips this candidate.
                List<ResolveInfo> list = appContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (!list.isEmpty()) {
                    autoStartLt.setVisibility(View.VISIBLE);
                    autoStartLt.setOnClickListener(new IntentClickListener(this, 4, intent));
                    break;
                }
            }
        } catch (Exception ignore) {
        }

        // check for update button
        View updatesButton = findViewById(R.id.check_update_lt);
        // Code 1 and code 2 pick the update and contact actions; code 0 is used by the battery row
        // above.
        updatesButton.setOnClickListener(new SettingsClickListener(this, 1));
        View contactButton = findViewById(R.id.contact_lt);
        contactButton.setOnClickListener(new SettingsClickListener(this, 2));
        var appVerTv = (TextView) findViewById(R.id.app_ver_tv);
        // The version label is a fixed string and is not read from the package.
        appVerTv.setText("1.1.4.0");
    }
}
