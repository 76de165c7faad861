// Stand-in for the analytics transport's SQLiteEventStore.Function.
package o1;

public interface f_2 {
    Object apply(Object input);
}
