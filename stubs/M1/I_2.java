// Stand-in for CameraX's Logger (a = debug, k = warn) and camera-pipe's error-log check (f).
package M1;

import android.util.Log;

public final class I_2 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void k(String tag, String message) {
        Log.w(tag, message);
    }

    public static boolean f() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }
}
