/*
 * Suspend lambda that runs one edit of the store. Its first step hands update an EmitCoroutine
 * wrapping action, with this lambda as continuation. If update finishes at once, its value is
 * returned directly. Otherwise COROUTINE_SUSPENDED passes up to the caller, and the resumed step
 * returns the prefs it is given as result.
 */
package app.datastore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * runBlocking body of refresh: edits the store with action (through EmitCoroutine) and returns
 * the saved MutablePrefs.
 */
public final class UpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DataStoreHolder holder;
    public final Function1 action;
    /**
     * Step counter: 0 means the edit has not started yet.
     */
    public int label;

    public UpdateCoroutine(DataStoreHolder holder, Function1 action, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.action = action;
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        // A new instance carries the same holder and action but a fresh label, so each run starts
        // the edit again.
        return new UpdateCoroutine(this.holder, this.action, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object input, Object completion) {
        return ((UpdateCoroutine) create(input, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure of the edit before the label is checked.
        ResultKt.throwOnFailure(result);
        // The first step starts the edit; a resumed step gets its prefs as result.
        return this.label++ == 0 ? this.holder.store.impl.update(new EmitCoroutine(this.action, null), this) : result;
    }
}
