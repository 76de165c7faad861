// Stand-in for ML Kit's InputImage: the image's luminance, as ZXing reads it.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.nio.ByteBuffer;

public class InputImage {
    public final LuminanceSource source;

    InputImage(LuminanceSource source) {
        this.source = source;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotation) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rotation is dropped, while ML Kit keeps it and rotates the image before detection.
        return new InputImage(new RGBLuminanceSource(w, h, pixels));
    }

    // InputImage.fromMediaImage: d reads the Y plane of a YUV_420_888 image.
    public static class Factory {
        public Object d(Image image, int rotation) {
            Image.Plane y = image.getPlanes()[0];
            ByteBuffer buffer = y.getBuffer();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            int w = image.getWidth(), h = image.getHeight();
            return new InputImage(new PlanarYUVLuminanceSource(data, y.getRowStride(), h, 0, 0, w, h, false));
        }
    }
}
