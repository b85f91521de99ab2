/*
 * Handles the settings rows by action code. Code 0 asks the system to exempt the app from battery
 * optimisation through an ActionDispatcher. Code 1 opens the store page through WidgetUtils. Any
 * other value composes a support mail.
 */
package ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.ui.SettingsLauncher;

import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.SettingsActivity;
import com.pelmetec.widgets.util.WidgetUtils;

import A.ActionDispatcher;

/**
 * Settings rows: 0 battery optimisation, 1 update check (store page), 2 contact by mail.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int action;

    public SettingsClickListener(SettingsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The battery request needs a package: URI that names this app, so that the
                    // system screen knows which app to exempt.
                    intent.setData(Uri.parse("package:" + activity.appContext.getPackageName()));
                    new ActionDispatcher(0, new SettingsLauncher(activity, intent)).perform();
                    return;
                }
            case 1:
                WidgetUtils.openStorePage(activity.appContext);
                return;
            // Every action other than 0 or 1 lands here, not only 2.
            default:
                {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps. The
                    // recipient goes in EXTRA_EMAIL instead.
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " 1.1.4.0");
                    // If no app can handle SENDTO, startActivity throws ActivityNotFoundException.
                    // The long toast then shows the no-mail message with the support address
                    // appended.
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity.appContext, activity.getString(R.string.no_mail_app_msg) + " support@mail.example", Toast.LENGTH_LONG).show();
                    }
                    return;
                }
        }
    }
}
