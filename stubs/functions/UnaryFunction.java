// Stand-in for Kotlin's Function1, with invoke named apply.
package functions;

public interface UnaryFunction {
    Object apply(Object input);
}
