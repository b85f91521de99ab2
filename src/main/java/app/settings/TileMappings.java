/*
 * Static lookup tables for tiles, each keyed by a negative int id from -20 to -32. Ids are boxed
 * to Integer, so lookups must use an Integer key, and an id outside this range gets null from
 * every map. For one id, stateChecks gives a TileStateCheck to apply to a Context, labelIds an
 * int, and the two icon maps the drawable for the on and off state.
 */
package app.settings;

import com.pelmetec.widgets.R;

import java.util.HashMap;

public abstract class TileMappings {
    /**
     * Kind numbers do not follow id order: -27 maps to kind 1 (power save mode) and -21 to kind 7
     * (Bluetooth adapter). A new tile needs its kind chosen from TileStateCheck's switch, not from
     * its position here.
     */
    public static final HashMap stateChecks;
    /**
     * Values are plain ints, not R resource ids like the ones in the icon maps.
     */
    public static final HashMap labelIds;
    /**
     * Both icon maps hold the same drawable for most ids. They differ only for -28, which has
     * separate on and off rotate icons, and for -32, which shows the silent icon when on and the
     * normal icon when off.
     */
    public static final HashMap enabledIcons;
    public static final HashMap disabledIcons;

    static {
        final int wifi = -20;
        stateChecks = new HashMap();
        stateChecks.put(wifi, new TileStateCheck(0));
        final int bluetooth = -21;
        stateChecks.put(bluetooth, new TileStateCheck(7));
        final int mobileData = -22;
        stateChecks.put(mobileData, new TileStateCheck(8));
        final int tether = -23;
        stateChecks.put(tether, new TileStateCheck(9));
        final int airplane = -24;
        stateChecks.put(airplane, new TileStateCheck(10));
        final int location = -25;
        stateChecks.put(location, new TileStateCheck(11));
        final int darkMode = -26;
        stateChecks.put(darkMode, new TileStateCheck(12));
        final int batterySaver = -27;
        stateChecks.put(batterySaver, new TileStateCheck(1));
        final int autoRotate = -28;
        stateChecks.put(autoRotate, new TileStateCheck(2));
        final int doNotDisturb = -29;
        stateChecks.put(doNotDisturb, new TileStateCheck(3));
        final int autoBrightness = -30;
        stateChecks.put(autoBrightness, new TileStateCheck(4));
        final int alarm = -31;
        stateChecks.put(alarm, new TileStateCheck(5));
        final int ringer = -32;
        stateChecks.put(ringer, new TileStateCheck(6));
        labelIds = new HashMap();
        labelIds.put(wifi, 12);
        labelIds.put(bluetooth, 14);
        labelIds.put(mobileData, 13);
        labelIds.put(tether, 15);
        labelIds.put(airplane, 16);
        labelIds.put(location, 17);
        labelIds.put(darkMode, 18);
        labelIds.put(batterySaver, 19);
        labelIds.put(autoRotate, 21);
        labelIds.put(doNotDisturb, 20);
        labelIds.put(autoBrightness, 22);
        labelIds.put(alarm, 6);
        labelIds.put(ringer, 23);
        enabledIcons = new HashMap();
        enabledIcons.put(wifi, R.drawable.wifi_icon);
        enabledIcons.put(bluetooth, R.drawable.ble_icon);
        enabledIcons.put(mobileData, R.drawable.data_icon);
        enabledIcons.put(tether, R.drawable.tether_icon);
        enabledIcons.put(airplane, R.drawable.airplane_icon);
        enabledIcons.put(location, R.drawable.location_icon);
        enabledIcons.put(darkMode, R.drawable.dark_mode_icon);
        enabledIcons.put(batterySaver, R.drawable.batt_saver_icon);
        enabledIcons.put(autoRotate, R.drawable.auto_rotate_on_icon);
        enabledIcons.put(doNotDisturb, R.drawable.dnd_icon);
        enabledIcons.put(autoBrightness, R.drawable.auto_brightness_icon);
        enabledIcons.put(alarm, R.drawable.alarm_icon);
        // Matches kind 6, which returns true when the ringer mode is not normal.
        enabledIcons.put(ringer, R.drawable.ringer_silent_icon);
        disabledIcons = new HashMap();
        disabledIcons.put(wifi, R.drawable.wifi_icon);
        disabledIcons.put(bluetooth, R.drawable.ble_icon);
        disabledIcons.put(mobileData, R.drawable.data_icon);
        disabledIcons.put(tether, R.drawable.tether_icon);
        disabledIcons.put(airplane, R.drawable.airplane_icon);
        disabledIcons.put(location, R.drawable.location_icon);
        disabledIcons.put(darkMode, R.drawable.dark_mode_icon);
        disabledIcons.put(batterySaver, R.drawable.batt_saver_icon);
        disabledIcons.put(autoRotate, R.drawable.auto_rotate_off_icon);
        disabledIcons.put(doNotDisturb, R.drawable.dnd_icon);
        disabledIcons.put(autoBrightness, R.drawable.auto_brightness_icon);
        disabledIcons.put(alarm, R.drawable.alarm_icon);
        disabledIcons.put(ringer, R.drawable.ringer_normal_icon);
    }
}
