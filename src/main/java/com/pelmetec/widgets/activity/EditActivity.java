/*
 * Runs the screen that edits one widget's settings, shows a preview of it, and offers save, update
 * or delete. onCreate reads the widget ids from the launch extras and loads the WidgetData from
 * WidgetStore. It then gets an updater from PreviewRegistry and takes the editor schema
 * (PreferenceSchema) and the default Preference from that updater. Each schema rule becomes a tab,
 * and buildEditor inflates the editor that fits the rule keyed by selectedTab. The editors show
 * widgetPreference, while resetPref and the image editor change it. Picker and permission results
 * come back through launchers registered in onCreate, and city and location lookups report back on
 * the main thread through task listeners.
 */
package com.pelmetec.widgets.activity;

import callbacks.PreviewRefresher;
import callbacks.ItemClickHandler;

import handlers.ResultHandler;

import viewcompat.ViewInsets;
import viewcompat.ViewRegistry;

import editors.EditorHandler;

import app.dispatch.MainThreadExecutor;
import app.dispatch.TaskExecutor;

import app.settings.BillingManager;
import app.settings.PreviewRegistry;
import app.settings.WeatherApi;
import app.settings.WeatherApiProvider;

import app.ui.ActivityCallbacks;
import app.ui.AlignClickListener;
import app.ui.BaseActivity;
import app.ui.BillingStateListener;
import app.ui.CityEditorActionListener;
import app.ui.CitySearchWatcher;
import app.ui.ColorAdapter;
import app.ui.DeleteClickListener;
import app.ui.DialogCloseAction;
import app.ui.DispatchClickListener;
import app.ui.EditCityClickListener;
import app.ui.EditorCallback;
import app.ui.EditorListener;
import app.ui.ErrorMessageListener;
import app.ui.FlagChipListener;
import app.ui.ImageGridAdapter;
import app.ui.ImageListController;
import app.ui.SaveClickListener;
import app.ui.SelectionListener;
import app.ui.SliderChangeListener;
import app.ui.SliderTouchListener;
import app.ui.TabSelectedListener;

import app.widgets.store.WidgetStore;

import app.widget.render.AbstractWidgetUpdater;

import A.ActionDispatcher;

import apicall.ApiCallBuilder;

import citysearch.CitySelectHandler;

import component.AppComponent;

import config.PreferenceSchema;
import config.PresetHelpers;
import config.SchemaRule;

import location.LocationApi;
import location.LocationClient;

import tabview.TabEntry;

import validation.Validator;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetec.widgets.util.WidgetUtils;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiExceptionMapper;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.CityData;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.data.WidgetData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Its public fields are shared with the listener and callback objects built with this activity.
 * The static helpers selectCity and requestLocation take the activity as an argument instead of
 * running as instance methods.
 */
public class EditActivity extends BaseActivity {

    /**
     * Zero means no id was supplied. If both this and widgetId stay zero, onCreate finishes the
     * activity. A non-zero appWidgetId takes priority when the widget is loaded, and it also
     * decides between the update label and the save label in updateSaveButton.
     */
    public int appWidgetId = 0;
    public int widgetId = 0;

    public ViewGroup widgetContainer;
    public AbstractWidgetUpdater widgetUpdater;

    /**
     * Taken from the isAdd extra. When true, updateSaveButton hides the delete button and uses the
     * add icon and add label.
     */
    public boolean isAddMode;
    public WidgetData widgetData;
    public Preference widgetPreference;
    public Preference defaultPreference;
    public PreferenceSchema editorSpecs;
    /**
     * Used as the key into editorSpecs.rules and as the group key for every widgetPreference read
     * and write. The tabs are tagged with these same rule keys in onCreate.
     */
    public int selectedTab;

    /**
     * Holds the results of the latest city search. selectCity indexes it by the position of the
     * tapped dropdown item.
     */
    public List cityResults = new ArrayList();
    public ActivityResultLauncher colorLauncher;
    public ActivityResultLauncher imagePickerLauncher;
    public ActivityResultLauncher bluetoothLauncher;
    public ActivityResultLauncher locationPermissionLauncher;
    public LocationClient locationClient;
    /**
     * Replaced by buildEditor only for the color editor (type 4) and the image editor (type 11).
     * Other editor types leave the previous value in place.
     */
    public EditorCallback currentEditor;
    public BillingManager licenseChecker;
    public WeatherApi weatherApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the slide-in-from-bottom animation for the incoming screen and no animation for the
        // outgoing one.
        overridePendingTransition(R.anim.move_in_from_bottom, 0);
        setContentView(R.layout.activity_edit);
        appContext = getApplicationContext();
        widgetStore = new WidgetStore(appContext);
        // stateListener is declared at the end of the class, but its initializer runs when the
        // object is constructed, before onCreate. So it is already non-null here.
        licenseChecker = BillingManager.getInstance(appContext, stateListener);
        // init must run before weatherApi is read on the next line.
        WeatherApiProvider.init(appContext);
        weatherApi = WeatherApiProvider.weatherApi;
        LocationApi locationApiKey = LocationApi.key;
        ApiExceptionMapper listenerFactory = new ApiExceptionMapper();
        Looper mainLooper = getMainLooper();
        // Throws with the given message if the main looper is null. The location client below is
        // bound to this looper.
        Validator.checkNotNull(mainLooper, "Looper must not be null.");
        GoogleApi.Settings clientSettings =
                new GoogleApi.Settings(listenerFactory, mainLooper);
        Api.ApiOptions.NoOptions apiOptions = Api.ApiOptions.NO_OPTIONS;
        locationClient = new LocationClient(this, this, locationApiKey, apiOptions, clientSettings);

        // AndroidX requires each registerForActivityResult call to happen before the activity
        // reaches STARTED. That is why all four launchers are registered here in onCreate and not
        // later in buildEditor, where the color, image and bluetooth launchers are actually used.
        colorLauncher = registerForActivityResult(new EditorListener(this, 3), new ActivityResultContract(4));

        bluetoothLauncher = registerForActivityResult(
                new ActivityCallbacks(this),
                new ActivityResultContract(3));

        imagePickerLauncher = registerForActivityResult(
                new SelectionListener(this, 2),
                new ActivityResultContract(1));

        locationPermissionLauncher = registerForActivityResult(new SelectionListener(this, 3), new ActivityResultContract(3));

        // Without extras the three values keep their defaults: add mode off and both ids zero. The
        // check below then finishes the activity.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            isAddMode = b.getBoolean("isAdd", false);
            widgetId = b.getInt("widgetId", 0);
            appWidgetId = b.getInt("appWidgetId", 0);
        }

        if (widgetId == 0 && appWidgetId == 0) {
            finish();
            return;
        }
        widgetContainer = findViewById(R.id.widget_view);
        // A non-zero appWidgetId is preferred even when widgetId is also set. In that case,
        // widgetId is used only to decide whether the extras were empty.
        if (appWidgetId != 0) {
            widgetData = widgetStore.loadWidget(appWidgetId);
            // A renderer id of zero sends the user to HomeActivity with request code 2. When that
            // returns, onActivityResult passes the result code on with this appWidgetId and
            // finishes. The rest of onCreate still runs in the meantime.
            if (widgetData.getRendererId() == 0) {
                startActivityForResult(new Intent(appContext,
                                HomeActivity.class)
                                .putExtra("activeWidgetId", appWidgetId),
                        2);
            }
        } else {
            widgetData = widgetStore.loadWidgetById(widgetId);
        }
        widgetUpdater =
                PreviewRegistry.createPreviewFor(appContext, widgetData);

        WidgetUtils.fadeIn(widgetContainer);

        widgetPreference = widgetData.getPreference();

        // The schema and the default preference both come from the same updater, so the tabs, the
        // editors and the reset values all match the widget's renderer.
        editorSpecs = widgetUpdater.createConfig();
        defaultPreference = widgetUpdater.createPreference();

        TabLayout tabLayout = findViewById(R.id.group_tabs);
        // The shared listener is removed and then added back only if it is missing. This leaves
        // exactly one copy in the list before the tabs are rebuilt.
        tabLayout.selectedListeners.remove(tabSelectedListener);
        ArrayList listeners = tabLayout.selectedListeners;
        if (!listeners.contains(tabSelectedListener)) {
            listeners.add(tabSelectedListener);
        }
        tabLayout.removeAllTabs();

        // Creates one tab per rule key, in the key order of editorSpecs.rules. The key is stored
        // as the tab tag.
        for (Integer cId : editorSpecs.rules.keySet()) {
            String proIcon = "";
            // A rule type outside the updater's supportedTypes gets a star prefix, but only when
            // BillingManager.isSupported() is false. With billing supported, every tab shows its
            // plain label.
            if (!widgetUpdater.supportedTypes.contains(cId)) {
                if (!BillingManager.isSupported()) {
                    proIcon = "\u2605 ";
                }
            }
            TabEntry tab = tabLayout.newTab();
            tab.setText(proIcon + PreviewRegistry.getPropertyLabel(appContext, cId));
            tab.tag = cId;
            // The second argument is true only while the tab list is still empty, which means only
            // for the first tab added.
            tabLayout.addTab(
                    tab,
                    tabLayout.tabs.isEmpty());
        }
        // Selects the first tab if there is one, which lets tabSelectedListener react to the
        // initial tab. With an empty schema no tab is selected.
        TabEntry tab = tabLayout.getTabCount() <= 0 ? null : tabLayout.tabs.get(0);
        if (tab != null) {
            tab.select();
        }
        refreshPreview();
    }

    public final void refreshPreview() {
        // Posting to the container's message queue runs the refresh after work already queued on
        // that view, instead of inside the current call. onCreate, onResume, resetPref and the
        // image editor all use this same path.
        widgetContainer.post(new PreviewRefresher(19, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshPreview();
    }

    @Override
    public final void onAttachedToWindow() {
        ViewGroup parentLayout = findViewById(R.id.parent_layout);
        ViewGroup bottomLayout = findViewById(R.id.bottom_lt);
        // The parent and bottom layouts are passed together to the insets listener set on the
        // parent layout.
        WidgetStore insetsListener = new WidgetStore(parentLayout, 9, bottomLayout);
        // reads the registry so it is loaded before the listener is set
        WeakHashMap registeredViews = ViewRegistry.views;
        ViewInsets.setInsetsListener(parentLayout, insetsListener);
    }

    /**
     * The first press resets only the current group and switches the button to its labelled form.
     * A press while the label is showing copies every default, selects the first tab and shrinks
     * the button back to the square form. Either path then rebuilds the editor and refreshes the
     * preview.
     */
    public void resetPref(View view) {
        MaterialButton resetBtn = (MaterialButton) view;
        if (widgetPreference == null) {
            return;
        }
        // The button has two forms: labelled at wrap width with 10 icon padding, or a 40 by 40
        // square with no text and no padding, set by clearResetButton. Both methods take the same
        // WidgetUtils.isEmpty test on its current text to choose.
        if (WidgetUtils.isEmpty(
                resetBtn.getText().toString())) {
            // The rule type of the selected tab is passed with the group key, so the reset uses
            // the same kind of value that the editor for that tab shows.
            widgetPreference.resetGroup(
                    defaultPreference,
                    selectedTab,
                    editorSpecs.rules.get(selectedTab).type);
            MaterialButton button = findViewById(R.id.reset_btn);
            button.setText(R.string.reset_label);
            button.setIconPadding((int) WidgetUtils.dpToPx(10.0F));
            button.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            (int) WidgetUtils.dpToPx(40.0F)));
        } else {
            widgetPreference.copyFrom(defaultPreference);
            TabLayout tabLayout = findViewById(R.id.group_tabs);
            TabEntry tab = tabLayout.getTabCount() <= 0 ? null : tabLayout.tabs.get(0);
            if (tab != null) {
                tab.select();
            }
            clearResetButton();
        }
        buildEditor();
        refreshPreview();
    }

    public final boolean clearResetButton() {
        MaterialButton resetBtn = findViewById(R.id.reset_btn);
        // Returns false and leaves the button untouched when WidgetUtils.isEmpty holds for its text; true means
        // the button was just changed.
        if (WidgetUtils.isEmpty(
                resetBtn.getText().toString())) {
            return false;
        }
        resetBtn.setText("");
        resetBtn.setIconPadding(0);
        resetBtn.setLayoutParams(
                new LinearLayout.LayoutParams(
                        (int) WidgetUtils.dpToPx(40),
                        (int) WidgetUtils.dpToPx(40)));
        return true;
    }

    /**
     * Clears the holder and inflates one editor for the rule of selectedTab, picked by its type
     * code. A type matched by no branch leaves the holder empty, but it is still faded in.
     */
    public final void buildEditor() {
        ViewGroup editorHolder = findViewById(R.id.editor_container);
        editorHolder.removeAllViews();
        SchemaRule spec =
                editorSpecs.rules.get(selectedTab);
        int[] values = spec.values;
        int min = spec.min;
        // The slider spans spec.min to spec.max in 20 equal steps. Its listeners are detached
        // while range, step and value are set, so those setup calls do not reach
        // sliderChangeListener or sliderTouchListener. The listeners are attached again
        // afterwards.
        if (spec.type == 1) {
            getLayoutInflater().inflate(
                    R.layout.seek_editor_layout,
                    editorHolder,
                    true);
            Slider slider = findViewById(R.id.prop_seek);
            float minFloat = (float) min;
            float maxFloat = (float) spec.max;
            ArrayList changeListeners = slider.changeListeners;
            ArrayList touchListeners = slider.touchListeners;
            changeListeners.remove(sliderChangeListener);
            touchListeners.remove(sliderTouchListener);
            slider.setValueFrom(minFloat);
            slider.setValueTo(maxFloat);
            float stepSize = (maxFloat - minFloat) / 20.0f;
            // snap the stored value to the nearest step
            float offset = ((float) widgetPreference.getInt(selectedTab, 0)) - minFloat;
            // Worked example with min 0, max 100, step 5: a stored 13 gives remainder 3, which is
            // at least 2.5, so the value becomes 5 - 3 + 13 = 15. A stored 12 gives remainder 2,
            // so the value becomes 12 - 2 = 10. The result is then clamped into the range.
            float value = offset % stepSize;
            if (value >= stepSize / 2.0f) {
                value = (stepSize - value + offset) + minFloat;
            } else {
                value = (offset - value) + minFloat;
            }
            slider.setStepSize(stepSize);
            slider.setValue(Math.min(Math.max(value, minFloat), maxFloat));
            changeListeners.add(sliderChangeListener);
            touchListeners.add(sliderTouchListener);
        } else if (spec.type == 2) {
            getLayoutInflater().inflate(
                    R.layout.editor_chipgroup_layout,
                    editorHolder,
                    true);
            ChipGroup chipGroup =
                    findViewById(R.id.editor_chipgroup);
            chipGroup.removeAllViews();
            int length = values.length;
            for (int i = 0; i < length; i++) {
                int value = values[i];
                Chip chip = (Chip) getLayoutInflater().inflate(
                        R.layout.editor_chip_layout,
                        chipGroup,
                        false);
                // Each chip's view id is the absolute value of its option and its tag is the
                // option itself. A chip starts checked when the option equals the stored int,
                // which defaults to 0.
                chip.setId(Math.abs(value));
                chip.setTag(Integer.valueOf(value));
                chip.setText(
                        PreviewRegistry.getPropertyLabel(appContext, value));
                if (value == widgetPreference.getInt(
                        selectedTab,
                        0)) {
                    chip.setChecked(true);
                }
                chipGroup.addView(chip);
            }
            chipGroup.setOnCheckedChangeListener(new EditorListener(this, 0));
        } else if (spec.type == 3) {
            getLayoutInflater().inflate(
                    R.layout.editor_chipgroup_layout,
                    editorHolder,
                    true);
            ChipGroup chipGroup =
                    findViewById(R.id.editor_chipgroup);
            // Multiple selection is enabled because the stored int is read as a set of bit flags.
            chipGroup.setSingleSelection(false);
            chipGroup.removeAllViews();
            int length = values.length;
            for (int i = 0; i < length; i++) {
                int value = values[i];
                Chip chip = (Chip) getLayoutInflater().inflate(
                        R.layout.editor_chip_layout,
                        chipGroup,
                        false);
                chip.setId(Math.abs(value));
                chip.setTag(Integer.valueOf(value));
                chip.setText(
                        PreviewRegistry.getPropertyLabel(appContext, value));
                // A chip is checked when all of its bits are set in the stored int. With a stored
                // value of 5, option 4 is checked (5 & 4 = 4) and option 2 is not (5 & 2 = 0). An
                // option of 0 is checked for any stored value.
                if ((widgetPreference.getInt(
                        selectedTab,
                        0) & value) == value) {
                    chip.setChecked(true);
                }
                // Each chip gets its own FlagChipListener holding the group, in place of a single
                // group-level listener.
                chip.setOnCheckedChangeListener(new FlagChipListener(
                        this,
                        chipGroup));
                chipGroup.addView(chip);
            }
        } else if (spec.type == 4) {
            getLayoutInflater().inflate(
                    R.layout.color_editor_layout,
                    editorHolder,
                    true);
            RecyclerView rv =
                    findViewById(R.id.color_grid);
            rv.setLayoutManager(new GridLayoutManager(4, 0));
            ColorPref pref = widgetPreference.getColorPref(
                    selectedTab,
                    null);
            // The values are cloned so that changing the first 3 to 1 does not alter the schema's
            // own array. The flag records whether that swap took place and is passed to
            // ColorAdapter.
            int[] specColors = spec.values.clone();
            boolean isTransparentPref = false;
            // the first entry of type 3 is shown as type 1
            for (int i = 0; i < specColors.length; i++) {
                if (specColors[i] == 3) {
                    specColors[i] = 1;
                    isTransparentPref = true;
                    break;
                }
            }
            // Colors are loaded twice from the same type list, once with the flag true and once
            // with it false. The adapter receives both lists.
            ArrayList flaggedColors = widgetStore.loadColors(
                    specColors, true);
            ArrayList unflaggedColors = widgetStore.loadColors(
                    specColors, false);
            ColorAdapter adapter = new ColorAdapter(
                    this,
                    flaggedColors, unflaggedColors,
                    pref,
                    isTransparentPref);
            currentEditor = new EditorHandler(this, adapter, rv, 2);

            adapter.launcher = colorLauncher;
            adapter.colorTypes = specColors;
            adapter.clickListener = new EditorListener(this, 2);
            rv.setAdapter(adapter);
            // Looks for the first adapter color equal to the stored ColorPref and scrolls to the
            // position three before it. A match at 10 scrolls to 7. When nothing matches, the list
            // stays where it was.
            int position = 0;
            while (true) {
                ArrayList colors = adapter.colors;
                if (position < colors.size()) {
                    if (((ColorPref) colors.get(position)).equals(pref)) {
                        rv.scrollToPosition(position - 3);
                        break;
                    }
                    position++;
                } else {
                    break;
                }
            }
        } else if (spec.type == 6) {
            getLayoutInflater().inflate(
                    R.layout.align_editor_layout,
                    editorHolder,
                    true);
            // maps each alignment button id to its value
            HashMap map = new HashMap();
            map.put(PresetHelpers.putThenNext(-12, map,
                    PresetHelpers.putThenNext(-18, map,
                    PresetHelpers.putThenNext(-14, map,
                    PresetHelpers.putThenNext(-15, map,
                    PresetHelpers.putThenNext(-13, map,
                    PresetHelpers.putThenNext(-17, map,
                    PresetHelpers.putThenNext(-11, map,
                    PresetHelpers.putThenNext(-16, map,
                    R.id.start_top_btn, R.id.top_btn),
                    R.id.end_top_btn), R.id.start_btn),
                    R.id.center_btn), R.id.end_btn),
                    R.id.start_bottom_btn), R.id.bottom_btn),
                    R.id.end_bottom_btn), -19);
            // The key of each map entry is used as a view id, and the whole entry is handed to
            // that view's AlignClickListener.
            for (Map.Entry pair : (Set<Map.Entry>) map.entrySet()) {
                findViewById(
                        (int) pair.getKey(
                        )).setOnClickListener(new AlignClickListener(
                        this,
                        2,
                        pair));
            }
        } else if (spec.type == 7) {
            getLayoutInflater().inflate(
                    R.layout.city_editor_layout,
                    editorHolder,
                    true);
            View searchCityLt = findViewById(R.id.search_city_lt);
            AutoCompleteTextView searchCityTv =
                    findViewById(R.id.search_city_tv);
            MaterialButton editCityBtn =
                    findViewById(R.id.edit_city_btn);
            MaterialButton getCityBtn =
                    findViewById(R.id.get_city_btn);
            TextView errorMsgTv =
                    findViewById(R.id.err_msg_tv);
            View searchProgress =
                    findViewById(R.id.search_progress);
            // The edit button shows the stored city as "name, region" through formatCityName. When
            // no city is stored, an empty CityData is used as the default.
            editCityBtn.setText(
                    formatCityName(widgetPreference.getCity(
                            selectedTab,
                            new CityData())));
            searchCityTv.setDropDownVerticalOffset((int) (-WidgetUtils.dpToPx(60)));
            // The watcher receives the search field, the progress view and the error text, so
            // typing drives the search along with its progress and error display.
            searchCityTv.addTextChangedListener(new CitySearchWatcher(
                    this,
                    searchCityTv,
                    searchProgress,
                    errorMsgTv));

            searchCityTv.setOnItemClickListener(
                    new ItemClickHandler(1, this));
            searchCityTv.setOnEditorActionListener(
                    new CityEditorActionListener(this, 1));

            editCityBtn.setOnClickListener(new EditCityClickListener(
                    editCityBtn,
                    searchProgress,
                    errorMsgTv,
                    searchCityLt));

            getCityBtn.setOnClickListener(
                    new DispatchClickListener(0, this));
        } else if (spec.type == 8) {
            getLayoutInflater().inflate(
                    R.layout.ble_devices_layout,
                    editorHolder,
                    true);

            ChipGroup chipGroup =
                    findViewById(R.id.editor_chipgroup);
            TextView errorMsgTv =
                    findViewById(R.id.err_msg_tv);
            chipGroup.removeAllViews();
            // Without BLUETOOTH_CONNECT the chips are hidden, the error text shows the HTML access
            // message, and the permission is requested through bluetoothLauncher. On this path no
            // device chips are built.
            if (appContext.checkSelfPermission(
                    Manifest.permission.BLUETOOTH_CONNECT) !=
                    PackageManager.PERMISSION_GRANTED) {
                errorMsgTv.setText(
                        Html.fromHtml(
                                getString(
                                        R.string.ble_access_desc),
                                Html.FROM_HTML_MODE_LEGACY));
                errorMsgTv.setVisibility(View.VISIBLE);
                chipGroup.setVisibility(View.GONE);
                bluetoothLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT, null);
            } else {
                BluetoothAdapter bluetoothAdapter =
                        ((BluetoothManager)
                                appContext.getSystemService(
                                        Context.BLUETOOTH_SERVICE))
                                .getAdapter();
                Set<BluetoothDevice> bondedDevices =
                        bluetoothAdapter.getBondedDevices();
                if (WidgetUtils.isEmpty(bondedDevices)) {
                    errorMsgTv.setText("No paired bluetooth devices");
                    errorMsgTv.setVisibility(View.VISIBLE);
                    chipGroup.setVisibility(View.GONE);
                } else {
                    for (BluetoothDevice bDevice : bondedDevices) {
                        Chip chip = (Chip) getLayoutInflater().inflate(
                                R.layout.editor_chip_layout,
                                chipGroup,
                                false);
                        // Each device chip is tagged with the device address. It starts checked
                        // when that address equals the stored string for this group.
                        chip.setTag(bDevice.getAddress());
                        chip.setText(
                                WidgetUtils.deviceName(
                                        appContext,
                                        bDevice));
                        if (bDevice.getAddress().equals(
                                widgetPreference.getString(
                                        selectedTab,
                                        null))) {
                            chip.setChecked(true);
                        }
                        chipGroup.addView(chip);
                    }
                    chipGroup.setOnCheckedChangeListener(
                            new ActivityCallbacks(this));
                }
            }
        } else if (spec.type == 9) {
            getLayoutInflater().inflate(
                    R.layout.editor_chipgroup_layout,
                    editorHolder,
                    true);
            ChipGroup chipGroup =
                    findViewById(R.id.editor_chipgroup);
            chipGroup.removeAllViews();
            // Finds the apps that can open an audio item from the media store, by querying the
            // activities that handle an ACTION_VIEW intent with that URI and an audio type.
            Intent playlistIntent = new Intent(Intent.ACTION_VIEW);
            playlistIntent.setDataAndType(Uri.withAppendedPath(
                            MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                            "1"),
                    "audio/*");
            List launchablePackages = getPackageManager().queryIntentActivities(
                    playlistIntent,
                    0);

            // The package set saved under MEDIA_APP_PKGS comes first. Resolved packages are
            // appended only if not already listed, so no package appears twice. When nothing is
            // saved, only the resolved packages are used.
            Set addedPkgList = preferences.sharedPreferences.getStringSet(
                    "MEDIA_APP_PKGS",
                    null);

            ArrayList pkgList;
            if (addedPkgList == null) {
                pkgList = new ArrayList();
            } else {
                pkgList = new ArrayList<String>(addedPkgList);
            }
            ArrayList allPkgList = new ArrayList<String>(pkgList);

            for (Object o : launchablePackages) {
                ResolveInfo info = (ResolveInfo) o;

                if (!allPkgList.contains(info.activityInfo.packageName)) {
                    allPkgList.add(info.activityInfo.packageName);
                }
            }

            // The fixed all-apps key is placed at index 0, so its chip always comes first.
            allPkgList.add(0, "com.pelmetec.ALL_APPS_PKG");

            for (Object o : allPkgList) {
                String pkg = (String) o;

                String label = WidgetUtils.appLabel(
                        getPackageManager(),
                        pkg);
                // createChip tags the chip with the package name and checks it when that name
                // equals the stored string.
                Chip chip = createChip(pkg, label, chipGroup);

                chipGroup.addView(chip);
            }
            chipGroup.setOnCheckedChangeListener(new SelectionListener(this, 0));
        } else if (spec.type == 10) {
            getLayoutInflater().inflate(
                    R.layout.editor_chipgroup_layout,
                    editorHolder,
                    true);
            ChipGroup chipGroup =
                    findViewById(R.id.editor_chipgroup);
            chipGroup.removeAllViews();

            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> launchablePackages = getPackageManager().queryIntentActivities(
                    mainIntent,
                    0);

            // Keying by package merges apps that have several launcher activities into one chip.
            Map labelsByPkg = new HashMap();

            for (ResolveInfo launchablePackage : launchablePackages) {
                String pkg = launchablePackage.activityInfo.packageName;
                String label = WidgetUtils.appLabel(
                        getPackageManager(), pkg);
                labelsByPkg.put(pkg, label);
            }

            // The default-action chip is added before the sorted apps, so it always comes first.
            Chip chip = createChip(
                    "com.pelmetec.DEFAULT_ACTION",
                    "Default Action",
                    chipGroup);
            chipGroup.addView(chip);

            Set<Map.Entry<String, String>> entries =
                    labelsByPkg.entrySet();
            ArrayList<Map.Entry<String, String>> entryList =
                    new ArrayList<>(entries);

            // Sorts by app label ascending. The LinkedHashMap below keeps that order when the
            // chips are built.
            entryList.sort(Map.Entry.comparingByValue());

            LinkedHashMap<String, String> sortedMap = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : entryList) {
                sortedMap.put(entry.getKey(), entry.getValue());
            }

            for (Map.Entry entry : sortedMap.entrySet()) {
                String pkg = (String) entry.getKey();
                String label = (String) entry.getValue();
                chip = createChip(pkg, label, chipGroup);
                chipGroup.addView(chip);
            }
            chipGroup.setOnCheckedChangeListener(new EditorListener(this, 1));
        } else if (spec.type == 11) {
            getLayoutInflater().inflate(
                    R.layout.image_picker_layout,
                    editorHolder,
                    true);
            RecyclerView rv =
                    findViewById(R.id.images_grid);
            File imagesDir = new File(
                    getFilesDir(),
                    "images");
            // listFiles returns null when the images directory is missing or cannot be read. The
            // null check then leaves only the placeholder entry.
            File[] filesList = imagesDir.listFiles();
            ArrayList imagesList = new ArrayList<String>();
            List imgs = widgetPreference.getList(
                    selectedTab,
                    null);
            ArrayList savedImages = new ArrayList<String>(imgs);
            // The placeholder resource URI is always at index 0, and every file path in the
            // directory follows it.
            imagesList.add("android.resource://com.pelmetec.widgets/drawable/placeholder");
            if (filesList != null) {
                for (File file : filesList) {
                    imagesList.add(file.getPath());
                }
            }
            // Removes saved selections whose file is no longer in the list. The trimmed list is
            // written back to the preference and the preview is refreshed, so deleted images drop
            // out of both.
            savedImages.removeIf(x -> !imagesList.contains(x));
            widgetPreference.putList(selectedTab, savedImages);
            refreshPreview();

            ActivityResultLauncher launcher = imagePickerLauncher;
            ImageGridAdapter imageAdapter = new ImageGridAdapter();
            imageAdapter.images = imagesList;
            imageAdapter.selectedImages = savedImages;
            imageAdapter.launcher = launcher;
            imageAdapter.activity = this;

            GridLayoutManager layoutManager = new GridLayoutManager(4);
            rv.setLayoutManager(layoutManager);
            // The controller shares the savedImages list and the adapter that the grid displays.
            imageAdapter.listener = new ImageListController(
                    this,
                    spec,
                    savedImages,
                    imageAdapter,
                    rv);

            currentEditor = new ActivityCallbacks(this);
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(imageAdapter);
        } else if (spec.type == 5) {
            getLayoutInflater().inflate(
                    R.layout.editor_chipgroup_layout,
                    editorHolder,
                    true);
            ChipGroup chipGroup =
                    findViewById(R.id.editor_chipgroup);
            chipGroup.removeAllViews();
            // Option ids come from spec.keys. Labels are taken by the same index from spec.labels,
            // or the ids themselves are shown when labels is null.
            for (int i = 0; i < spec.keys.length; i++) {
                String id = spec.keys[i];
                String label = spec.labels == null
                        ? id
                        : spec.labels[i];
                Chip chip = (Chip) getLayoutInflater().inflate(
                        R.layout.editor_chip_layout,
                        chipGroup,
                        false);
                chip.setTag(id);
                chip.setText(label);
                if (id.equals(widgetPreference.getString(
                        selectedTab,
                        null))) {
                    chip.setChecked(true);
                }
                chipGroup.addView(chip);
            }
            chipGroup.setOnCheckedChangeListener(new SelectionListener(this, 1));
        }

        WidgetUtils.fadeIn(editorHolder);
    }

    public final Chip createChip(
            String value,
            String label,
            ChipGroup chipGroup) {

        Chip chip = (Chip) getLayoutInflater().inflate(
                R.layout.editor_chip_layout,
                chipGroup,
                false);
        chip.setTag(value);
        chip.setText(label);
        // A null value never produces a checked chip. Otherwise the chip is checked when its value
        // equals the stored string for selectedTab.
        if (value != null && value.equals(widgetPreference.getString(selectedTab, null))) {
            chip.setChecked(true);
        }
        return chip;
    }

    /**
     * Formats as "name, region", with the country in place of the region when WidgetUtils.isEmpty holds for the
     * region.
     */
    public static String formatCityName(CityData cityData) {
        return cityData.getName() + ", "
                + (WidgetUtils.isEmpty(cityData.getRegion())
                ? cityData.getCountry()
                : cityData.getRegion());
    }

    /**
     * Sets the save button's label, icon and click listener for add, save or update mode, and
     * marks it as premium when needed. It is called again when onActivityResult receives request
     * code 1.
     */
    public final void updateSaveButton() {
        boolean isPro = false;
        MaterialButton saveButton =
                findViewById(R.id.save_btn);
        MaterialButton deleteBtn =
                findViewById(R.id.delete_btn);

        if (isAddMode) {
            deleteBtn.setVisibility(View.GONE);
            saveButton.setIconResource(R.drawable.add_icon);
            saveButton.setText(R.string.add_new_label);
        } else {
            // Editing by widgetId shows the delete button with the save label. Editing by
            // appWidgetId shows the update label and leaves the delete button's visibility
            // unchanged.
            if (appWidgetId == 0) {
                deleteBtn.setVisibility(View.VISIBLE);
                saveButton.setText(
                        R.string.save_label);
            } else {
                saveButton.setText(
                        R.string.update_label);
            }
            saveButton.setIconResource(R.drawable.tick_icon_btn);
        }
        saveButton.setIconTintResource(R.color.whitish_gray);
        // The premium star is used only when billing is unsupported. In that case it appears when
        // the renderer is the first premium id, or when the current preference differs from a
        // fresh default anywhere outside the updater's supportedTypes.
        if (!BillingManager.isSupported()) {
            int n1 = widgetData.getRendererId();
            if (PreviewRegistry.premiumIds[0] == n1
                    || !widgetUpdater.createPreference().matchesExcept(
                            widgetData.getPreference(), widgetUpdater.supportedTypes)) {
                isPro = true;
            }
        }

        if (isPro) {
            saveButton.setIconResource(R.drawable.star_icon);
            saveButton.setIconTintResource(
                    R.color.accent_blue);
        }

        // The premium flag is passed to the save listener, so the click behaviour and the star
        // icon come from the same check.
        saveButton.setOnClickListener(new SaveClickListener(
                this, isPro, 2));

        // The delete listener is attached only when the delete button is visible. This covers
        // edits by widgetId and any layout default that leaves the button shown.
        if (deleteBtn.getVisibility() == View.VISIBLE) {
            deleteBtn.setOnClickListener(new DeleteClickListener(
                    this,
                    saveButton,
                    deleteBtn, 0));
        }
    }

    @Override
    public final void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 only refreshes the save button. Code 2, returning from the screen
        // launched in onCreate, forwards the result code with appWidgetId and closes this screen.
        // Other codes are passed only to super.
        if (requestCode == 1) {
            updateSaveButton();
            return;
        }
        if (requestCode == 2) {
            setResult(
                    resultCode, new Intent().putExtra(
                            "appWidgetId",
                            appWidgetId));
            finish();
        }
    }

    public static void selectCity(EditActivity act, int position) {
        TextView errorMsgTv;
        CityData cityData;
        try {
            // Nothing is fetched when the WidgetUtils.isEmpty test holds for cityResults or the chosen entry is
            // null; any exception thrown on the way is caught and dropped.
            if (!WidgetUtils.isEmpty(act.cityResults)) {
                // A position past the end of the list throws. The catch below then swallows the
                // error with no progress and no message shown.
                cityData = (CityData) act.cityResults.get(position);
                if (cityData != null) {
                    View searchCityLt = act.findViewById(R.id.search_city_lt);
                    errorMsgTv = act.findViewById(R.id.err_msg_tv);
                    View searchProgress = act.findViewById(R.id.search_progress);
                    AutoCompleteTextView searchCityTv = act.findViewById(R.id.search_city_tv);
                    MaterialButton editCityBtn = act.findViewById(R.id.edit_city_btn);
                    // The progress view is shown before the fetch starts. The success handler runs
                    // on the main thread, while the failure listener receives the same progress
                    // and error views.
                    searchProgress.setVisibility(View.VISIBLE);
                    TaskExecutor task = AppComponent.getInstance().fetch();
                    CitySelectHandler callback = new CitySelectHandler(act,
                            cityData,
                            editCityBtn,
                            searchCityLt,
                            searchCityTv,
                            searchProgress,
                            errorMsgTv);
                    task.addSuccessListener(MainThreadExecutor.INSTANCE, callback);
                    task.addFailureListener(new ErrorMessageListener(
                            searchProgress,
                            errorMsgTv,
                            1));
                }
            }
        } catch (Exception e) {
        }
    }

    public static void requestLocation(EditActivity act) {
        TextView errorMsgTv = act.findViewById(R.id.err_msg_tv);
        View searchProgress = act.findViewById(R.id.search_progress);
        // Without coarse location nothing happens and no progress is shown.
        if (act.appContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            searchProgress.setVisibility(View.VISIBLE);
            GoogleApi client = act.locationClient;
            ApiCallBuilder builder = ApiCallBuilder.create();
            builder.action = new ActionDispatcher(9, client);
            builder.methodKey = 2414;
            // The success callback runs on the main thread through MainThreadExecutor. Failures go
            // to an ErrorMessageListener with the same progress and error views.
            TaskExecutor task = client.runApiCall(0, builder.build());
            ResultHandler callback = new ResultHandler(act, searchProgress, errorMsgTv, 17, false);
            task.addSuccessListener(MainThreadExecutor.INSTANCE, callback);
            task.addFailureListener(new ErrorMessageListener(
                    searchProgress,
                    errorMsgTv,
                    0));
        }
    }

    /**
     * The listener objects are held in final fields so that buildEditor and onCreate can remove
     * and re-add the same instance. A new object each time would not match the one already
     * registered.
     */
    public final BillingStateListener stateListener =
            new BillingStateListener(this, 1);

    public final SliderChangeListener sliderChangeListener =
            new SliderChangeListener(this, 1);

    public final SliderTouchListener sliderTouchListener =
            new SliderTouchListener(this, 1);

    public final TabSelectedListener tabSelectedListener =
            new TabSelectedListener(this, 1);
}
