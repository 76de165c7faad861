// Stand-in for the analytics transport's CctTransportBackend.HttpRequest.
package E;

import java.net.URL;

public class k_2 {
    public final URL X;
    public final g1.j_2 Y_3;
    public final String Z; // API key, or null

    public k_2(URL url, g1.j_2 batch, String apiKey) {
        X = url;
        Y_3 = batch;
        Z = apiKey;
    }
}
