/*
 * Holds the camera scanner's session state and the listeners attached to one frame's scan. On a
 * frame scan, ImageCaptureTask forwards the barcodes on success. BarcodeCallback on completion and
 * ErrorCallback type 0 on failure both call releaseImage. These listeners share one AtomicBoolean,
 * one ObjectRef and one frame, so the frame is closed and its bitmap recycled once however many of
 * them fire. ReaderTask handles scans that have no frame to release.
 */
package app.channel

import F.x0_2
import android.graphics.Bitmap
import camera.Camera
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * The camera scanner: frames given to processImage are scanned by [scanner] and what it finds goes
 * to [callback]. At NORMAL speed one frame is scanned per [detectionTimeoutMs].
 */
class CameraSession(
    val callback: Callback,
    var scanner: BarcodeScanner?,
    var detectionSpeed: F2.c_2,
    var detectionTimeoutMs: Long,
    var useBitmapInput: Boolean,
) {
    /**
     * Cleared by ScanThrottleReset type 6 when its delay runs out.
     */
    var scanThrottled = false
    var inputImageFactory = InputImage.Factory()
    var camera: Camera? = null

    interface Callback {
        /**
         * Receives the scan result cast to List, which may be empty when nothing was found.
         */
        fun onDetected(barcodes: List<*>)

        fun onError(message: String)
    }

    companion object {
        /** Closes the frame and recycles the bitmap made from it, once for all completion paths. */
        @JvmStatic
        fun releaseImage(closed: AtomicBoolean, closer: Ref.ObjectRef<Any?>, frame: x0_2) {
            // compareAndSet lets only the first caller release the frame, so a completion listener
            // that fires after a failure listener does nothing.
            if (closed.compareAndSet(false, true)) {
                frame.close()
                (closer.element as? Bitmap)?.recycle()
            }
        }
    }
}

/** Success listener of a camera frame's scan: the barcodes go to the session's callback. */
@Suppress("UNUSED_PARAMETER")
class ImageCaptureTask(
    val session: CameraSession,
    frame: x0_2,
    image: InputImage,
    closed: AtomicBoolean,
    closer: Ref.ObjectRef<Any?>,
) {
    /**
     * A non-List result throws ClassCastException here; the frame is still released by
     * BarcodeCallback on completion.
     */
    fun onSuccess(barcodes: Any?) = session.callback.onDetected(barcodes as List<*>)
}

/** Success listener of a scan with no camera frame to release: reports what it gets to [callback]. */
class ReaderTask(val callback: CameraSession.Callback) {
    fun onSuccess(barcodes: Any?) = callback.onDetected(barcodes as List<*>)
}

/** Completion listener of a camera frame's scan: releases the frame, whatever the outcome. */
@Suppress("UNUSED_PARAMETER")
class BarcodeCallback(
    session: CameraSession,
    val closed: AtomicBoolean,
    val closer: Ref.ObjectRef<Any?>,
    val frame: x0_2,
) : T1.e {
    /**
     * Runs on success and on failure alike, and relies on releaseImage's flag to avoid a second
     * close.
     */
    override fun onComplete(task: T1.j_2) = CameraSession.releaseImage(closed, closer, frame)
}
