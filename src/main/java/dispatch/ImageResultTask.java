/*
 * Runnable that replies once to callback with a new map holding data under "bytes" and info's
 * element under "name".
 */
package dispatch;

import java.util.HashMap;
import java.util.Map;

import channel.ResultCallback;

import kotlin.jvm.internal.Ref;

/**
 * Answers a picked file with its bytes and display name.
 */
public final class ImageResultTask implements Runnable {
    public final int tag;
    public final byte[] data;
    public final ResultCallback callback;
    public final Ref.ObjectRef info;

    public ImageResultTask(byte[] bytes, ResultCallback resultCallback, Ref.ObjectRef fileInfo, int type) {
        tag = type;
        data = bytes;
        callback = resultCallback;
        info = fileInfo;
    }

    @Override
    public final void run() {
        Map reply = new HashMap();
        reply.put("bytes", data);
        // The element is read when run executes, not at construction, so a name set later on the
        // shared reference is the one sent.
        reply.put("name", info.element);
        callback.success(reply);
    }
}
