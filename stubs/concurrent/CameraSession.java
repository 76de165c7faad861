// Stand-in for kotlinx.coroutines' CoroutineScope(context) and runBlocking.
package concurrent;

import functions.BinaryFunction;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import scopes.ContextScope;

public final class CameraSession {
    public static ContextScope scopeOf(CoroutineContext context) {
        return new ContextScope(context);
    }

    public static Object runBlocking(CoroutineContext context, BinaryFunction block) {
        try {
            return BuildersKt.runBlocking(context, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
