// Stand-in for CameraX's CameraRepository: lock, cameras, releasing cameras, deinit future and completer.
package L;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class O_2 {
    public final Object a = new Object();
    public final Map<Object, Object> b = new LinkedHashMap<>();
    public final Collection<Object> c = new ArrayList<>();
    public ListenableFuture d;
    public e0.i_2 e;
}
