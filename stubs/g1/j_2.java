// Stand-in for the analytics transport's BatchedLogRequest.
package g1;

import java.util.List;

public class j_2 {
    public final List a; // k_2 log requests

    public j_2(List logRequests) {
        a = logRequests;
    }
}
