// Stand-in for the Flutter embedding's MethodCall: a method name and its arguments.
package channel;

import java.util.Map;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        if (arguments == null) {
            return null;
        }
        // Flutter also reads JSONObject arguments, but this cast throws for them.
        return ((Map) arguments).get(key);
    }
}
