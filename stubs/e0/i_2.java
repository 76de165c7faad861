// Stand-in for CameraX's CallbackToFutureAdapter.Completer, over Guava's SettableFuture.
package e0;

import com.google.common.util.concurrent.SettableFuture;

public class i_2 {
    private final SettableFuture<Object> settable = SettableFuture.create();
    public final W1.a_2 future = new W1.a_2.Of(settable);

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
