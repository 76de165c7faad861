// Stand-in for the analytics transport's LogResponse.
package g1;

import com.google.common.io.CharStreams;
import java.io.BufferedReader;
import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;

public class n_2 {
    public final long a; // next request wait, ms

    public n_2(long nextRequestWaitMillis) {
        a = nextRequestWaitMillis;
    }

    /** Parses {"nextRequestWaitMillis": N}; N may be a number or a string. */
    public static n_2 a(BufferedReader reader) throws IOException {
        try {
            return new n_2(new JSONObject(CharStreams.toString(reader)).getLong("nextRequestWaitMillis"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
