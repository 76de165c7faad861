// Stand-in for kotlinx.coroutines' Dispatchers (Default).
package concurrent;

import dispatch.TaskDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DispatcherRegistry {
    public static final TaskDispatcher defaultDispatcher = new TaskDispatcher(Dispatchers.getDefault());
}
