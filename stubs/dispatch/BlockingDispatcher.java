// Stand-in for kotlinx.coroutines' Dispatchers.IO.
package dispatch;

import kotlinx.coroutines.Dispatchers;

public final class BlockingDispatcher extends TaskDispatcher {
    public static final BlockingDispatcher INSTANCE = new BlockingDispatcher();

    BlockingDispatcher() {
        super(Dispatchers.getIO());
    }
}
