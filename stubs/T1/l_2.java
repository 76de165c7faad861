// Stand-in for Play services' TaskExecutors: a = the main thread.
package T1;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class l_2 {
    public static final Executor a = task -> new Handler(Looper.getMainLooper()).post(task);
}
