/*
 * Delivers one fixed outcome to a channel result callback when run, chosen by kind. Kinds 0 and 2
 * send a "bad_image" error with null message and details, kind 1 sends success with true, and any
 * other kind reports not implemented.
 */
package app.io.tasks;

import channel.ResultCallback;

public final class ImageResultCallback implements Runnable {
    public final int kind;
    public final ResultCallback callback;

    public ImageResultCallback(ResultCallback resultCallback, int i) {
        this.kind = i;
        this.callback = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        ResultCallback resultCallback = this.callback;
        switch (i) {
            case 0:
                resultCallback.error("bad_image", null, null);
                return;
            case 1:
                resultCallback.success(Boolean.TRUE);
                return;
            case 2:
                resultCallback.error("bad_image", null, null);
                return;
            default:
                resultCallback.notImplemented();
                return;
        }
    }
}
