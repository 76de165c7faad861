// Stand-in for androidx.datastore's PreferenceDataStoreSingletonDelegate: one store per name.
package delegates;

import bridge.TokenHolder;
import functions.UnaryFunction;
import scopes.ContextScope;
import wrappers.TaggedWrapper;

public final class DataStoreDelegate {
    public final String name;
    public final Object lock = new Object();
    public volatile TaggedWrapper instance;

    public DataStoreDelegate(String name, TokenHolder corruptionHandler, UnaryFunction produceMigrations, ContextScope scope) {
        this.name = name;
    }
}
