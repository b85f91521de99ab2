package app.ui;

import android.content.Context;
import android.os.Bundle;

import app.widgets.store.WidgetStore;
import compat.CompatActivity;
import prefs.PreferenceStore;

/**
 * Base of the app's screens: the application context, the WIDGETS_PREF store and the widget
 * database.
 */
public class BaseActivity extends CompatActivity {
    public Context appContext;
    public PreferenceStore preferences;
    public WidgetStore widgetStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        preferences = new PreferenceStore(appContext);
        widgetStore = new WidgetStore(appContext);
    }
}
