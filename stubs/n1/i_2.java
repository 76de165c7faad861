// Stand-in for the analytics transport's Uploader.
package n1;

public class i_2 {
    public final o1.h i;

    public i_2(o1.h clientHealthMetricsStore) {
        i = clientHealthMetricsStore;
    }
}
