// Stand-in for CameraX's MetadataImageReader: W = lock, Y = images announced but not yet acquired.
package F;

import java.util.ArrayList;
import java.util.List;

public class l0 {
    public final Object W = new Object();
    public int Y;
    public final List<g0_2> images = new ArrayList<>();

    // Acquires the announced image.
    public void i(L.j0_2 reader) {
        synchronized (W) {
            g0_2 image = reader.acquireLatestImage();
            if (image != null) {
                Y--;
                images.add(image);
            }
        }
    }
}
