// Stand-in for androidx.datastore's PreferenceDataStoreSingletonDelegate: one store per name.
package delegates;

import bridge.TokenHolder;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import wrappers.TaggedWrapper;

public final class DataStoreDelegate {
    public final String name;
    public final Object lock = new Object();
    public volatile TaggedWrapper instance;

    public DataStoreDelegate(String name, TokenHolder corruptionHandler, Function1 produceMigrations, CoroutineScope scope) {
        // The handler, migrations and scope are ignored, unlike in androidx.datastore.
        this.name = name;
    }
}
