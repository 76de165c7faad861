// Stand-in for the analytics transport's ClientMetrics.Builder.
package s2;

import java.util.List;

public class x_2 {
    public String X; // app namespace
    public Object Y; // window
    public List Z; // k1.b_2 per log source
    public Object a0; // global metrics

    public x_2(int type, boolean flag) {
        // (15, false) selects this builder; nothing else to set up.
    }
}
