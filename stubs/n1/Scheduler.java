// Stand-in for the analytics transport's WorkScheduler.
package n1;

public interface Scheduler {
    void a(h1.i_2 context, int attemptNumber, boolean force);
}
