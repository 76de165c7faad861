// Stand-in for Kotlin's Function2: a two-argument function (suspend lambdas take a continuation last).
package functions;

import kotlin.jvm.functions.Function2;

public interface BinaryFunction extends Function2<Object, Object, Object> {
}
