// Stand-in for CameraX's Camera: p = its CameraControl.
package camera;

public class Camera {
    public final L.b_2 control = new L.b_2();

    public L.b_2 p() {
        return control;
    }
}
