// Stand-in for camera-pipe's ZslControl: c = its ring buffer of settled frames.
package q;

import java.util.ArrayDeque;

public class S_2 {
    public final Buffer c = new Buffer();

    // Frames newest first (X), guarded by Y_3; Z = the eviction callback, when one is set.
    public static class Buffer {
        public final Object Y_3 = new Object();
        public final ArrayDeque<Object> X = new ArrayDeque<>();
        public Object Z;

        public Object g() {
            return X.removeLast();
        }
    }
}
