// Stand-in for Guava's ListenableFuture under its shrunk name (a = addListener).
package W1;

import com.google.common.util.concurrent.ForwardingListenableFuture.SimpleForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface a_2 extends ListenableFuture<Object> {
    default void a(Runnable listener, Executor executor) {
        addListener(listener, executor);
    }

    // A Guava future seen as a_2.
    final class Of extends SimpleForwardingListenableFuture<Object> implements a_2 {
        public Of(ListenableFuture<Object> future) {
            super(future);
        }
    }
}
