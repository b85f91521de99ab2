package config;

/**
 * How one setting is edited. Types: 1 slider (min..max in 20 steps), 2 int chips, 3 bit-flag chips,
 * 4 colours (values = colour categories), 5 string chips (keys, labels), 6 alignment, 7 city,
 * 8 Bluetooth device, 9 media app, 10 launcher app, 11 images.
 */
public class SchemaRule {
    public int type;
    public int[] values;
    public int min;
    public int max;
    public String[] keys;
    public String[] labels;

    public SchemaRule() {
    }

    /**
     * A colour rule given no categories offers the solid colours (category 1).
     */
    public SchemaRule(int type) {
        this.type = type;
        if (type == 4) this.values = new int[]{1};
    }

    public SchemaRule(int min, int max) {
        this.type = 1;
        this.min = min;
        this.max = max;
    }

    public SchemaRule(int[] values, int type) {
        this.values = values;
        this.type = type;
    }
}
