// Stand-in for CameraX's ImmediateFuture holding the completed null future.
package Q;

import com.google.common.util.concurrent.Futures;

public final class h {
    public static final W1.a_2 Y = new W1.a_2.Of(Futures.immediateFuture(null));
}
