package androidx.privacysandbox.ads.adservices.java.internal;

import android.content.Context;

import com.pelmetec.widgets.util.WidgetUtils;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.data.WidgetData;

import java.util.ArrayList;
import java.util.HashMap;

/** Static helpers for common expression patterns. */
public abstract class a_2 {

    /** Adds a new two-value rule at the given index and returns a new rule. */
    public static config.SchemaRule e(int keyVal, int key, config.PreferenceSchema schema, int val, int yPageOffset) {
        // The two-value rule is stored under val; the returned rule is not stored anywhere.
        schema.put(val, new config.SchemaRule(keyVal, key));
        return new config.SchemaRule(yPageOffset);
    }

    /** Adds the rule at the given index and returns a new rule. */
    public static config.SchemaRule f(config.PreferenceSchema schema, int key, config.SchemaRule value, int val) {
        schema.put(key, value);
        return new config.SchemaRule(val);
    }

    /** Adds the rule at the given index and returns a new two-value rule. */
    public static config.SchemaRule g(config.PreferenceSchema schema, int key, config.SchemaRule value, int val1, int val2) {
        schema.put(key, value);
        return new config.SchemaRule(val1, val2);
    }

    /** Creates a ColorPref and sets its long value. */
    public static ColorPref i(int first, int second, long value) {
        ColorPref pref = new ColorPref(first, second);
        pref.setMode(value);
        return pref;
    }

    /** Puts a new ColorPref into the preference and returns the widget's preference. */
    public static Preference j(
            String key, Preference embeddedPreference,
            int presetBgColor, WidgetData widgetData) {
        // The returned preference comes from widgetData, not from the one just written to.
        embeddedPreference.putColorPref(presetBgColor, new ColorPref(key));
        return widgetData.getPreference();
    }

    /** Inserts into an ArrayList and returns a new WidgetData. */
    public static WidgetData k(ArrayList portableObj, int enclosedId, WidgetData cacheEntry, int flags) {
        // ArrayList.add shifts later elements right and throws IndexOutOfBoundsException unless 0
        // <= enclosedId <= size.
        portableObj.add(enclosedId, cacheEntry);
        return new WidgetData(flags);
    }

    /** Puts an int value into a HashMap and returns the last int boxed. */
    public static Integer n(int val, HashMap portableObj, Integer key, int flags) {
        // The map's previous value is discarded; flags is returned, boxed.
        portableObj.put(key, val);
        return flags;
    }

    /** Concatenates a string and an int. */
    public static String p(int serialNumber, String prefix) {
        StringBuilder ret = new StringBuilder(prefix);
        ret.append(serialNumber);
        return ret.toString();
    }

    /** Resolves a color from the context's theme and sets it on the pref. */
    public static void z(Context context, int themeAttr, ColorPref colorPref) {
        int etestInfo = WidgetUtils.themeColor(context.getTheme(), themeAttr);
        colorPref.setColor(etestInfo);
    }
}
