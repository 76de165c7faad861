// Stand-in for Play services' task implementation, over a Guava SettableFuture.
package T1;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class q_2 extends j_2 {
    private final SettableFuture<Object> future = SettableFuture.create();

    public void setResult(Object result) {
        // Play services' task throws on a second completion, but a second set here is silently
        // ignored.
        future.set(result);
    }

    public void setException(Exception e) {
        future.setException(e);
    }

    @Override
    public boolean i() {
        return future.isDone() && f() == null;
    }

    @Override
    public Object g() {
        try {
            return Futures.getDone(future);
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    @Override
    public Exception f() {
        try {
            if (future.isDone()) Futures.getDone(future);
            return null;
        } catch (ExecutionException e) {
            return (Exception) e.getCause();
        }
    }

    // Success, completion and failure listeners: each runs through its executor once the task is done.
    public q_2 d(Executor executor, g_2 listener) {
        future.addListener(() -> {
            if (i()) listener.a(g());
        }, executor);
        return this;
    }

    public q_2 c(Executor executor, e listener) {
        future.addListener(() -> listener.onComplete(this), executor);
        return this;
    }

    public q_2 a(Executor executor, d_2 listener) {
        future.addListener(() -> {
            Exception e = f();
            if (e != null) listener.onFailure(e);
        }, executor);
        return this;
    }
}
