// Stand-in for the analytics transport's Clock.
package o1;

public interface Clock {
    long h();
}
