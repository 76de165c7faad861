/*
 * Runs one of four jobs chosen by mode, taking its inputs from four untyped slots that run casts
 * to the types each job expects. Mode 0 writes a byte array to a content URI and posts the outcome
 * to the activity's main handler: an ImageResultCallback on success, or an ErrorReportTask with
 * mode 2 on an exception. Modes 1 and 2 forward a camera capture completion or failure to a
 * wrapper's capture callback. Any other mode reports an error through a MainThreadReply's
 * delegate.
 */
package app.io.tasks;

import kotlin.io.CloseableKt;

import channel.ResultCallback;

import wrappers.MainThreadReply;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.Handler;

import com.codezilo.codezilo_cashier.MainActivity;

import java.io.OutputStream;

import capture.CameraCaptureWrapper;

public final class CallbackTask implements Runnable {
    public final int mode;

    /**
     * What each slot holds depends on mode; objects that don't match the casts in run cause a
     * ClassCastException when run executes, not at construction.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public CallbackTask(Object obj0, Object obj1, Object obj2, Object obj3, int type) {
        mode = type;
        arg0 = obj0;
        arg1 = obj1;
        arg2 = obj2;
        arg3 = obj3;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                writeBytes((MainActivity) arg0, (Uri) arg1, (byte[]) arg2, (ResultCallback) arg3);
                break;
            case 1:
                forwardCaptureCompleted((CameraCaptureWrapper) arg0,
                        (CameraCaptureSession) arg1,
                        (CaptureRequest) arg2,
                        (TotalCaptureResult) arg3);
                break;
            case 2:
                forwardCaptureFailed((CameraCaptureWrapper) arg0,
                        (CameraCaptureSession) arg1,
                        (CaptureRequest) arg2,
                        (CaptureFailure) arg3);
                break;
            default:
                ((MainThreadReply) arg0).delegate.error((String) arg1, (String) arg2, arg3);
                break;
        }
    }

    static private void writeBytes(MainActivity activity, Uri uri, byte[] bytes, ResultCallback callback) {
        Handler handler = activity.mainHandler;
        try {
            // A null stream skips the write but still posts the success callback. An exception
            // from opening, writing or closing posts the write_failed report instead.
            OutputStream output = activity.getContentResolver().openOutputStream(uri);
            if (output != null) {
                try {
                    output.write(bytes);
                } catch (Throwable thr) {
                    try {
                        throw thr;
                    } finally {
                        // Closes the stream before the original exception leaves, attaching any
                        // close failure to it as suppressed, so the outer catch receives the write
                        // error.
                        CloseableKt.closeFinally(output, thr);
                    }
                }
                output.close();
            }
            handler.post(new ImageResultCallback(callback, 1));
        } catch (Exception e) {
            handler.post(new ErrorReportTask(callback, e, 2));
        }

    }

    static private void forwardCaptureCompleted(CameraCaptureWrapper wrapper, CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        wrapper.captureCallback.onCaptureCompleted(session, request, result);
    }

    static private void forwardCaptureFailed(CameraCaptureWrapper wrapper, CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        wrapper.captureCallback.onCaptureFailed(session, request, failure);
    }
}
