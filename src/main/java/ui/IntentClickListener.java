/*
 * Click handler that wraps the activity and a ready-made Intent in a SettingsLauncher. On each
 * click it calls perform on an ActionDispatcher built with the stored mode.
 */
package ui;

import android.content.Intent;
import android.view.View;

import app.ui.SettingsLauncher;

import com.pelmetec.widgets.activity.SettingsActivity;

import A.ActionDispatcher;

/**
 * Opens a settings screen found by SettingsActivity (the vendor auto-start screen).
 */
public final class IntentClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int mode;
    public final Intent intent;

    public IntentClickListener(SettingsActivity activity, int mode, Intent intent) {
        this.activity = activity;
        this.mode = mode;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        // A new dispatcher and launcher are built on each click, so the same intent is reused
        // every time.
        new ActionDispatcher(mode, new SettingsLauncher(activity, intent)).perform();
    }
}
