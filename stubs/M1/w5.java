// Stand-in for the analytics transport's Logging.
package M1;

import android.util.Log;

public class w5 {
    public static String c(String tag) {
        return "TRuntime." + tag;
    }

    public static void a(String tag, String message, Object arg) {
        // Logs with no isLoggable check, unlike the transport's Logging.d.
        Log.d(c(tag), String.format(message, arg));
    }

    public static void b(String tag, String message, Throwable e) {
        Log.e(c(tag), message, e);
    }
}
