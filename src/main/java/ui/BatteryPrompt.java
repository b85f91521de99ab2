package ui;

import android.content.Context;

import app.ui.BaseActivity;
import prefs.PreferenceStore;

/**
 * The home grid's battery-optimisation card: the screen that opens the settings and the store
 * that records BATT_OPT_ACTIONED.
 */
public final class BatteryPrompt {
    public final BaseActivity owner;
    public final Context appContext;
    public final PreferenceStore preferences;

    public BatteryPrompt(BaseActivity owner) {
        this.owner = owner;
        this.appContext = owner.appContext;
        this.preferences = owner.preferences;
    }
}
