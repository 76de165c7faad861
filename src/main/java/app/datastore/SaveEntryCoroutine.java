/*
 * A suspend lambda with no suspension points that writes one preference: it sets entry to the Long
 * held in key on the MutablePrefs it gets as input. create copies entry and key into a new
 * instance bound to that input. invoke runs create and then invokeSuspend, returning Unit once the
 * set is done.
 */
package app.datastore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import prefs.MutablePrefs;
import prefs.PrefKey;

public final class SaveEntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrefKey entry;
    /**
     * Despite its name, this is the Long value stored under entry, not a key.
     */
    public final Long key;
    public Object scope;

    public SaveEntryCoroutine(PrefKey entry, Long l, Continuation continuation) {
        super(2, continuation);
        this.entry = entry;
        this.key = l;
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        SaveEntryCoroutine saveEntryCoroutine = new SaveEntryCoroutine(this.entry, this.key, continuation);
        // The input is kept as an Object and is only cast to MutablePrefs when invokeSuspend runs.
        saveEntryCoroutine.scope = input;
        return saveEntryCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object input, Object completion) {
        return ((SaveEntryCoroutine) create(input, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if resumed with a failure, so no write happens in that case.
        ResultKt.throwOnFailure(result);
        ((MutablePrefs) this.scope).set(this.entry, this.key);
        return Unit.INSTANCE;
    }
}
