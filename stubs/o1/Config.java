// Stand-in for the analytics transport's EventStoreConfig.
package o1;

public class Config {
    public final long d; // age after which events are cleaned up, ms

    public Config(long eventCleanUpAge) {
        d = eventCleanUpAge;
    }
}
