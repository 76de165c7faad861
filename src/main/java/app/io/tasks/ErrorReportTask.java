/*
 * Turns an exception into an error call on a result callback, using a code chosen by mode and the
 * exception's message as the message.
 */
package app.io.tasks;

import channel.ResultCallback;

public final class ErrorReportTask implements Runnable {
    public final int mode;
    public final Exception error;

    public final ResultCallback callback;

    public ErrorReportTask(ResultCallback resultCallback, Exception exception, int type) {
        mode = type;
        callback = resultCallback;
        error = exception;
    }

    @Override
    public final void run() {
        // Modes 0 and 1 both give bad_image, 2 gives write_failed, and every other value gives
        // read_failed. Callers here use 0 for image decoding, 2 for URI writes and 3 for file
        // reads.
        switch (mode) {
            case 0:
                reportBadImage(callback, error);
                break;
            case 1:
                reportInvalidImage(callback, error);
                break;
            case 2:
                reportWriteFailed(callback, error);
                break;
            default:
                reportReadFailed(callback, error);
                break;
        }
    }

    static private void reportBadImage(ResultCallback callback, Exception e) {
        // getMessage may return null, and that null is passed through unchanged; the details
        // argument is always null.
        callback.error("bad_image", e.getMessage(), null);
    }

    static private void reportInvalidImage(ResultCallback callback, Exception e) {
        callback.error("bad_image", e.getMessage(), null);
    }

    static private void reportWriteFailed(ResultCallback callback, Exception e) {
        callback.error("write_failed", e.getMessage(), null);
    }

    static private void reportReadFailed(ResultCallback callback, Exception e) {
        callback.error("read_failed", e.getMessage(), null);
    }
}
