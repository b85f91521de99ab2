/*
 * Tests ThemeActivity's dark-mode switch and its colour grid: picking a colour stores THEME_COLOR,
 * shows a toast, finishes the screen and changes how faces are drawn. The first test draws a
 * placed widget into bitmaps before and after each change and compares them with sameAs. The
 * middle test follows a custom colour from the picker to a saved entry, then removes it by long
 * click, restores it by undo and removes it for good once the undo window has passed. The last
 * builds a preview in the theme a face gets and compares its colorPrimary before and after
 * choosing Auto.
 */
package com.pelmetec.widgets.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.PreviewRegistry;
import app.ui.ColorAdapter;
import app.widgets.store.WidgetStore;

import com.pelmetec.widgets.FreshApp;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.ThemeActivity;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.WidgetData;
import com.pelmetec.widgets.launch.Launcher;
import com.pelmetec.widgets.receiver.WidgetProvider2x2;

import dialog.AppDialog;
import dialog.ButtonDialog;
import graphics.ThemeColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    /**
     * The value this test expects in THEME_COLOR after the Auto tile is tapped.
     */
    static final int AUTO = -2147483647;
    final Context context = FreshApp.get();
    final SharedPreferences prefs = context.getSharedPreferences("WIDGETS_PREF", Context.MODE_PRIVATE);

    /**
     * Returns the item view at an adapter position in the colour grid.
     */
    static View item(ThemeActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.color_grid)).holders.get(position).itemView;
    }

    // colorPrimary of the theme a face is built in
    int facePrimary() {
        // Builds the preview for WidgetData(3) and reads colorPrimary from the theme of the
        // preview's context, 0 when the attribute is missing.
        return ThemeColors.getColor(PreviewRegistry.createPreviewFor(context, new WidgetData(3)).context, R.attr.colorPrimary, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void darkModeAndThemeColourChangeAPlacedClockWidget() throws Exception {
        // face 7 (Big Retro) shows its time and date in the theme's colours
        int widgetId = Launcher.placeWidget(context, WidgetProvider2x2.class, 7);
        // Under native graphics the drawn bitmaps hold real pixels, so sameAs can tell one render
        // from another.
        Bitmap plain = Launcher.drawWidget(context, widgetId);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();

        activity.findViewById(R.id.ui_mode_dark).performClick();
        ShadowLooper.idleMainLooper();
        // Choosing dark stores UI_MODE 1, and the redrawn widget then differs from the plain one.
        assertEquals(1, prefs.getInt("UI_MODE", 0));
        Bitmap dark = Launcher.drawWidget(context, widgetId);
        assertFalse(plain.sameAs(dark));

        // add tile, Auto, then the database's colours: white, black, #F5F5F5, #212121, red
        item(activity, 6).performClick();
        ShadowLooper.idleMainLooper();
        // Picking a listed colour stores its ARGB value, shows the custom-theme toast, finishes
        // the screen and redraws the widget again.
        assertEquals(0xFFF44336, prefs.getInt("THEME_COLOR", 0));
        assertEquals("Applied custom widgets theme", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(dark.sameAs(Launcher.drawWidget(context, widgetId)));
    }

    @Test
    public void customColourFromThePickerIsAppliedAndRemovableWithUndo() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // Position 0 opens a colour picker dialog; its positive button applies the picker's
        // current colour, red here as the assertion shows.
        item(activity, 0).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, prefs.getInt("THEME_COLOR", 0));
        assertTrue(activity.isFinishing());

        // the picked colour comes back as the first user colour, selected
        activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        ColorAdapter adapter = (ColorAdapter) ((RecyclerView) activity.findViewById(R.id.color_grid)).getAdapter();
        // A fresh screen lists the saved colour at index 1 of the adapter's colours and marks it
        // selected.
        assertEquals(new ColorPref(Color.RED, 0), adapter.colors.get(1));
        assertEquals(adapter.colors.get(1), adapter.selected);
        // The long click on grid position 2 takes that colour out of the list at once and shows a
        // ButtonDialog whose action puts it back at index 1.
        item(activity, 2).performLongClick();
        assertFalse(adapter.colors.contains(new ColorPref(Color.RED, 0)));
        ((ButtonDialog) AppDialog.current).action.performClick();
        assertEquals(new ColorPref(Color.RED, 0), adapter.colors.get(1));
        // After undo the store still returns one saved colour for this query.
        assertEquals(1, new WidgetStore(context).loadColors(new int[]{1}, true).size());

        // A second long click with no undo is written to the store once three seconds pass,
        // leaving the same query empty.
        item(activity, 2).performLongClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(new WidgetStore(context).loadColors(new int[]{1}, true).isEmpty());
    }

    @Test
    public void autoThemeColourKeepsThePlainTheme() {
        // The primary colour of the plain theme, read before any THEME_COLOR is stored.
        int plain = facePrimary();
        prefs.edit().putInt("THEME_COLOR", 0xFFF44336).commit();
        assertNotEquals(plain, facePrimary());

        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // Position 1 is the Auto tile: it stores AUTO, shows the auto-theme toast and builds faces
        // in the plain theme again.
        item(activity, 1).performClick();
        assertEquals(AUTO, prefs.getInt("THEME_COLOR", 0));
        assertEquals("Applied auto system theme", ShadowToast.getTextOfLatestToast());
        assertEquals(plain, facePrimary());
    }
}
