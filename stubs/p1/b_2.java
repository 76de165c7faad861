// Stand-in for the analytics transport's SynchronizationGuard.CriticalSection.
package p1;

public interface b_2 {
    Object b();
}
