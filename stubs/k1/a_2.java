// Stand-in for the analytics transport's ClientMetrics.
package k1;

import java.util.List;

public class a_2 {
    public static final a_2 e = new a_2("", List.of());

    public final String a; // app namespace
    public final List b; // b_2 per log source

    public a_2(String appNamespace, List logSourceMetrics) {
        a = appNamespace;
        b = logSourceMetrics;
    }
}
