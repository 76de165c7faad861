// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener.
package L;

public interface i0_2 {
    void d(j0_2 reader);
}
