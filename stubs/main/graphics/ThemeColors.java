// Stand-in for MaterialColors: colour attributes of a context's theme and a light/dark test.
package graphics;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public final class ThemeColors {

    public static int getColor(Context context, int attr, int def) {
        // Unlike MaterialColors, any colour ArtworkLoader.colorFor gives for the theme wins over
        // the attribute.
        Integer artworkColor = ArtworkLoader.colorFor(context.getTheme(), attr);
        if (artworkColor != null) return artworkColor;
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return def;
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT)
            return value.data;
        if (value.resourceId != 0) return context.getColor(value.resourceId);
        return def;
    }

    public static boolean isLight(int color) {
        return Color.luminance(color) > 0.5f;
    }
}
