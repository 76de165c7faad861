// Stand-in for CameraX's CameraControl: g = setZoomRatio.
package L;

public class b_2 {
    public float zoomRatio = 1f;

    public void g(float ratio) {
        zoomRatio = ratio;
    }
}
