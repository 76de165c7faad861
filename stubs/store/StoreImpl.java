// Stand-in for androidx.datastore's DataStoreImpl: prefs read on first use, edits run one at a
// time in the store's scope and saved.
package store;

import bridge.TokenHolder;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import prefs.MutablePrefs;

public final class StoreImpl {
    final FileStorage storage;
    final List initTasks;
    final TokenHolder corruptionHandler;
    final CoroutineScope scope;
    MutablePrefs current;

    public StoreImpl(FileStorage storage, List initTasks, TokenHolder corruptionHandler, CoroutineScope scope) {
        this.storage = storage;
        this.initTasks = initTasks;
        this.corruptionHandler = corruptionHandler;
        this.scope = scope;
    }

    // Suspends until transform (an edit of MutablePrefs) has run on a copy that is then saved;
    // answers the new prefs. A null transform only reads.
    public Object update(Function2 transform, Continuation continuation) {
        return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, k) -> apply(transform, k)).await(continuation);
    }

    synchronized MutablePrefs apply(Function2 transform, Object k) {
        try {
            if (current == null) {
                MutablePrefs prefs;
                try {
                    prefs = storage.read();
                } catch (IOException corrupt) {
                    storage.write(prefs = (MutablePrefs) corruptionHandler.handle(corrupt));
                }
                for (Object task : initTasks) {
                    ((Function1) task).invoke(prefs);
                }
                current = prefs;
            }
            if (transform == null) {
                return current;
            }
            MutablePrefs next = new MutablePrefs();
            next.values.putAll(current.values);
            transform.invoke(next, k); // the app's edits never suspend
            // Always saves, even when nothing changed; DataStore skips the write when the new
            // prefs equal the old.
            storage.write(next);
            return current = next;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
