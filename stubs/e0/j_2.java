// Stand-in for CameraX's CallbackToFutureAdapter.Resolver (i = attachCompleter).
package e0;

public interface j_2 {
    Object i(i_2 completer);
}
