package app.io.tasks;

import channel.ResultCallback;

/**
 * Sends a fixed outcome to a channel result callback when run. Kind 0 sends a "not_paired" error
 * with null message and details, and any other kind sends success with a null result.
 */
public final class PairingCallback implements Runnable {
    public final int kind;
    public final ResultCallback callback;

    public PairingCallback(ResultCallback resultCallback, int i) {
        this.kind = i;
        this.callback = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        ResultCallback resultCallback = this.callback;
        switch (i) {
            case 0:
                resultCallback.error("not_paired", null, null);
                return;
            default:
                resultCallback.success(null);
                return;
        }
    }
}
