// Stand-in for the Flutter embedding's MethodCall with the short names the Kotlin code reads.
package T2;

public class m_2 extends channel.MethodCall {
    public final String X;

    public m_2(String method, Object arguments) {
        super(method, arguments);
        X = method;
    }

    public Object A(String key) {
        return argument(key);
    }
}
