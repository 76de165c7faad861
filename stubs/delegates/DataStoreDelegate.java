// Stand-in for androidx.datastore's PreferenceDataStoreSingletonDelegate: one store per name.
package delegates;

import bridge.TokenHolder;
import functions.UnaryFunction;
import kotlinx.coroutines.CoroutineScope;
import wrappers.TaggedWrapper;

public final class DataStoreDelegate {
    public final String name;
    public final Object lock = new Object();
    public volatile TaggedWrapper instance;

    public DataStoreDelegate(String name, TokenHolder corruptionHandler, UnaryFunction produceMigrations, CoroutineScope scope) {
        this.name = name;
    }
}
