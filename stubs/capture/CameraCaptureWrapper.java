// Stand-in for CameraX's CaptureCallbackExecutorWrapper: captureCallback = the wrapped callback.
package capture;

import android.hardware.camera2.CameraCaptureSession;

public class CameraCaptureWrapper {
    public final CameraCaptureSession.CaptureCallback captureCallback;

    public CameraCaptureWrapper(CameraCaptureSession.CaptureCallback captureCallback) {
        this.captureCallback = captureCallback;
    }
}
