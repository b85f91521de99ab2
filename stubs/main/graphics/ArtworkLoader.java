// Stand-in for DynamicColors.wrapContextIfAvailable: a context whose theme colours come from a seed colour.
package graphics;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import color.ColorMath;

import com.pelmetec.widgets.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Themes cannot take new colour values at run time, so the wrapped context gets its own copy of
 * the theme and the seed colours are kept beside it; theme colour look-ups (ThemeColors.getColor,
 * WidgetUtils.themeColor) read them first, and its inflater gives layout text colours set as ?attr the seed colours.
 */
public final class ArtworkLoader {
    /**
     * Themes with their palettes, matched by identity (Theme.equals compares applied styles, and
     * the copy starts with the same styles as its base).
     */
    public static final ArrayList<WeakReference<Resources.Theme>> themes = new ArrayList<>();
    public static final ArrayList<SparseIntArray> palettes = new ArrayList<>();

    public static Context wrap(Context context, Artwork artwork) {
        Resources.Theme theme = context.getResources().newTheme();
        theme.setTo(context.getTheme());
        TypedValue light = new TypedValue();
        boolean isLight = !theme.resolveAttribute(android.R.attr.isLightTheme, light, true) || light.data != 0;
        float[] hsl = new float[3];
        ColorMath.colorToHsl(artwork.seedColor, hsl);
        float hue = hsl[0];
        float sat = hsl[1];
        SparseIntArray palette = new SparseIntArray();
        palette.put(R.attr.colorPrimary, tone(hue, sat, isLight ? 0.40f : 0.80f));
        palette.put(R.attr.colorPrimaryVariant, tone(hue, sat, isLight ? 0.30f : 0.70f));
        palette.put(R.attr.colorPrimaryContainer, tone(hue, sat, isLight ? 0.90f : 0.30f));
        palette.put(R.attr.colorSecondary, tone(hue, sat * 0.35f, isLight ? 0.40f : 0.80f));
        palette.put(R.attr.colorTertiary, tone(hue + 60f, sat, isLight ? 0.40f : 0.80f));
        palette.put(R.attr.colorTertiaryContainer, tone(hue + 60f, sat, isLight ? 0.90f : 0.30f));
        palette.put(R.attr.colorSurfaceContainer, tone(hue, sat * 0.2f, isLight ? 0.94f : 0.12f));
        synchronized (themes) {
            for (int i = themes.size() - 1; i >= 0; i--) {
                if (themes.get(i).get() == null) {
                    themes.remove(i);
                    palettes.remove(i);
                }
            }
            themes.add(new WeakReference<>(theme));
            palettes.add(palette);
        }
        return new ContextThemeWrapper(context, theme) {
            LayoutInflater inflater;

            @Override
            public Object getSystemService(String name) {
                if (!LAYOUT_INFLATER_SERVICE.equals(name)) return super.getSystemService(name);
                if (inflater == null) {
                    inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                    inflater.setFactory2(new PaletteFactory(inflater, palette));
                }
                return inflater;
            }
        };
    }

    /**
     * Creates the views whose android:textColor is a theme attribute of the palette and gives them
     * the palette colour; leaves all other views to the inflater.
     */
    static final class PaletteFactory implements LayoutInflater.Factory2 {
        final LayoutInflater inflater;
        final SparseIntArray palette;

        PaletteFactory(LayoutInflater inflater, SparseIntArray palette) {
            this.inflater = inflater;
            this.palette = palette;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            String value = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor");
            if (value == null || !value.startsWith("?")) return null;
            int attr = Integer.parseInt(value.substring(1));
            if (palette.indexOfKey(attr) < 0) return null;
            try {
                View view = inflater.createView(context, name, name.indexOf('.') < 0 ? "android.widget." : null, attrs);
                ((TextView) view).setTextColor(palette.get(attr));
                return view;
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }

    private static int tone(float hue, float saturation, float lightness) {
        return ColorMath.hslToColor(new float[]{hue % 360f, Math.min(1f, saturation), lightness});
    }

    /**
     * The seed-built colour for attr in this theme, or null when the theme has none.
     */
    public static Integer colorFor(Resources.Theme theme, int attr) {
        synchronized (themes) {
            for (int i = 0; i < themes.size(); i++) {
                if (themes.get(i).get() == theme) {
                    SparseIntArray palette = palettes.get(i);
                    return palette.indexOfKey(attr) < 0 ? null : palette.get(attr);
                }
            }
        }
        return null;
    }
}
