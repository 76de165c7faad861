// Stand-in for CameraX's ImmediateFuture holding the completed null future.
package Q;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class h {
    public static final ListenableFuture Y = Futures.immediateFuture(null);
}
