/*
 * Robolectric tests that pin down the rules the widget path depends on, all through one
 * application context. AbstractWidgetUpdater.toGravity must map the alignment codes -11 to -19 and
 * 0 to fixed Gravity flags. The UI_MODE integer stored in WIDGETS_PREF must pick the theme a face
 * preview is built in, checked by reading colorPrimary back with and without the night qualifier.
 * WidgetStore must return saved widgets, active bindings and colours unchanged, and every face's
 * default Preference must survive JsonMapper's JSON round trip.
 */
package com.pelmetec.widgets.widgetpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import app.settings.PreviewRegistry;
import app.widget.render.AbstractWidgetUpdater;
import app.widgets.store.WidgetStore;

import com.pelmetec.widgets.FreshApp;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.data.WidgetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import graphics.ThemeColors;
import shared.JsonMapper;

/** The rules the widget path rests on: gravity codes, UI mode, the database and the stored JSON. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    private final Context context = FreshApp.get();

    @Test
    public void alignmentCodesMapToGravity() {
        // Codes -15 and 0 both expect Gravity.CENTER.
        int[][] codeGravity = {{-11, Gravity.TOP | Gravity.CENTER_HORIZONTAL},
                {-12, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL}, {-13, Gravity.CENTER_VERTICAL | Gravity.START},
                {-14, Gravity.CENTER_VERTICAL | Gravity.END}, {-15, Gravity.CENTER}, {-16, Gravity.TOP | Gravity.START},
                {-17, Gravity.TOP | Gravity.END}, {-18, Gravity.BOTTOM | Gravity.START},
                {-19, Gravity.BOTTOM | Gravity.END}, {0, Gravity.CENTER}};
        for (int[] pair : codeGravity) {
            // The code in the message names the pair that failed.
            assertEquals("code " + pair[0], pair[1], AbstractWidgetUpdater.toGravity(pair[0]));
        }
    }

    // colorPrimary of the theme a face ends up built in
    int facePrimary(int uiMode) {
        // commit() writes synchronously, so the mode is stored before the preview below is built.
        context.getSharedPreferences("WIDGETS_PREF", Context.MODE_PRIVATE).edit().putInt("UI_MODE", uiMode).commit();
        // Builds renderer 7 as a preview and reads colorPrimary from the themed context that the
        // preview carries.
        return ThemeColors.getColor(PreviewRegistry.createPreviewFor(context, new WidgetData(7)).context, R.attr.colorPrimary, 0);
    }

    @Test
    public void uiModeChoosesTheTheme() {
        // Without night, modes 0 and 2 expect light and 1 and 3 expect dark. With night, 0 and 3
        // flip while 1 and 2 stay, so 1 and 2 are fixed while 0 follows the system and 3 inverts
        // it.
        int dark = 0xFFD0BCFF, light = 0xFF6750A4;
        assertEquals(light, facePrimary(0));
        assertEquals(dark, facePrimary(1));
        assertEquals(light, facePrimary(2));
        assertEquals(dark, facePrimary(3));
        // The night qualifier stays in force for the rest of this test.
        RuntimeEnvironment.setQualifiers("+night");
        assertEquals(dark, facePrimary(0));
        assertEquals(light, facePrimary(3));
        assertEquals(dark, facePrimary(1));
        assertEquals(light, facePrimary(2));
    }

    @Test
    public void widgetsRoundTripThroughTheDatabase() {
        WidgetStore store = new WidgetStore(context);
        WidgetData saved = new WidgetData(7);
        // Each field gets a non-default value and the three times differ, so a swapped or dropped
        // column makes the test fail.
        saved.getPreference().putInt(6, 55);
        saved.setStock(true);
        saved.setFavTime(5);
        saved.setApplyTime(6);
        saved.setEditTime(7);
        int rowId = store.saveWidget(saved);
        WidgetData back = store.loadWidgetById(rowId);
        assertEquals(7, back.getRendererId());
        assertEquals(rowId, back.getWidgetId());
        assertEquals(55, back.getPreference().getInt(6, 0));
        assertTrue(back.isStock());
        assertEquals(Arrays.asList(5L, 6L, 7L), Arrays.asList(back.getFavTime(), back.getApplyTime(), back.getEditTime()));
        // A row id with no row still loads a widget with renderer 0, not null.
        assertEquals(0, store.loadWidgetById(rowId + 1).getRendererId());

        // the face bound to an app widget: the latest save replaces the row; none gives the chooser
        store.saveActiveWidget(42, saved);
        assertEquals(55, store.loadWidget(42).getPreference().getInt(6, 0));
        store.saveActiveWidget(42, new WidgetData(3));
        WidgetData active = store.loadWidget(42);
        assertEquals(3, active.getRendererId());
        // The active widget carries the app widget id 42, not a row id.
        assertEquals(42, active.getWidgetId());
        WidgetData none = store.loadWidget(43);
        assertEquals(0, none.getRendererId());
        assertEquals(43, none.getWidgetId());
    }

    @Test
    public void coloursRoundTripThroughTheDatabase() {
        WidgetStore store = new WidgetStore(context);
        // saveColor returns the stored colour, and the solid load must return the same id.
        ColorPref solid = store.saveColor(new ColorPref("#123456"));
        ColorPref gradient = store.saveColor(new ColorPref(new int[]{Color.RED, Color.BLUE},
                GradientDrawable.Orientation.TL_BR));
        ArrayList solids = store.loadColors(new int[]{1}, true);
        assertEquals(Arrays.asList(solid), solids);
        assertEquals(solid.getId(), ((ColorPref) solids.get(0)).getId());
        // Kinds {1} yield only the solid colour. Adding 4 brings in the gradient, for two entries
        // in all.
        ArrayList both = store.loadColors(new int[]{1, 4}, true);
        assertTrue(both.contains(gradient));
        assertEquals(2, both.size());
        assertFalse(store.loadColors(new int[]{1}, false).contains(solid));
        store.deleteColor(solid);
        assertEquals(Arrays.asList(gradient), store.loadColors(new int[]{1, 4}, true));
    }

    @Test
    public void everyFaceDefaultSurvivesTheJsonRoundTrip() {
        JsonMapper mapper = new JsonMapper();
        for (int face : PreviewRegistry.previewOrder) {
            Preference defaults = PreviewRegistry.getPreview(face).createPreference();
            Preference back = (Preference) mapper.fromJson(Preference.class, mapper.toJson(defaults));
            String id = "face " + face;
            // Each collection is compared on its own, so a failure names the one that changed.
            assertEquals(id, defaults.ints, back.ints);
            assertEquals(id, defaults.strings, back.strings);
            assertEquals(id, defaults.colors, back.colors);
            assertEquals(id, defaults.cities, back.cities);
            assertEquals(id, defaults.lists, back.lists);
        }
    }
}
