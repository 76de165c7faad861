// Stand-in for CameraX's CameraXExecutors.directExecutor.
package M1;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class m4 {
    public static Executor a() {
        return MoreExecutors.directExecutor();
    }
}
