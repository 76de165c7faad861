// Stand-in for the analytics transport's WorkInitializer.
package n1;

public class j_2 {
    public final o1.h b;
    public final Scheduler c;

    public j_2(o1.h store, Scheduler scheduler) {
        b = store;
        c = scheduler;
    }
}
