// Stand-in for merged lambdas: 7 = Job.asListenableFuture's completion handler; any other type an
// AsyncFunction completing the completer with its input and handing back its future.
package B;

import java.util.concurrent.CancellationException;

public final class n_2 {
    final int type;
    final e0.i_2 completer;

    public n_2(int type, e0.i_2 completer) {
        this.type = type;
        this.completer = completer;
    }

    public Object f(Object o) {
        if (type != 7) {
            completer.set(o);
            return completer.future;
        }
        if (o == null) {
            completer.set(null);
        } else if (o instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException((Throwable) o);
        }
        return null;
    }
}
