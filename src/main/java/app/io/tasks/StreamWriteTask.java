/*
 * Delivers the contents of a byte buffer as a success result; both mode branches do exactly the
 * same thing.
 */
package app.io.tasks;

import channel.ResultCallback;

import java.io.ByteArrayOutputStream;

public final class StreamWriteTask implements Runnable {
    public final int mode;

    public final ResultCallback callback;
    public final ByteArrayOutputStream stream;

    public StreamWriteTask(ResultCallback resultCallback, ByteArrayOutputStream outputStream, int type) {
        mode = type;
        callback = resultCallback;
        stream = outputStream;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                deliver(callback, stream);
                break;
            default:
                deliver(callback, stream);
                break;
        }
    }

    static private void deliver(ResultCallback callback, ByteArrayOutputStream stream) {
        // toByteArray copies the bytes the buffer holds when the task runs, not when it was
        // created, so any writes made after posting but before running are included.
        callback.success(stream.toByteArray());
    }
}
