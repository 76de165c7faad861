// Stand-in for the analytics transport's TransportContext.
package h1;

public class i_2 {
    public final String a; // backend name
    public final int b; // priority
    public final String c; // extras

    public i_2(String backendName, int priority, String extras) {
        a = backendName;
        b = priority;
        c = extras;
    }
}
