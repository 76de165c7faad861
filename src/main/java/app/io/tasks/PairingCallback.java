package app.io.tasks;

import channel.ResultCallback;

import com.codezilo.codezilo_cashier.MainActivity;

import java.util.UUID;

/**
 * Replies through callback: kind 0 reports a not_paired error, and any other kind reports success
 * with no value.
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
                UUID uuid = MainActivity.SERVICE_UUID;
                resultCallback.error("not_paired", null, null);
                return;
            default:
                UUID uuidSuccess = MainActivity.SERVICE_UUID;
                resultCallback.success(null);
                return;
        }
    }
}
