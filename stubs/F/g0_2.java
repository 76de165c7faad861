// Stand-in for CameraX's ImageProxy: g = its ImageInfo.
package F;

public interface g0_2 {
    a0_2 g();

    void close();
}
