/*
 * Suspend lambda that reads one Long preference. Its first step calls the store's update with a
 * null transform and itself as continuation. It then either gets the prefs at once or returns
 * COROUTINE_SUSPENDED. When resumed, the prefs arrive as result and the same lookup runs.
 */
package app.datastore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import prefs.MutablePrefs;
import prefs.PrefKey;

/**
 * runBlocking body of getValue: returns the Long stored under key, or value when there is none.
 */
public final class EntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DataStoreHolder holder;
    public final PrefKey key;
    public final Long value;
    /**
     * Step counter: 0 before the first run, and 1 or more once resumed.
     */
    public int label;

    public EntryCoroutine(DataStoreHolder holder, PrefKey key, Long value, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        // Builds a fresh instance so that every invocation starts with its own label at 0.
        return new EntryCoroutine(this.holder, this.key, this.value, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object input, Object completion) {
        return ((EntryCoroutine) create(input, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure that update delivered through resume.
        ResultKt.throwOnFailure(result);
        // A null transform only reads; a resumed step gets the prefs as result.
        Object prefs = this.label++ == 0 ? this.holder.store.impl.update(null, this) : result;
        if (prefs == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return prefs;
        }
        Long stored = ((MutablePrefs) prefs).get(this.key);
        // With no stored entry and value 5 this returns 5; if value is null, null is returned.
        return stored != null ? stored : this.value;
    }
}
