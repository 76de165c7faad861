// Stand-in for Kotlin's KProperty, as the type of a delegated-properties array.
package reflect;

public interface PropertyInfo {
}
