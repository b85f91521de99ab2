/*
 * Settings store for a face, split into five int-keyed maps by value type, with getters that fall
 * back to a default when a key is absent or holds null. fillDefaults, resetGroup and copyFrom move
 * values between two Preference objects, copying list values (and, in resetGroup, colour values)
 * so later edits on one side do not reach the other. matchesExcept compares two stores while
 * ignoring chosen keys.
 */
package com.pelmetec.widgets.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A widget's settings by int key. Each value type has its own map, so Gson reads every value back
 * with its own type.
 */
public class Preference {
    public HashMap<Integer, Integer> ints = new HashMap<>();
    public HashMap<Integer, String> strings = new HashMap<>();
    public HashMap<Integer, ColorPref> colors = new HashMap<>();
    public HashMap<Integer, CityData> cities = new HashMap<>();
    public HashMap<Integer, List<String>> lists = new HashMap<>();

    public int getInt(int key, int def) {
        // A key stored with null counts as absent, so the default is returned for it.
        Integer value = ints.get(key);
        return value != null ? value : def;
    }

    public String getString(int key, String def) {
        String value = strings.get(key);
        return value != null ? value : def;
    }

    public ColorPref getColorPref(int key, ColorPref def) {
        ColorPref value = colors.get(key);
        return value != null ? value : def;
    }

    public CityData getCity(int key, CityData def) {
        CityData value = cities.get(key);
        return value != null ? value : def;
    }

    public List getList(int key, List def) {
        List value = lists.get(key);
        return value != null ? value : def;
    }

    public void putInt(int key, int value) {
        ints.put(key, value);
    }

    public void putString(int key, String value) {
        strings.put(key, value);
    }

    public void putColorPref(int key, ColorPref value) {
        colors.put(key, value);
    }

    public void putCity(int key, CityData value) {
        cities.put(key, value);
    }

    public void putList(int key, List value) {
        lists.put(key, value);
    }

    /**
     * Adds every key of def that this preference lacks.
     */
    public void fillDefaults(Preference def) {
        // HashMap.putIfAbsent also replaces a key mapped to null, so null entries take the default
        // as well.
        for (Map.Entry<Integer, Integer> e : def.ints.entrySet()) ints.putIfAbsent(e.getKey(), e.getValue());
        for (Map.Entry<Integer, String> e : def.strings.entrySet()) strings.putIfAbsent(e.getKey(), e.getValue());
        for (Map.Entry<Integer, ColorPref> e : def.colors.entrySet()) colors.putIfAbsent(e.getKey(), e.getValue());
        for (Map.Entry<Integer, CityData> e : def.cities.entrySet()) cities.putIfAbsent(e.getKey(), e.getValue());
        // Lists use containsKey instead, so a key present with null stays null. Each filled list
        // is a fresh ArrayList, so editing it leaves def's list alone; a null list in def makes
        // the ArrayList constructor throw NullPointerException.
        for (Map.Entry<Integer, List<String>> e : def.lists.entrySet())
            if (!lists.containsKey(e.getKey())) lists.put(e.getKey(), new ArrayList<>(e.getValue()));
    }

    /**
     * Puts back def's value for one key; type is the key's SchemaRule type.
     */
    public void resetGroup(Preference def, int key, int type) {
        // Types 5 and 8 to 10 are string-valued, and any type not listed falls to the int map. A
        // key missing from def is stored as null, e.g. type 4 with no default colour puts null in
        // colors.
        switch (type) {
            case 4:
                ColorPref color = def.colors.get(key);
                colors.put(key, color == null ? null : new ColorPref(color));
                break;
            case 7:
                // The CityData is shared with def, not copied, unlike colours and lists.
                cities.put(key, def.cities.get(key));
                break;
            case 11:
                List<String> list = def.lists.get(key);
                lists.put(key, list == null ? null : new ArrayList<>(list));
                break;
            case 5:
            case 8:
            case 9:
            case 10:
                strings.put(key, def.strings.get(key));
                break;
            default:
                ints.put(key, def.ints.get(key));
                break;
        }
    }

    public void copyFrom(Preference other) {
        // Maps are replaced, not merged; ColorPref and CityData values are shared with other, and
        // only lists are copied.
        ints = new HashMap<>(other.ints);
        strings = new HashMap<>(other.strings);
        colors = new HashMap<>(other.colors);
        cities = new HashMap<>(other.cities);
        lists = new HashMap<>();
        for (Map.Entry<Integer, List<String>> e : other.lists.entrySet())
            lists.put(e.getKey(), e.getValue() == null ? null : new ArrayList<>(e.getValue()));
    }

    /**
     * True when both preferences hold equal values for every key not in keys.
     */
    public boolean matchesExcept(Preference other, ArrayList keys) {
        return sameOutside(ints, other.ints, keys) && sameOutside(strings, other.strings, keys)
                && sameOutside(colors, other.colors, keys) && sameOutside(cities, other.cities, keys)
                && sameOutside(lists, other.lists, keys);
    }

    /**
     * The union of both key sets makes a key present on one side only count as a difference unless
     * it is excluded. A key mapped to null equals a missing key, since get returns null for both.
     */
    private static boolean sameOutside(Map a, Map b, ArrayList keys) {
        HashSet all = new HashSet(a.keySet());
        all.addAll(b.keySet());
        for (Object key : all) {
            if (!keys.contains(key) && !Objects.equals(a.get(key), b.get(key))) return false;
        }
        return true;
    }
}
