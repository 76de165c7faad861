/*
 * Decorates a ResultCallback so that each of success, error and notImplemented is posted to the
 * main looper and delivered there. This lets background tasks answer without touching the delegate
 * off the main thread.
 */
package wrappers;

import android.os.Handler;
import android.os.Looper;

import app.io.tasks.CallbackTask;

import channel.ResultCallback;

/**
 * Wraps the channel's reply for background tasks: every answer is handed to delegate on the main
 * thread.
 */
public final class MainThreadReply implements ResultCallback {
    public final ResultCallback delegate;
    /**
     * Each wrapper builds its own Handler on the main looper, so it can be created on any thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadReply(ResultCallback resultCallback) {
        delegate = resultCallback;
    }

    @Override
    public final void success(Object result) {
        handler.post(() -> delegate.success(result));
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        // The error is posted as a CallbackTask of type 3 built from this wrapper and the three
        // error values.
        handler.post(new CallbackTask(this, errorCode, errorMessage, errorDetails, 3));
    }

    @Override
    public final void notImplemented() {
        handler.post(delegate::notImplemented);
    }
}
