package com.pelmetec.widgets;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import services.WidgetsDbHelper;

/** The test's application, without the database helper an earlier test's application left in the app's static. */
public final class FreshApp {
    public static Application get() {
        if (WidgetsDbHelper.instance != null) {
            WidgetsDbHelper.instance.close();
        }
        WidgetsDbHelper.instance = null;
        return RuntimeEnvironment.getApplication();
    }
}
