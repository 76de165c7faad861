// Stand-in for a merged Void function: hands its input to the consumer and returns null.
package b0;

import java.util.function.Consumer;

public final class c_2 {
    final Consumer<Object> consumer;

    public c_2(Consumer<Object> consumer) {
        this.consumer = consumer;
    }

    public Object f(Object o) {
        consumer.accept(o);
        return null;
    }
}
