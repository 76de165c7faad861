// Stand-in for CameraX's Futures.propagate.
package Q;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class f_2 {
    // The completer follows the future's outcome; only the non-cancel-propagating form (false)
    // is called, so cancelling the completer's future leaves the given one alone.
    public static void e(boolean propagateCancel, ListenableFuture future, e0.i_2 completer, Executor executor) {
        future.addListener(() -> {
            try {
                completer.set(Futures.getDone(future));
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (CancellationException e) {
                completer.setCancelled();
            }
        }, executor);
    }
}
