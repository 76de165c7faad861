// Stand-in for CameraX's rotation provider: lock, orientation listener, rotation listeners, last rotation.
package F;

import android.view.OrientationEventListener;

import java.util.HashMap;
import java.util.Map;

public class t0_2 {
    public final Object a = new Object();
    public final OrientationEventListener b;
    public final Map<Object, Object> c = new HashMap<>();
    public int d = -1;

    public t0_2(OrientationEventListener b) {
        this.b = b;
    }
}
