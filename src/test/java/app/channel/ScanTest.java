/*
 * Exercises the barcode scanning path under Robolectric. Synthetic QR frames go through
 * MessageHandler into a CameraSession, and the tests check which texts reach the shared callback
 * and when each frame is closed. They also cover throttling, bitmap input, failing image factories
 * and a closed scanner. Every detection or error is appended to events in arrival order, so
 * assertions compare whole lists, and results arrive on the main looper, so tests call idle()
 * before reading them. Further tests cover zoom, routing of image readers into a ring of settled
 * frames, and forwarding of capture callbacks.
 */
package app.channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.os.Looper;

import app.io.tasks.CallbackTask;
import capture.CameraCaptureWrapper;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import F.x0_2;
import L.r_2;
import L.s_2;
import L.t_2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Width and height in pixels of every generated frame, so the luma array holds 120 * 120 =
     * 14400 bytes.
     */
    static final int SIZE = 120;
    /**
     * JUnit makes a fresh instance for each test, so every test starts with an empty list.
     */
    final List<String> events = new ArrayList<>();
    final CameraSession.Callback callback = new CameraSession.Callback() {
        public void onDetected(List<?> barcodes) {
            // Each barcode is cast to a ZXing Result; any other element type would throw
            // ClassCastException here.
            for (Object b : barcodes) events.add(((Result) b).getText());
        }

        public void onError(String message) {
            events.add("error " + message);
        }
    };

    // A camera frame showing a QR code of text, dark on light or (inverted) light on dark.
    static x0_2 frame(String text, boolean inverted) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] luma = new byte[SIZE * SIZE];
        // Pixels are row-major: index i is column i % SIZE and row i / SIZE, so i = 121 is column
        // 1, row 1. A set module gives 0 when inverted is false and 255 when it is true, because
        // the comparison flips.
        for (int i = 0; i < luma.length; i++) luma[i] = (byte) (m.get(i % SIZE, i / SIZE) == inverted ? 255 : 0);
        // The rotation supplier reports 90 for every frame.
        return new x0_2(new F.GreyFrame(luma, SIZE, SIZE), () -> 90);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    CameraSession session(BarcodeScanner scanner, F2.c_2 speed) {
        // 500 is the throttle interval in milliseconds, matched by idleFor(500) below; false
        // starts the session without bitmap input.
        return new CameraSession(callback, scanner, speed, 500, false);
    }

    @Test
    public void scansFramesThrottledAtNormalSpeed() throws Exception {
        CameraSession s = session(new BarcodeScanner(), F2.c_2.NORMAL);
        MessageHandler h = new MessageHandler(1, s);
        x0_2 first = frame("one", false), second = frame("two", false);
        h.processImage(first);
        h.processImage(second);
        // The second frame arrives while the first is still being scanned, so it is closed at once
        // and never scanned.
        assertEquals(1, second.closes);
        assertEquals(0, first.closes);
        idle();
        assertEquals(List.of("one"), events);
        // The first frame is closed only after its scan completes on the main looper.
        assertEquals(1, first.closes);
        // Advancing the clock by the 500 ms interval lifts the throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(s.getScanThrottled());
        // The bitmap path inverts the colours: light-on-dark codes are found.
        s.setUseBitmapInput(true);
        x0_2 inverted = frame("three", true);
        h.processImage(inverted);
        // Accepting a frame at NORMAL speed turns the throttle back on immediately.
        assertTrue(s.getScanThrottled());
        // UNRESTRICTED lets the next frame through even though the session is still throttled.
        s.setDetectionSpeed(F2.c_2.UNRESTRICTED);
        h.processImage(frame("four", true));
        idle();
        assertEquals(List.of("one", "three", "four"), events);
        assertEquals(1, inverted.closes);
        // A scan with no frame reports what it gets.
        new MessageHandler(2, new ReaderTask(callback)).a(List.of(new Result("five", null, null, null)));
        assertEquals("five", events.get(3));
    }

    @Test
    public void failuresReleaseTheFrameOnce() throws Exception {
        // No scanner at all, yet every frame must still be closed exactly once.
        CameraSession s = session(null, F2.c_2.UNRESTRICTED);
        MessageHandler h = new MessageHandler(1, s);
        // An empty luma array with zero size cannot be scanned; the test still expects a single
        // close.
        x0_2 blank = new x0_2(new F.GreyFrame(null, 0, 0), () -> 0), unscanned = frame("x", false);
        h.processImage(blank);
        h.processImage(unscanned);
        idle();
        assertEquals(1, blank.closes);
        assertEquals(1, unscanned.closes);
        // With a null message the error text falls back to the exception's toString, giving "error
        // java.lang.IllegalStateException".
        for (String message : new String[] {"bad", null}) {
            s.setInputImageFactory(new InputImage.Factory() {
                public Object d(Image image, int rotation) {
                    throw new IllegalStateException(message);
                }
            });
            x0_2 f = frame("x", false);
            h.processImage(f);
            assertEquals(1, f.closes);
        }
        assertEquals(List.of("error bad", "error java.lang.IllegalStateException"), events);
        // A closed scanner fails the scan: the completion and failure listeners both release.
        BarcodeScanner scanner = new BarcodeScanner();
        // Completion handler 3 closes the scanner, so the next scan fails; this failure adds
        // nothing to events, which stays at two entries.
        new MessageHandler(3, scanner).onComplete(new T1.q_2());
        s.setScanner(scanner);
        s.setInputImageFactory(new InputImage.Factory());
        x0_2 f = frame("x", false);
        h.processImage(f);
        idle();
        // Exactly one close, although both the completion and the failure listeners run.
        assertEquals(1, f.closes);
        assertEquals(2, events.size());
    }

    @Test
    public void zoomNeedsACamera() {
        CameraSession s = session(null, F2.c_2.NORMAL);
        MessageHandler h = new MessageHandler(0, new CameraZoomHandler(s));
        // Without a camera, setZoom answers false and changes nothing.
        assertFalse(h.setZoom(2f));
        s.setCamera(new camera.Camera());
        assertTrue(h.setZoom(2.5f));
        assertEquals(2.5f, s.getCamera().control.zoomRatio, 0);
    }

    @Test
    public void imageReaders() {
        F.l0 metadata = new F.l0();
        x0_2 image = new x0_2(null, () -> 0);
        // Handler kind 7 gives the acquired image to the metadata holder, which keeps it in
        // images.
        new MessageHandler(7, metadata).d(() -> image);
        assertEquals(0, metadata.Y);
        assertEquals(List.of(image), metadata.images);
        // Handler kind 9 closes each acquired image; an acquisition that throws is swallowed and
        // closes nothing, so closes ends at 1.
        MessageHandler discard = new MessageHandler(9, null);
        discard.d(() -> image);
        discard.d(() -> { throw new IllegalStateException(); });
        assertEquals(1, image.closes);

        q.S_2 zsl = new q.S_2();
        MessageHandler ring = new MessageHandler(4, zsl);
        List<x0_2> settled = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Only evictions after this assignment close a frame. Frame 0 leaves the ring earlier
            // and stays open, while frame 1 leaves afterwards and is closed, as the closes list
            // checks.
            if (i == 4) zsl.c.Z = "close evicted";
            // Even indexes report LOCKED_FOCUSED and odd ones PASSIVE_FOCUSED, with r_2 and t_2
            // both CONVERGED, so all five frames count as settled.
            x0_2 f = new x0_2(null, new R.b_2(i % 2 == 0 ? s_2.LOCKED_FOCUSED : s_2.PASSIVE_FOCUSED, r_2.CONVERGED, t_2.CONVERGED));
            settled.add(f);
            ring.d(() -> f);
        }
        x0_2 unfocused = new x0_2(null, new R.b_2(s_2.INACTIVE, r_2.CONVERGED, t_2.CONVERGED));
        x0_2 noResult = new x0_2(null, () -> 0);
        ring.d(() -> unfocused);
        ring.d(() -> noResult);
        ring.d(() -> { throw new IllegalStateException(); });
        // The ring keeps the three newest settled frames, newest first.
        assertEquals(List.of(settled.get(4), settled.get(3), settled.get(2)), new ArrayList<>(zsl.c.X));
        assertEquals(List.of(0, 1, 0, 0, 0), settled.stream().map(f -> f.closes).toList());
        // Between them, the unfocused frame and the one without focus state are closed twice in
        // total, and neither enters the ring.
        assertEquals(2, unfocused.closes + noResult.closes);
    }

    @Test
    public void callbackTaskForwardsCaptures() {
        List<String> calls = new ArrayList<>();
        CameraCaptureWrapper wrapper = new CameraCaptureWrapper(new CameraCaptureSession.CaptureCallback() {
            public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest r, TotalCaptureResult t) {
                calls.add("completed");
            }

            public void onCaptureFailed(CameraCaptureSession s, CaptureRequest r, CaptureFailure f) {
                calls.add("failed");
            }
        });
        // The last argument picks the callback: 1 forwards onCaptureCompleted and 2
        // onCaptureFailed, each with null session, request and result.
        new CallbackTask(wrapper, null, null, null, 1).run();
        new CallbackTask(wrapper, null, null, null, 2).run();
        assertEquals(List.of("completed", "failed"), calls);
    }
}
