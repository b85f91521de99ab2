package config;

import android.content.Context;

import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.data.WidgetData;
import com.pelmetec.widgets.util.WidgetUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** Static helpers for common expression patterns. */
public abstract class PresetHelpers {

    /** Puts a new min..max slider rule under key and returns a new rule of nextType. */
    public static SchemaRule putRangeThenRule(int min, int max, PreferenceSchema schema, int key, int nextType) {
        // The slider rule is stored under key; the returned rule is not stored anywhere.
        schema.put(key, new SchemaRule(min, max));
        return new SchemaRule(nextType);
    }

    /** Puts the rule under key and returns a new rule of nextType. */
    public static SchemaRule putThenRule(PreferenceSchema schema, int key, SchemaRule rule, int nextType) {
        schema.put(key, rule);
        return new SchemaRule(nextType);
    }

    /** Puts the rule under key and returns a new min..max slider rule. */
    public static SchemaRule putThenRange(PreferenceSchema schema, int key, SchemaRule rule, int min, int max) {
        schema.put(key, rule);
        return new SchemaRule(min, max);
    }

    /** Creates a ColorPref and sets its mode. */
    public static ColorPref colorPref(int color, int type, long mode) {
        ColorPref pref = new ColorPref(color, type);
        pref.setMode(mode);
        return pref;
    }

    /** Puts a new ColorPref into the preference and returns the widget's preference. */
    public static Preference putHexColor(String hex, Preference preference, int key, WidgetData widgetData) {
        // The returned preference comes from widgetData, not from the one just written to.
        preference.putColorPref(key, new ColorPref(hex));
        return widgetData.getPreference();
    }

    /** Inserts into an ArrayList and returns a new WidgetData. */
    public static WidgetData insertThenNew(ArrayList list, int index, WidgetData widgetData, int nextRendererId) {
        // ArrayList.add shifts later elements right and throws IndexOutOfBoundsException unless 0
        // <= index <= size.
        list.add(index, widgetData);
        return new WidgetData(nextRendererId);
    }

    /** Puts value under key in the map and returns next, boxed. */
    public static Integer putThenNext(int value, HashMap map, Integer key, int next) {
        // The map's previous value is discarded; next is returned, boxed.
        map.put(key, value);
        return next;
    }

    /** Concatenates a string and an int. */
    public static String concat(int number, String prefix) {
        StringBuilder ret = new StringBuilder(prefix);
        ret.append(number);
        return ret.toString();
    }

    /** Resolves a color from the context's theme and sets it on the pref. */
    public static void setThemeColor(Context context, int themeAttr, ColorPref colorPref) {
        int color = WidgetUtils.themeColor(context.getTheme(), themeAttr);
        colorPref.setColor(color);
    }
}
