// Stand-in for a CallbackToFutureAdapter-backed SettableFuture: o = its completer.
package V;

public class k_2 {
    public e0.i_2 o;
}
