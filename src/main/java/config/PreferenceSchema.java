package config;

import java.util.LinkedHashMap;

/**
 * The editable settings of a face: key to rule, in tab order (insertion order).
 */
public class PreferenceSchema {
    public final LinkedHashMap<Integer, SchemaRule> rules = new LinkedHashMap<>();

    public PreferenceSchema(int unused) {
    }

    public void put(int key, SchemaRule rule) {
        rules.put(key, rule);
    }
}
