package ui;

import app.ui.BaseActivity;

/**
 * The home grid's battery-optimisation card: owner opens the settings and records
 * BATT_OPT_ACTIONED.
 */
public final class BatteryPrompt {
    public final BaseActivity owner;

    public BatteryPrompt(BaseActivity owner) {
        this.owner = owner;
    }
}
