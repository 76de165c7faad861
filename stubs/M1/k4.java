// Stand-in for CameraX's Threads.checkMainThread.
package M1;

import android.os.Looper;

public final class k4 {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
