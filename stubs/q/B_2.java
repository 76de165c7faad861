// Stand-in for camera-pipe's camera-presence fetch block: completes the completer with the ids of
// the cameras present. It never suspends, so the continuation it is made with goes unused.
package q;

import android.hardware.camera2.CameraAccessException;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class B_2 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    final F_2 source;
    final e0.i_2 completer;

    public B_2(F_2 source, e0.i_2 completer, Continuation<?> continuation) {
        this.source = source;
        this.completer = completer;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        try {
            completer.set(Arrays.asList(source.cameras.getCameraIdList()));
        } catch (CameraAccessException e) {
            completer.setException(e);
        }
        return Unit.INSTANCE;
    }
}
