// Stand-in for the analytics transport's LogEventDropped.Reason (ordinal = wire number).
package k1;

public enum c_2 {
    REASON_UNKNOWN,
    /**
     * The real enum also lists later reasons, such as CACHE_FULL.
     */
    MESSAGE_TOO_OLD
}
