/*
 * A Runnable whose effect is picked by type: only type 6 acts, clearing the session's scan
 * throttle, and every other type does nothing.
 */
package app.channel;

/**
 * Delayed work of the camera scanner, posted to the main looper. Type 6 ends the NORMAL-speed
 * throttle so that the next frame is scanned.
 */
public final class ScanThrottleReset implements Runnable {
    public final int type;
    public final CameraSession session;

    public ScanThrottleReset(int type, CameraSession session) {
        this.type = type;
        this.session = session;
    }

    @Override
    public void run() {
        if (type == 6) {
            session.setScanThrottled(false);
        }
    }
}
