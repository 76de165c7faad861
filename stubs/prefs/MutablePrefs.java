// Stand-in for androidx.datastore's MutablePreferences: Long values by key name.
package prefs;

import java.util.HashMap;

public final class MutablePrefs {
    public final HashMap<String, Long> values = new HashMap<>();

    public Long get(PrefKey key) {
        return values.get(key.name);
    }

    public void set(PrefKey key, Long value) {
        // Keeps null; DataStore removes the key.
        values.put(key.name, value);
    }
}
