// Stand-in for the analytics transport's LogRequest.
package g1;

public class k_2 {
    public final long a; // request time, ms
    public final String b; // log source name

    public k_2(long requestTimeMs, String logSourceName) {
        a = requestTimeMs;
        b = logSourceName;
    }
}
