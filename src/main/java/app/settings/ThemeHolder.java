package app.settings;

import graphics.Artwork;

/**
 * The theme colour in use (0x80000001 = none) and the artwork built from it, shared by all
 * renderers.
 */
public final class ThemeHolder {
    public static final ThemeHolder INSTANCE = new ThemeHolder();
    public int color = 0x80000001;
    public Artwork artwork;
}
