/*
 * Theme screen that stores a UI mode and a widget theme colour in SharedPreferences. onCreate sets
 * up the preference and widget stores and registers the colour picker launcher. onStart checks the
 * chip for the saved UI_MODE, sizes the colour grid and fills it through an adapter that receives
 * that launcher. Choosing a colour reaches applyColor, which saves THEME_COLOR, refreshes widgets
 * and closes the screen with RESULT_OK, but only when the colour changed. The value -2147483647 is
 * the THEME_COLOR read default and the value applyColor reports as the auto system theme.
 */
package com.pelmetec.widgets.activity;

import viewcompat.ViewInsets;
import viewcompat.ViewRegistry;

import editors.EditorHandler;

import app.ui.ColorAdapter;
import app.ui.WindowInsetsPaddingListener;

import app.widgets.store.WidgetStore;
import prefs.PreferenceStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetec.widgets.util.WidgetUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.ColorPref;

import compat.CompatActivity;

import java.util.HashMap;
import java.util.WeakHashMap;

import A.ActionDispatcher;

public class ThemeActivity extends CompatActivity {
    /**
     * Equal to the UI_MODE default read in onStart, which maps to the system chip.
     */
    public static final int DEFAULT_MODE = 0;

    public Context appContext;
    /**
     * Rebuilt in onStart from the colour adapter and grid, so it is replaced on every start.
     */
    public EditorHandler colorGrid;
    /**
     * Registered once in onCreate and handed to each new colour adapter.
     */
    public ActivityResultLauncher colorPickerLauncher;
    public PreferenceStore preferences;
    public WidgetStore widgetStore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fade_in, 0);
        setContentView(R.layout.activity_theme);

        // load saved preferences
        appContext = getApplicationContext();
        preferences = new PreferenceStore(appContext);
        widgetStore = new WidgetStore(appContext);

        // register the launcher handed to the color grid
        ActivityResultContract pickerContract = new ActivityResultContract(4);
        // registerForActivityResult has to be called before the activity is started, so it is done
        // here and not in onStart.
        colorPickerLauncher = registerForActivityResult(new PreferenceStore(18, this), pickerContract);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // map UI modes to chip ids and back
        var uiModeToID = new HashMap<Integer, Integer>();
        // The two maps must stay exact inverses: the saved mode is turned into a chip id through
        // uiModeToID, and the change listener receives idToUIMode to map back.
        uiModeToID.put(0, R.id.ui_mode_system);
        uiModeToID.put(1, R.id.ui_mode_dark);
        uiModeToID.put(2, R.id.ui_mode_light);
        uiModeToID.put(3, R.id.ui_mode_inverse);
        var idToUIMode = new HashMap<Integer, Integer>();
        idToUIMode.put(R.id.ui_mode_system, 0);
        idToUIMode.put(R.id.ui_mode_dark, 1);
        idToUIMode.put(R.id.ui_mode_light, 2);
        idToUIMode.put(R.id.ui_mode_inverse, 3);

        // check the saved UI mode
        int savedMode = preferences.sharedPreferences.getInt("UI_MODE", 0);
        // Example: a saved mode of 1 finds ui_mode_dark and checks it; with no saved value, 0
        // selects the system chip.
        final Chip uiModeChip = findViewById(uiModeToID.get(savedMode));
        uiModeChip.setChecked(true);

        // update UI mode based on selection
        ChipGroup modeChips = findViewById(R.id.mode_chips);
        // The listener gets the id-to-mode map so a checked chip can be turned back into a mode
        // value.
        modeChips.setOnCheckedChangeListener(new WidgetStore(this, idToUIMode, 13, false));

        // load colors into a grid view
        RecyclerView gridView = findViewById(R.id.color_grid);

        // resize the grid view to 60% of the screen height
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        // Example: a real display height of 2400 px gives 1440 px; the cast drops any fraction.
        int reqHeight = (int) (size.y * 0.6f);
        params.height = reqHeight;

        var colorLayoutManager = new GridLayoutManager(4, 0);
        gridView.setLayoutManager(colorLayoutManager);
        // load available colors
        int positionToSelect = -1;
        // Only solid colours (category 1) are offered. The same array goes to both loadColors
        // calls and to the adapter.
        int[] colorTypes = {1};
        // The default -2147483647 is the value applyColor reports as the auto system theme.
        int themeColor = preferences.sharedPreferences.getInt("THEME_COLOR", -2147483647);
        var selectedColor = new ColorPref(themeColor, 0);
        // User colours (true) and built-in colours (false) are loaded separately and passed to the
        // adapter as separate lists.
        var userColors = widgetStore.loadColors(colorTypes, true);
        var defaultColors = widgetStore.loadColors(colorTypes, false);
        ColorAdapter colorAdapter = new ColorAdapter(this, userColors, defaultColors, selectedColor, true);

        colorGrid = new EditorHandler(this, colorAdapter, gridView, 3);
        colorAdapter.launcher = colorPickerLauncher;
        colorAdapter.colorTypes = colorTypes;
        // set callback to handle color selection action
        ActionDispatcher gridListener = new ActionDispatcher(23, this);
        colorAdapter.clickListener = gridListener;
        // show adapter to the grid view
        gridView.setAdapter(colorAdapter);

        // find the position of the saved state
        for (int i = 0; i < colorAdapter.colors.size(); i++) {
            if (((ColorPref) colorAdapter.colors.get(i)).equals(selectedColor)) {
                positionToSelect = i;
                break;
            }
        }

        // scroll near the saved position in the grid view
        if (positionToSelect >= 0) {
            // Scrolls to three items before the match; for example, a match at index 10 scrolls to
            // 7.
            gridView.scrollToPosition(positionToSelect - 3);
        }
    }

    /**
     * Called from the layout and from applyColor with a null view; the fade-out transition is set
     * right after finish.
     */
    public void finishActivity(View view) {
        finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        var parentLt = (ViewGroup) findViewById(R.id.parent_layout);
        // Applies window insets to the root layout as padding, using mode 1.
        var windowOnApplyListener = new WindowInsetsPaddingListener(parentLt, 1);
        WeakHashMap viewTags = ViewRegistry.views;
        ViewInsets.setInsetsListener(parentLt, windowOnApplyListener);
    }

    /**
     * Does nothing when the chosen colour already equals the stored one, and the screen stays
     * open. Otherwise it saves the colour, refreshes the widgets, shows a toast, sets RESULT_OK
     * and closes the screen.
     */
    public final void applyColor(final ColorPref selectedColor) {
        if (preferences.sharedPreferences.getInt("THEME_COLOR", -2147483647) != selectedColor.getColor()) {
            // save preference and inform user
            String infoStr;
            SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
            editor.putInt("THEME_COLOR", selectedColor.getColor());
            editor.commit();
            WidgetUtils.refreshWidgets(appContext, 2);
            // The toast text depends only on whether the colour equals the auto value -2147483647.
            if (selectedColor.getColor() == -2147483647) {
                infoStr = "Applied auto system theme";
            } else {
                infoStr = "Applied custom widgets theme";
            }
            Toast.makeText(appContext, infoStr, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finishActivity(null);
        }
    }
}
