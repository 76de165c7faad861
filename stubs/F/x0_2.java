// Stand-in for CameraX's SettableImageProxy: X = the camera's image, a0 = the frame's ImageInfo.
package F;

public class x0_2 implements g0_2 {
    public final GreyFrame X;
    public final a0_2 a0;
    public int closes;

    public x0_2(GreyFrame X, a0_2 a0) {
        this.X = X;
        this.a0 = a0;
    }

    @Override
    public a0_2 g() {
        return a0;
    }

    @Override
    public void close() {
        // Only counts, while CameraX closes the image.
        closes++;
    }
}
