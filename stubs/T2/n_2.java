// Stand-in for the Flutter embedding's MethodChannel.MethodCallHandler.
package T2;

public interface n_2 {
    void r(m_2 call, S2.p_2 result);
}
