/*
 * Reduces a bitmap to one seed colour. It copies the bitmap to ARGB_8888, scales it to 16×16 and
 * averages red, green and blue over the 256 pixels into an Artwork's seedColor. A null bitmap
 * gives null, and alpha is ignored.
 */
package widget.style;

import android.graphics.Bitmap;
import android.graphics.Color;

import graphics.Artwork;

/**
 * Theme seed from album art: the image's average colour.
 */
public final class ArtworkPalette {
    public static Artwork extract(Bitmap bitmap) {
        if (bitmap == null) return null;
        Bitmap small = Bitmap.createScaledBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false), 16, 16, true);
        // long sums leave ample room: 256 pixels at 255 at most is 65,280 per channel.
        long r = 0, g = 0, b = 0;
        int[] pixels = new int[16 * 16];
        small.getPixels(pixels, 0, 16, 0, 0, 16, 16);
        for (int pixel : pixels) {
            r += Color.red(pixel);
            g += Color.green(pixel);
            b += Color.blue(pixel);
        }
        Artwork artwork = new Artwork();
        artwork.seedColor = Color.rgb((int) (r / pixels.length), (int) (g / pixels.length), (int) (b / pixels.length));
        return artwork;
    }
}
