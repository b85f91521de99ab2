// Stand-in for ResourcesCompat.getFont: a font resource as a Typeface.
package font;

import android.content.Context;
import android.graphics.Typeface;

public final class FontLoader {
    public static Typeface load(Context context, int fontId) {
        return context.getResources().getFont(fontId);
    }
}
