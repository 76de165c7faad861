// Stand-in for the analytics transport's LogSourceMetrics.
package k1;

import java.util.Map;

public class b_2 {
    public final String a; // log source
    public final Map b; // c_2 reason -> Long events dropped

    public b_2(String logSource, Map dropped) {
        a = logSource;
        b = dropped;
    }
}
