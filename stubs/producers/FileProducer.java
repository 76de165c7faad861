// Stand-in for the DataStore delegate's lambda giving <filesDir>/datastore/<name>.preferences_pb.
package producers;

import android.content.Context;
import delegates.DataStoreDelegate;
import java.io.File;

public final class FileProducer {
    final Context context;
    final DataStoreDelegate delegate;

    public FileProducer(Context context, int tag, DataStoreDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    public File file() {
        return new File(context.getFilesDir(), "datastore/" + delegate.name + ".preferences_pb");
    }
}
