// Stand-in for CameraX's AndroidImageProxy: a grey camera frame whose t() is a YUV_420_888 Image
// carrying the Y plane (null without pixels).
package F;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

public class GreyFrame {
    final byte[] luma;
    final int width, height;

    public GreyFrame(byte[] luma, int width, int height) {
        this.luma = luma;
        this.width = width;
        this.height = height;
    }

    public Image t() {
        if (luma == null) return null;
        Image.Plane y = new Image.Plane() {
            public int getRowStride() { return width; }
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(luma); }
        };
        return new Image() {
            public int getFormat() { return ImageFormat.YUV_420_888; }
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            // Only the Y plane, where a real YUV_420_888 Image has three.
            public Plane[] getPlanes() { return new Plane[] {y}; }
            // Does nothing, unlike Image.close.
            public void close() {}
        };
    }
}
