// Stand-in for the analytics transport's CctTransportBackend.
package f1;

public class b_2 {
    public final a_2 a;
    public final int g; // read timeout, ms

    public b_2(a_2 dataEncoder, int readTimeout) {
        a = dataEncoder;
        g = readTimeout;
    }
}
