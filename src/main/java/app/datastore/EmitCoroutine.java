/*
 * A suspend lambda with no suspension points that passes its input, cast to MutablePrefs, to a
 * stored callback and then completes with Unit. create makes a fresh instance that shares the
 * callback and holds the input. invoke joins create and invokeSuspend, so it can be called as a
 * plain two-argument function of input and continuation.
 */
package app.datastore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import prefs.MutablePrefs;

public final class EmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final Function1 sink;

    public EmitCoroutine(Function1 sink, Continuation continuation) {
        super(2, continuation);
        this.sink = sink;
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        EmitCoroutine emitCoroutine = new EmitCoroutine(this.sink, continuation);
        emitCoroutine.value = input;
        return emitCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object input, Object completion) {
        return ((EmitCoroutine) create(input, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The suspend marker is fetched but unused, because the body finishes without suspending.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure, before the callback can run.
        ResultKt.throwOnFailure(result);
        // Throws ClassCastException if the input passed to create is not a MutablePrefs.
        this.sink.invoke((MutablePrefs) this.value);
        return Unit.INSTANCE;
    }
}
