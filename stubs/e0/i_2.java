// Stand-in for CameraX's CallbackToFutureAdapter.Completer, over Guava's SettableFuture.
package e0;

import com.google.common.util.concurrent.SettableFuture;

public class i_2 {
    public final SettableFuture<Object> future = SettableFuture.create();

    /**
     * Returns void, whereas CameraX's set returns whether it completed the future.
     */
    public void set(Object value) {
        future.set(value);
    }

    public void setException(Throwable error) {
        future.setException(error);
    }

    public void setCancelled() {
        future.cancel(false);
    }
}
