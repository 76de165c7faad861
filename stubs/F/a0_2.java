// Stand-in for CameraX's ImageInfo: d = rotation degrees.
package F;

public interface a0_2 {
    int d();
}
