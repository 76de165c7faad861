// Stand-in for CameraX's ImageProxy.toBitmap: the frame's Y plane as a grey bitmap.
package M1;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.common.InputImage;

public final class t4 {
    public static Bitmap a(F.x0_2 frame) {
        Image image = frame.X.t();
        byte[] y = ((InputImage) new InputImage.Factory().d(image, 0)).source.getMatrix();
        int[] argb = new int[y.length];
        for (int i = 0; i < y.length; i++) argb[i] = 0xFF000000 | (y[i] & 0xFF) * 0x010101;
        return Bitmap.createBitmap(argb, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
