// Stand-in for Kotlin's kotlin.jvm.internal.CallableReference.
package runtime;

import kotlin.jvm.internal.CallableReference;

public final class CallableRefs {
    public static final Object NO_RECEIVER = CallableReference.NO_RECEIVER;
}
