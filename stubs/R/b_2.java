// Stand-in for camera-pipe's CameraCaptureResultImageInfo: a = the frame's capture result.
package R;

public class b_2 implements F.a0_2 {
    public final Result a;

    public b_2(L.s_2 af, L.r_2 ae, L.t_2 awb) {
        a = new Result(af, ae, awb);
    }

    @Override
    public int d() {
        return 0;
    }

    // The auto-focus (g), auto-exposure (e) and auto-white-balance (f) states.
    public static class Result {
        final L.s_2 af;
        final L.r_2 ae;
        final L.t_2 awb;

        Result(L.s_2 af, L.r_2 ae, L.t_2 awb) {
            this.af = af;
            this.ae = ae;
            this.awb = awb;
        }

        public L.s_2 g() { return af; }
        public L.r_2 e() { return ae; }
        public L.t_2 f() { return awb; }
    }
}
