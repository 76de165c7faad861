// Stand-in for CameraX's CameraInternal.
package L;

import com.google.common.util.concurrent.ListenableFuture;

public interface E_2 {
    ListenableFuture release();
}
