// Stand-in for CameraX's CameraInternal.
package L;

public interface E_2 {
    W1.a_2 release();
}
