// Stand-in for the analytics transport's CctTransportBackend.HttpResponse.
package L;

import java.net.URL;

public class L_2 {
    public final int a; // status code
    public final URL b; // redirect location
    public final long c; // next request wait, ms

    public L_2(int code, URL redirectUrl, long nextRequestMillis) {
        a = code;
        b = redirectUrl;
        c = nextRequestMillis;
    }
}
