// Stand-in for kotlinx.coroutines' SupervisorJob: a failed child does not cancel it.
package concurrent;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class ParentJob extends JobImpl {
    public ParentJob(Job parent) {
        super(parent);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }
}
