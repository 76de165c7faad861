// Stand-in for CameraX's CallbackToFutureAdapter.Completer, over Guava's SettableFuture.
package e0;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public class i_2 {
    private final SettableFuture<Object> settable = SettableFuture.create();
    public final ListenableFuture<Object> future = settable;

    public void set(Object value) {
        settable.set(value);
    }

    public void setException(Throwable error) {
        settable.setException(error);
    }

    public void setCancelled() {
        settable.cancel(false);
    }
}
