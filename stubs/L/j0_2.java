// Stand-in for CameraX's ImageReaderProxy.
package L;

public interface j0_2 {
    F.g0_2 acquireLatestImage();
}
