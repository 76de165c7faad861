// Stand-in for CameraX's capture-callback type that the capture runnables were made with.
package camera;

public interface CameraCaptureHolder {
}
