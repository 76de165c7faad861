// Stand-in for kotlinx-coroutines' Job (q = invokeOnCompletion), handing on to a real Job.
package D3;

import kotlin.Unit;
import kotlinx.coroutines.Job;

public interface o0_2 {
    Job job();

    default void q(B.n_2 handler) {
        job().invokeOnCompletion(cause -> {
            handler.f(cause);
            return Unit.INSTANCE;
        });
    }
}
