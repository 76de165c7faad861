// Stand-in for Kotlin's closeFinally, under the name DocumentTask uses; hands on to kotlin-stdlib.
package util;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class Closeables {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
