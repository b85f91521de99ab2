// Stand-in for DynamicColorsOptions: the seed colour a themed context is built from.
package graphics;

public class Artwork {
    public int seedColor;
}
