// Stand-in for the CameraX instance being shut down: n = camera-presence source, o = lazy rotation
// provider, a = camera repository, d = camera executor.
package F;

import java.util.concurrent.Executor;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class x_2 {
    public final q.F_2 n;
    public final Lazy o;
    public final L.O_2 a;
    public final Executor d;

    public x_2(q.F_2 n, Function0<Object> rotation, L.O_2 a, Executor d) {
        this.n = n;
        this.o = new Lazy(rotation);
        this.a = a;
        this.d = d;
    }

    // kotlin.Lazy with a() = isInitialized.
    public static final class Lazy {
        final kotlin.Lazy<Object> value;

        Lazy(Function0<Object> init) {
            value = LazyKt.lazy(init);
        }

        public boolean a() {
            return value.isInitialized();
        }

        public Object getValue() {
            return value.getValue();
        }
    }
}
