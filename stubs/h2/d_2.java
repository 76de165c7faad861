// Stand-in for the encoders library's JsonDataEncoderBuilder, set up for the batch types.
package h2;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    public final Map<Class<?>, Encoder> W = new HashMap<>(); // object encoders
    public final Map<Class<?>, Encoder> X = new HashMap<>(); // value encoders
    public Encoder Y = (o, c) -> { // fallback
        throw new f2.b_2("Couldn't find encoder for type " + o.getClass().getName());
    };
    public boolean Z = true; // ignore nulls

    public d_2() {
        Encoder number = (v, c) -> c.b.value((Number) v);
        // Only these types are values here; the real builder also encodes Boolean and Date.
        X.put(Long.class, number);
        X.put(Integer.class, number);
        X.put(String.class, (v, c) -> c.b.value((String) v));
        W.put(g1.j_2.class, (o, c) -> c.d("logRequest", ((g1.j_2) o).a));
        W.put(g1.k_2.class, (o, c) -> c.d("requestTimeMs", ((g1.k_2) o).a).d("logSourceName", ((g1.k_2) o).b));
    }
}
