// Stand-in for CameraX's CallbackToFutureAdapter.getFuture.
package M1;

import com.google.common.util.concurrent.ListenableFuture;

public final class M4 {
    public static ListenableFuture a(e0.j_2 resolver) {
        e0.i_2 completer = new e0.i_2();
        // Resolver exceptions propagate here, whereas CameraX fails the future instead.
        resolver.i(completer);
        return completer.future;
    }
}
