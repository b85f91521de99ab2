/*
 * Maps numeric widget style ids to configured preview updaters, and keeps the lookup tables that
 * settings screens read. createPreview switches on an id to build a renderer and sets its label,
 * preview image, provider and refresh settings. getPreview memoises those results in previewCache,
 * and createPreviewFor rebuilds an updater from stored WidgetData with a real context and
 * preference. At class load the static block walks previewOrder, which sends every id from 1 to 48
 * through getPreview, fills the cache and groups the ids by their provider's class name in
 * idsByProvider. The same block then fills propertyLabelIds, which getPropertyLabel turns into
 * localised strings.
 */
package app.settings;

import android.content.Context;

import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.data.WidgetData;
import com.pelmetec.widgets.receiver.WidgetProvider1x1;
import com.pelmetec.widgets.receiver.WidgetProvider2x1;
import com.pelmetec.widgets.receiver.WidgetProvider2x2;
import com.pelmetec.widgets.receiver.WidgetProvider3x1;
import com.pelmetec.widgets.receiver.WidgetProvider4x2;
import com.pelmetec.widgets.receiver.WidgetProvider4x2Min;

import app.widget.render.AbstractWidgetUpdater;
import app.widget.render.ClockWidgetRenderer;
import widget.style.ProviderPreview;
import widget.style.WidgetStyle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Declared abstract, so it cannot be instantiated. All of its state and behaviour is static and is
 * set up once, when the class is first initialised.
 */
public abstract class PreviewRegistry {
    /**
     * Lists the six provider classes that createPreview's cases assign. Calling getName() on an
     * entry gives a key that can be looked up in idsByProvider.
     */
    public static final Class<?>[] providerClasses = {WidgetProvider1x1.class,
            WidgetProvider2x1.class, WidgetProvider3x1.class, WidgetProvider2x2.class,
            WidgetProvider4x2.class, WidgetProvider4x2Min.class};

    /**
     * Maps a provider's fully qualified class name to the style ids that use it, in previewOrder
     * order. Because it is a LinkedHashMap, the keys keep the order in which each provider's first
     * id appears in previewOrder. It is final but assigned in the static block rather than here,
     * and the map itself stays mutable.
     */
    public static final LinkedHashMap<String, int[]> idsByProvider;
    /**
     * Must be declared above the static block. Static initialisers run in textual order, and the
     * block's getPreview calls would hit a null map if this field were initialised after it. It is
     * keyed by style id and holds the updater first built for that id.
     */
    public static final HashMap<Integer, AbstractWidgetUpdater> previewCache = new HashMap<>();
    /**
     * Positive keys name a property and negative keys name a choice for one; the values are string
     * resource ids. The map is filled in the static block after the preview loop, so it is still
     * empty while previews are built during class load.
     */
    public static final HashMap<Integer, Integer> propertyLabelIds = new HashMap<>();

    /**
     * Holds each id from 1 to 48 exactly once, so the static block builds and caches every preview
     * at class load.
     */
    public static final int[] previewOrder = new int[]{48, 13, 45, 46, 47, 43, 42, 44, 2, 41, 8, 7, 31, 40,
            17, 26, 16, 29, 36, 35, 34, 32, 37, 33, 30, 38, 39, 3, 28, 24, 19, 11, 18, 22, 5, 6,
            9, 23, 4, 20, 10, 1, 12, 27, 15, 14, 21, 25};

    /**
     * Only read as the Premium entry of the local category map in the static block. Id 45 is also
     * the one case in createPreview that builds a ProviderPreview.
     */
    public static final int[] premiumIds = new int[]{45};

    static {
        // The category map is filled here but not kept anywhere
        LinkedHashMap<String, int[]> map = new LinkedHashMap<>();
        // Assigned here because a static final field with no initialiser must be set exactly once,
        // in a static initialiser.
        idsByProvider = new LinkedHashMap<>();
        // New & Hot gets the previewOrder array itself, not a copy, so both names refer to the
        // same array.
        map.put("New & Hot", previewOrder);
        map.put("Premium", premiumIds);
        // Informative gets an empty array, so it lists no ids.
        map.put("Informative", new int[0]);
        // Each getPreview call here creates and caches a preview. After class load, previewCache
        // therefore holds ids 1 to 48, all built with a null context and a null preference. Any
        // exception thrown by a renderer constructor in this loop fails class initialisation, and
        // later uses of the class then throw NoClassDefFoundError.
        for (int id : previewOrder) {
            // The runtime class name, e.g. "com.pelmetec.widgets.receiver.WidgetProvider1x1", is
            // the same string providerClasses entries give from getName().
            String key = getPreview(id).widgetProvider.getClass().getName();
            // get returns null the first time a provider name is seen, which selects the new
            // int[1] branch below.
            int[] ids = idsByProvider.get(key);
            // Grows the array by one per id and copies the old entries, so ids stay in the order
            // previewOrder visits them. For example, ids 20 and 21 both get WidgetProvider2x1 in
            // createPreview, and 20 comes before 21 in previewOrder, so 20 sits before 21 in that
            // key's array.
            ids = ids != null ? Arrays.copyOf(ids, ids.length + 1) : new int[1];
            // The new last slot is left as 0 by either copyOf or new int[1], and it receives the
            // current id.
            ids[ids.length - 1] = id;
            // The put is required because copyOf returns a new array; without it the map would
            // keep the older, shorter one.
            idsByProvider.put(key, ids);
        }

        // Property keys to their label strings
        propertyLabelIds.put(2, R.string.prop_clock_style);
        propertyLabelIds.put(13, R.string.prop_dial_style);
        propertyLabelIds.put(1, R.string.prop_clock_color);
        propertyLabelIds.put(3, R.string.prop_bg_color);
        propertyLabelIds.put(4, R.string.prop_date_color);
        propertyLabelIds.put(7, R.string.prop_color1);
        propertyLabelIds.put(8, R.string.prop_color2);
        propertyLabelIds.put(9, R.string.prop_color3);
        propertyLabelIds.put(10, R.string.prop_color4);
        propertyLabelIds.put(5, R.string.prop_date);
        propertyLabelIds.put(6, R.string.prop_size);
        propertyLabelIds.put(12, R.string.prop_thickness);
        propertyLabelIds.put(11, R.string.prop_transparency);
        propertyLabelIds.put(14, R.string.prop_theme);
        propertyLabelIds.put(15, R.string.prop_align);
        propertyLabelIds.put(16, R.string.prop_hour_color);
        propertyLabelIds.put(17, R.string.prop_min_color);
        propertyLabelIds.put(18, R.string.prop_style);
        propertyLabelIds.put(19, R.string.prop_city);
        propertyLabelIds.put(20, R.string.prop_action);
        propertyLabelIds.put(21, R.string.prop_device);
        propertyLabelIds.put(22, R.string.prop_source);
        propertyLabelIds.put(23, R.string.prop_text_size);
        propertyLabelIds.put(24, R.string.prop_variation);
        propertyLabelIds.put(25, R.string.prop_tap_action);
        propertyLabelIds.put(26, R.string.prop_photos);

        // The negative keys run from -1 to -15 and from -20 to -38. Keys -16 to -19 are never
        // registered, so getPropertyLabel returns the R.string.nil text for them.
        propertyLabelIds.put(-1, R.string.prop_style_1);
        propertyLabelIds.put(-2, R.string.prop_style_2);
        propertyLabelIds.put(-3, R.string.prop_style_3);
        propertyLabelIds.put(-4, R.string.prop_style_4);
        propertyLabelIds.put(-5, R.string.prop_style_5);
        propertyLabelIds.put(-6, R.string.prop_style_6);
        propertyLabelIds.put(-7, R.string.prop_show);
        propertyLabelIds.put(-8, R.string.prop_hide);
        propertyLabelIds.put(-9, R.string.prop_theme_default);
        propertyLabelIds.put(-10, R.string.prop_theme_album_art);
        propertyLabelIds.put(-11, R.string.prop_align_top);
        propertyLabelIds.put(-12, R.string.prop_align_bottom);
        propertyLabelIds.put(-13, R.string.prop_align_start);
        propertyLabelIds.put(-14, R.string.prop_align_end);
        propertyLabelIds.put(-15, R.string.prop_align_center);
        propertyLabelIds.put(-20, R.string.prop_action_wifi);
        propertyLabelIds.put(-21, R.string.prop_action_ble);
        propertyLabelIds.put(-22, R.string.prop_action_mobile_data);
        propertyLabelIds.put(-23, R.string.prop_action_hotspot);
        propertyLabelIds.put(-24, R.string.prop_action_airplane_mode);
        propertyLabelIds.put(-25, R.string.prop_action_gps);
        propertyLabelIds.put(-26, R.string.prop_action_dark_mode);
        propertyLabelIds.put(-27, R.string.prop_action_battery_saver);
        propertyLabelIds.put(-28, R.string.prop_action_auto_rotate);
        propertyLabelIds.put(-29, R.string.prop_action_dnd);
        propertyLabelIds.put(-30, R.string.prop_action_auto_brightness);
        propertyLabelIds.put(-31, R.string.prop_action_next_alarm);
        propertyLabelIds.put(-32, R.string.prop_action_silent_ringer);
        propertyLabelIds.put(-33, R.string.prop_source_1);
        propertyLabelIds.put(-34, R.string.prop_source_2);
        propertyLabelIds.put(-35, R.string.prop_source_3);
        propertyLabelIds.put(-36, R.string.prop_source_4);
        propertyLabelIds.put(-37, R.string.prop_source_5);
        propertyLabelIds.put(-38, R.string.prop_source_6);
    }

    /**
     * Resolves a property or option key to its text through the given context. A key missing from
     * propertyLabelIds, such as -16, falls back to R.string.nil instead of throwing. A null
     * context makes the getString call throw NullPointerException.
     */
    public static String getPropertyLabel(Context context, int propKey) {
        // The int key is autoboxed for the HashMap lookup, and a missing key yields null, which
        // the next line tests.
        Integer resId = propertyLabelIds.get(propKey);
        return context.getString(resId != null ? resId : R.string.nil);
    }

    /**
     * Builds a new updater for a style id on every call, with no caching. Callers that want the
     * shared instance use getPreview. Ids 1 to 48 map to fixed renderers, providers and preview
     * images. Any other id gets a ClockWidgetRenderer(0) labelled "Default", which keeps the
     * updater's default provider and preview image.
     */
    public static AbstractWidgetUpdater createPreview(int id, Context c, Preference p) {
        // Every case assigns one new updater before its break, so the variable is definitely
        // assigned at the return. A case added without an assignment would not compile.
        AbstractWidgetUpdater updater;
        // In the cases, WidgetStyle receives the style numbers 0 to 17 and ClockWidgetRenderer
        // receives 1 to 29, each number exactly once. ClockWidgetRenderer 0 is reached only
        // through the default branch.
        switch (id) {
            case 1:
                // Each call returns a distinct object, so the field writes that follow affect only
                // this instance. A copy already held in previewCache is left unchanged.
                updater = new WidgetStyle(2, c, p);
                updater.defaultLabel = "DC - Nothing Horizontal";
                updater.previewResId = R.drawable.preview_dc_nothing_horizontal;
                // Only the runtime class of this provider instance is read by the static block,
                // which uses it as the idsByProvider key.
                updater.widgetProvider = new WidgetProvider2x2();
                // Each case assigns its own new array, so no two updaters share a refreshGroups
                // array.
                updater.refreshGroups = new int[]{2};
                break;
            case 2:
                updater = new WidgetStyle(5, c, p);
                updater.defaultLabel = "DC - Overlap Pixel";
                updater.previewResId = R.drawable.preview_dc_overlap_pixel;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 3:
                // Cases without a refreshGroups assignment keep whatever the updater's constructor
                // sets.
                updater = new ClockWidgetRenderer(7,c,p);
                updater.defaultLabel = "AC - Pilot Bold2";
                updater.previewResId = R.drawable.preview_ac_pilot_bold2;
                updater.widgetProvider = new WidgetProvider2x2();
                break;
            case 4:
                updater = new ClockWidgetRenderer(11,c,p);
                updater.defaultLabel = "Battery - Bars";
                updater.previewResId = R.drawable.preview_battery_bars;
                updater.widgetProvider = new WidgetProvider2x2();
                // Group numbers repeat across related faces: ids 4, 11, 20, 22 and 37 all use
                // group 1, while ids 21 and 23 use group 6.
                updater.refreshGroups = new int[]{1};
                break;
            case 5:
                updater = new WidgetStyle(10, c, p);
                updater.defaultLabel = "Media - iOS Home";
                updater.previewResId = R.drawable.preview_media_ios_home;
                updater.widgetProvider = new WidgetProvider4x2();
                updater.refreshGroups = new int[]{3};
                // supportedTypes is added to rather than replaced, so the constructor must leave
                // it as a non-null collection. Because each call builds a new updater, the entry
                // is added once per instance and does not pile up. Ids 5, 13, 29 and 48 each add
                // 14.
                updater.supportedTypes.add(14);
                break;
            case 6:
                updater = new ClockWidgetRenderer(29,c,p);
                updater.defaultLabel = "DC - Long HyperOS";
                updater.previewResId = R.drawable.preview_dc_long_hyperos;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 7:
                updater = new ClockWidgetRenderer(25,c,p);
                updater.defaultLabel = "DC - Big Retro";
                updater.previewResId = R.drawable.preview_dc_big_retro;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 8:
                updater = new ClockWidgetRenderer(28, c, p);
                updater.defaultLabel = "DC - iOS Lock";
                updater.previewResId = R.drawable.preview_dc_ios_lock;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;

            case 9:
                updater = new WidgetStyle(1, c, p);
                updater.defaultLabel = "DC - Nothing Arrow";
                updater.previewResId = R.drawable.preview_dc_nothing_arrow;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 10:
                updater = new WidgetStyle(3, c, p);
                updater.defaultLabel = "DC - Nothing Mesh";
                updater.previewResId = R.drawable.preview_dc_nothing_mesh;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 11:
                updater = new ClockWidgetRenderer(15,c,p);
                updater.defaultLabel = "Battery - HGlow Bar";
                updater.previewResId = R.drawable.preview_battery_hbar;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{1};
                break;
            case 12:
                updater = new ClockWidgetRenderer(19,c,p);
                updater.defaultLabel = "Calendar - IosBig";
                updater.previewResId = R.drawable.preview_calendar_ios_big;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 13:
                updater = new WidgetStyle(12, c, p);
                updater.defaultLabel = "Media - Square 1";
                updater.previewResId = R.drawable.preview_media_square_1;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{3};
                updater.supportedTypes.add(14);
                break;
            case 14:
                updater = new ClockWidgetRenderer(2, c, p);
                updater.defaultLabel = "AC - Ios Round";
                updater.previewResId = R.drawable.preview_ac_ios_round;
                updater.widgetProvider = new WidgetProvider2x2();
                // Ids 14, 15, 38 and 39 each add 18 and set no refreshGroups.
                updater.supportedTypes.add(18);
                break;
            case 15:
                updater = new ClockWidgetRenderer(4,c,p);
                updater.defaultLabel = "AC - Ios Square";
                updater.previewResId = R.drawable.preview_ac_ios_square;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.supportedTypes.add(18);
                break;
            case 16:
                updater = new WidgetStyle(17, c, p);
                updater.defaultLabel = "Weather - SimpleIos";
                updater.previewResId = R.drawable.preview_weather_simple_ios;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                // Only ids 16 and 26 set asyncUpdate; every other case keeps the value the
                // constructor gave it.
                updater.asyncUpdate = true;
                break;
            case 17:
                updater = new ClockWidgetRenderer(20,c,p);
                updater.defaultLabel = "Calendar - IosEvent";
                updater.previewResId = R.drawable.preview_calendar_ios_event;
                updater.widgetProvider = new WidgetProvider2x2();
                // Ids 17 and 30 are the only faces with two groups, and both list 4 before 2.
                updater.refreshGroups = new int[]{4,2};
                break;
            case 18:
                updater = new WidgetStyle(15, c, p);
                updater.defaultLabel = "Settings - Toggle 1x1";
                updater.previewResId = R.drawable.preview_settings_toggle_1x1;
                // Ids 18, 22, 23, 25 and 26 are the only faces that use WidgetProvider1x1.
                updater.widgetProvider = new WidgetProvider1x1();
                updater.refreshGroups = new int[]{5};
                // Id 18 is the only case that adds three types (20, 7 and 8), and the only one in
                // group 5.
                updater.supportedTypes.add(20);
                updater.supportedTypes.add(7);
                updater.supportedTypes.add(8);
                break;
            case 19:
                updater = new WidgetStyle(0, c, p);
                updater.defaultLabel = "DC - M3 Square";
                updater.previewResId = R.drawable.preview_dc_m3_square;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 20:
                updater = new ClockWidgetRenderer(17,c,p);
                updater.defaultLabel = "Battery - Phone 2x1";
                updater.previewResId = R.drawable.preview_battery_phone_2x1;
                // Ids 20 and 21 are the only faces that use WidgetProvider2x1.
                updater.widgetProvider = new WidgetProvider2x1();
                updater.refreshGroups = new int[]{1};
                break;
            case 21:
                updater = new ClockWidgetRenderer(13,c,p);
                updater.defaultLabel = "Battery - Ble 2x1";
                updater.previewResId = R.drawable.preview_battery_ble_2x1;
                updater.widgetProvider = new WidgetProvider2x1();
                updater.refreshGroups = new int[]{6};
                break;
            case 22:
                updater = new ClockWidgetRenderer(16,c,p);
                updater.defaultLabel = "Battery - Phone 1x1";
                updater.previewResId = R.drawable.preview_battery_phone_1x1;
                updater.widgetProvider = new WidgetProvider1x1();
                updater.refreshGroups = new int[]{1};
                break;
            case 23:
                updater = new ClockWidgetRenderer(12,c,p);
                updater.defaultLabel = "Battery - Ble 1x1";
                updater.previewResId = R.drawable.preview_battery_ble_1x1;
                updater.widgetProvider = new WidgetProvider1x1();
                updater.refreshGroups = new int[]{6};
                break;
            case 24:
                updater = new ClockWidgetRenderer(6, c, p);
                updater.defaultLabel = "AC - Nothing Wide";
                updater.previewResId = R.drawable.preview_ac_nothing_wide;
                updater.widgetProvider = new WidgetProvider4x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 25:
                updater = new ClockWidgetRenderer(22,c,p);
                updater.defaultLabel = "Calendar - M3 1x1";
                updater.previewResId = R.drawable.preview_calendar_m3_1x1;
                updater.widgetProvider = new WidgetProvider1x1();
                updater.refreshGroups = new int[]{2};
                break;
            case 26:
                updater = new WidgetStyle(16, c, p);
                updater.defaultLabel = "Weather - Simple 1x1";
                updater.previewResId = R.drawable.preview_weather_simple_1x1;
                updater.widgetProvider = new WidgetProvider1x1();
                updater.refreshGroups = new int[]{2};
                updater.asyncUpdate = true;
                break;
            case 27:
                updater = new ClockWidgetRenderer(23,c,p);
                updater.defaultLabel = "Calendar - NothingBig";
                updater.previewResId = R.drawable.preview_calendar_nothing_big;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 28:
                updater = new WidgetStyle(4, c, p);
                updater.defaultLabel = "DC - Nothing NType";
                updater.previewResId = R.drawable.preview_dc_nothing_ntype;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 29:
                updater = new WidgetStyle(11, c, p);
                updater.defaultLabel = "Media - Mac Dock";
                updater.previewResId = R.drawable.preview_media_mac_dock;
                // Id 29 is the only face that uses WidgetProvider3x1.
                updater.widgetProvider = new WidgetProvider3x1();
                updater.refreshGroups = new int[]{3};
                updater.supportedTypes.add(14);
                break;
            case 30:
                updater = new ClockWidgetRenderer(24,c,p);
                updater.defaultLabel = "Calendar - WeekDI";
                updater.previewResId = R.drawable.preview_calendar_week_di;
                updater.widgetProvider = new WidgetProvider4x2();
                updater.refreshGroups = new int[]{4,2};
                break;
            case 31:
               updater = new ClockWidgetRenderer(1, c, p);
                updater.defaultLabel = "AC - iOS Fill";
                updater.previewResId = R.drawable.preview_ac_ios_fill;
                updater.widgetProvider = new WidgetProvider4x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 32:
                updater = new ClockWidgetRenderer(26,c,p);
                updater.defaultLabel = "DC - Ios Digi Round";
                updater.previewResId = R.drawable.preview_dc_ios_digi_round;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 33:
                updater = new ClockWidgetRenderer(18,c,p);
                updater.defaultLabel = "Calendar - DayProgress";
                updater.previewResId = R.drawable.preview_calendar_day_progress;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 34:
                updater = new ClockWidgetRenderer(27,c,p);
                updater.defaultLabel = "DC - Ios Digi Round Tz";
                updater.previewResId = R.drawable.preview_dc_ios_digi_round_tz;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 35:
                updater = new WidgetStyle(9, c, p);
                updater.defaultLabel = "DC - Pixel Lock Width";
                updater.previewResId = R.drawable.preview_dc_pixel_lock_width;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 36:
                updater = new WidgetStyle(7, c, p);
                updater.defaultLabel = "DC - Pixel Lock Growth Rotation";
                updater.previewResId = R.drawable.preview_dc_pixel_lock_gr;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 37:
                updater = new ClockWidgetRenderer(14,c,p);
                updater.defaultLabel = "Battery - Dots";
                updater.previewResId = R.drawable.preview_battery_dots;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{1};
                break;
            case 38:
                updater = new ClockWidgetRenderer(3,c,p);
                updater.defaultLabel = "AC - Ios Round Tz";
                updater.previewResId = R.drawable.preview_ac_ios_round_tz;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.supportedTypes.add(18);
                break;
            case 39:
                updater = new ClockWidgetRenderer(5,c,p);
                updater.defaultLabel = "AC - Ios Square Tz";
                updater.previewResId = R.drawable.preview_ac_ios_square_tz;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.supportedTypes.add(18);
                break;
            case 40:
                updater = new ClockWidgetRenderer(21,c,p);
                updater.defaultLabel = "Calendar - IosMonth";
                updater.previewResId = R.drawable.preview_calendar_ios_month;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 41:
                updater = new ClockWidgetRenderer(8, c, p);
                updater.defaultLabel = "AC - Pilot Bold";
                updater.previewResId = R.drawable.preview_ac_pilot_bold;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 42:
                updater = new ClockWidgetRenderer(9, c, p);
                updater.defaultLabel = "AC - Sector Pie";
                updater.previewResId = R.drawable.preview_ac_sector_pie;
                updater.widgetProvider = new WidgetProvider2x2();
                // Like id 3, ids 42 and 43 set neither refreshGroups nor supportedTypes.
                break;
            case 43:
                updater = new ClockWidgetRenderer(10, c, p);
                updater.defaultLabel = "AC - Wild Zero";
                updater.previewResId = R.drawable.preview_ac_wild_zero;
                updater.widgetProvider = new WidgetProvider2x2();
                break;
            case 44:
                updater = new WidgetStyle(14, c, p);
                updater.defaultLabel = "Photo - Simple Wide";
                updater.previewResId = R.drawable.preview_photo_simple_wide;
                // Id 44 is the only face on WidgetProvider4x2Min. It is also the only case that
                // sets collectionViewId, pointing it at the view_flipper view id, and it sets no
                // refreshGroups.
                updater.widgetProvider = new WidgetProvider4x2Min();
                updater.collectionViewId = R.id.view_flipper;
                break;
            case 45:
                // ProviderPreview takes no style number, and this case sets no label, image or
                // provider. All of those stay as its constructor leaves them.
                updater = new ProviderPreview(c, p);
                break;
            case 46:
                updater = new WidgetStyle(6, c, p);
                updater.defaultLabel = "DC - Overlap Pixel Hz";
                updater.previewResId = R.drawable.preview_dc_overlap_pixel_hz;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 47:
                updater = new WidgetStyle(8, c, p);
                updater.defaultLabel = "DC - Pixel Lock GR Hz";
                updater.previewResId = R.drawable.preview_dc_pixel_lock_gr_hz;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{2};
                break;
            case 48:
                updater = new WidgetStyle(13, c, p);
                updater.defaultLabel = "Media - Square Record Art";
                updater.previewResId = R.drawable.preview_media_square_record_art;
                updater.widgetProvider = new WidgetProvider2x2();
                updater.refreshGroups = new int[]{3};
                updater.supportedTypes.add(14);
                break;
            // Reached by any id outside 1 to 48, including ids read back from stored widget data.
            default:
                // Only the default branch uses ClockWidgetRenderer 0. For example, getPreview(99)
                // caches this Default updater under key 99, so each distinct unknown id adds one
                // more cache entry.
                updater = new ClockWidgetRenderer(0,c,p);
                updater.defaultLabel = "Default";
                break;
        }
        return updater;
    }

    /**
     * Rebuilds a live updater for a placed widget from its stored renderer id and preference,
     * using the caller's context. The result is a new object on every call and is never put into
     * previewCache. widgetData must be non-null, because both of its getters are called on it.
     */
    public static AbstractWidgetUpdater createPreviewFor(Context context,
                                                              WidgetData widgetData) {
        return createPreview(widgetData.getRendererId(), context, widgetData.getPreference());
    }

    /**
     * Returns the cached preview for an id, creating it on first use. Instances built here have no
     * context, and their preference field holds style 0's defaults (built before styleId is set),
     * so a face's defaults come from createPreference(), never from that field.
     */
    public static AbstractWidgetUpdater getPreview(int id) {
        // After class load, this lookup hits for every id from 1 to 48, because the static block
        // has already built them.
        AbstractWidgetUpdater preview = previewCache.get(id);
        if (preview == null) {
            // Null context and preference are passed to the renderer constructors. Cached previews
            // therefore carry no context, unlike those from createPreviewFor.
            preview = createPreview(id, null, null);
            // The id is cached even when it fell through to the default branch, so later calls
            // with the same unknown id reuse that same Default instance.
            previewCache.put(id, preview);
        }
        // Callers share the returned object, so changing its fields changes what every later
        // getPreview(id) returns.
        return preview;
    }
}
