// Stand-in for ColorUtils: alpha, blending, HSV/HSL conversion and luminance of ARGB colours.
package color;

import android.graphics.Color;

public final class ColorMath {

    public static int withAlpha(int color, int alpha) {
        // An alpha outside 0..255 keeps only its low eight bits (256 gives 0), whereas
        // ColorUtils.setAlphaComponent throws IllegalArgumentException.
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /**
     * Mixes b into a by ratio (0 = a, 1 = b), channel by channel including alpha.
     */
    public static int blend(float ratio, int a, int b) {
        float inverse = 1f - ratio;
        float alpha = Color.alpha(a) * inverse + Color.alpha(b) * ratio;
        float red = Color.red(a) * inverse + Color.red(b) * ratio;
        float green = Color.green(a) * inverse + Color.green(b) * ratio;
        float blue = Color.blue(a) * inverse + Color.blue(b) * ratio;
        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }

    public static void colorToHsv(int color, float[] hsv) {
        Color.colorToHSV(color, hsv);
    }

    public static int hsvToColor(float[] hsv) {
        return Color.HSVToColor(hsv);
    }

    /**
     * hsl: hue 0..360, saturation and lightness 0..1.
     */
    public static void colorToHsl(int color, float[] hsl) {
        float r = Color.red(color) / 255f;
        float g = Color.green(color) / 255f;
        float b = Color.blue(color) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float h;
        float s;
        float l = (max + min) / 2f;
        if (max == min) {
            h = s = 0f;
        } else {
            if (max == r) {
                h = ((g - b) / delta) % 6f;
            } else if (max == g) {
                h = ((b - r) / delta) + 2f;
            } else {
                h = ((r - g) / delta) + 4f;
            }
            s = delta / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        if (h < 0) h += 360f;
        hsl[0] = h;
        hsl[1] = Math.min(1f, Math.max(0f, s));
        hsl[2] = Math.min(1f, Math.max(0f, l));
    }

    public static int hslToColor(float[] hsl) {
        float h = hsl[0];
        float s = hsl[1];
        float l = hsl[2];
        float c = (1f - Math.abs(2 * l - 1f)) * s;
        float m = l - 0.5f * c;
        float x = c * (1f - Math.abs((h / 60f % 2f) - 1f));
        int hueSegment = (int) h / 60;
        float r = 0, g = 0, b = 0;
        switch (hueSegment) {
            case 0: r = c; g = x; break;
            case 1: r = x; g = c; break;
            case 2: g = c; b = x; break;
            case 3: g = x; b = c; break;
            case 4: r = x; b = c; break;
            default: r = c; b = x; break;
        }
        return Color.rgb(channel(r + m), channel(g + m), channel(b + m));
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value * 255f)));
    }

    /**
     * Relative luminance 0..1.
     */
    public static double luminance(int color) {
        return Color.luminance(color);
    }
}
