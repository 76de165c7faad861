// Stand-in for CameraX's merged lambdas: 16 = CameraRepository's per-camera release listener,
// 9 = the end of CameraX shutdown.
package A;

public final class m_2 implements Runnable {
    final Object a;
    final int type;
    final Object b;

    public m_2(Object a, int type, Object b) {
        this.a = a;
        this.type = type;
        this.b = b;
    }

    @Override
    public void run() {
        switch (type) {
            case 16:
                L.O_2 repository = (L.O_2) a;
                synchronized (repository.a) {
                    repository.c.remove(b);
                    if (repository.c.isEmpty()) {
                        repository.e.set(null);
                        repository.e = null;
                        repository.d = null;
                    }
                }
                return;
            default:
                ((e0.i_2) b).set(null);
        }
    }
}
