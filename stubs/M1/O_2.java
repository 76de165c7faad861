// Stand-in for the scanner plugin's colour inversion: a new bitmap with every colour inverted.
package M1;

import android.graphics.Bitmap;

public final class O_2 {
    public static Bitmap a(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) pixels[i] ^= 0x00FFFFFF;
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
