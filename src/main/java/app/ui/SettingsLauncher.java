package app.ui;

import android.content.Intent;

import com.pelmetec.widgets.activity.SettingsActivity;

/**
 * A settings screen to open from SettingsActivity. ActionDispatcher.perform starts it, or shows
 * no_settings_msg when it cannot.
 */
public final class SettingsLauncher {
    public final SettingsActivity activity;
    public final Intent intent;

    public SettingsLauncher(SettingsActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
}
