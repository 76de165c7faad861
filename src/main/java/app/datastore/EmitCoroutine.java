package app.datastore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import functions.BinaryFunction;
import functions.UnaryFunction;

import prefs.MutablePrefs;

/**
 * Suspend block that hands the MutablePrefs it receives to sink once, then completes without
 * suspending.
 */
public final class EmitCoroutine extends SuspendLambda implements BinaryFunction {
    public Object value;
    public final UnaryFunction sink;

    public EmitCoroutine(UnaryFunction sink, Continuation continuation) {
        super(2, continuation);
        this.sink = sink;
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        EmitCoroutine emitCoroutine = new EmitCoroutine(this.sink, continuation);
        emitCoroutine.value = input;
        return emitCoroutine;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object input, Object completion) {
        // Each invoke builds a fresh instance, so value is never shared between calls.
        return ((EmitCoroutine) create((MutablePrefs) input, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result is rethrown here before sink runs.
        ResultKt.throwOnFailure(result);
        this.sink.apply((MutablePrefs) this.value);
        return Unit.INSTANCE;
    }
}
