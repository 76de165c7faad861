// Stand-in for Kotlin's closeFinally, under the name the io tasks use; hands on to util.Closeables.
package streams;

import java.io.Closeable;

public final class StreamUtils {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        util.Closeables.closeFinally(closeable, cause);
    }
}
