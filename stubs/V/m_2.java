// Stand-in for CameraX's SurfaceOutputImpl: h0 = its close future's completer.
package V;

public class m_2 {
    public e0.i_2 h0;
}
