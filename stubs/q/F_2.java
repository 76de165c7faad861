// Stand-in for camera-pipe's camera-presence source: its scope and the cameras it looks at.
package q;

import android.hardware.camera2.CameraManager;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public class F_2 {
    public final CoroutineScope g;
    public final CameraManager cameras;

    public F_2(CoroutineScope g, CameraManager cameras) {
        this.g = g;
        this.cameras = cameras;
    }

    // Shutdown: stops the fetches running in the scope.
    public void f() {
        CoroutineScopeKt.cancel(g, null);
    }
}
