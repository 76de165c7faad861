// Stand-in for Kotlin's mapOf(pairs): an insertion-ordered map that keeps null values.
package maps;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.KeyValuePair;

public final class MapFactory {
    public static Map create(KeyValuePair[] pairs) {
        Map map = new LinkedHashMap();
        for (KeyValuePair pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
