// Stand-in for Kotlin's Pair of a map key and its value.
package tuples;

public final class KeyValuePair {
    public final String key;
    public final Object value;

    public KeyValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
