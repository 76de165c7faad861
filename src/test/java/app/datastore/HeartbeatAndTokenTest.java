/*
 * Checks two persistence paths. A DataStoreHolder preference is written, edited in place and
 * replaced by empty prefs when its file is corrupt. The token continuation of a B.q_2 id creator
 * retries only on FID_ALREADY_USED. The second test also checks how finished tasks become a
 * success or a firebase_messaging error carrying a code and message map.
 */
package app.datastore;

import static org.junit.Assert.*;

import android.content.Context;
import app.channel.MessageHandler;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.MutablePrefs;
import prefs.PrefKey;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatAndTokenTest {
    /**
     * Fixed task: i() reports success, g() the value and f() the exception, which are the three
     * things the handlers read.
     */
    static T1.j_2 task(boolean ok, Object value, Exception e) {
        return new T1.j_2() {
            public boolean i() { return ok; }
            public Object g() { return value; }
            public Exception f() { return e; }
        };
    }

    @Test
    public void heartbeatIsStoredEditedAndReplacedWhenCorrupt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrefKey key = new PrefKey("fire-global");
        DataStoreHolder holder = new DataStoreHolder(app, "hb");
        // No file exists yet, so the default 5 comes back.
        assertEquals(5L, holder.getValue(key, 5L));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, k) -> holder.store.impl.update(new SaveEntryCoroutine(key, 7L, null), (Continuation) k));
        holder.refresh(p -> {
            MutablePrefs prefs = (MutablePrefs) p;
            // Read-modify-write inside refresh turns 7 into 8.
            prefs.set(key, prefs.get(key) + 1);
            return null;
        });
        assertEquals(8L, holder.getValue(key, 5L));
        // A new holder with the same name reads 8 back from disk.
        assertEquals(8L, new DataStoreHolder(app, "hb").getValue(key, 0L));

        File file = new File(app.getFilesDir(), "datastore/hb.preferences_pb");
        Files.writeString(file.toPath(), "garbage");
        // An unparseable file yields the default instead of throwing.
        assertEquals(1L, new DataStoreHolder(app, "hb").getValue(key, 1L));
        assertEquals(4, file.length()); // rewritten as empty prefs
    }

    @Test
    public void tokenRetriesOnFidAlreadyUsedAndReplies() throws Exception {
        B.q_2 creator = new B.q_2(new n2.d_2(new File(RuntimeEnvironment.getApplication().getFilesDir(), "fid")));
        Object firstId = creator.i().g();
        MessageHandler handler = new MessageHandler(0, creator);
        // On FID_ALREADY_USED the handler clears the fid data file, asks for a new id and returns
        // that new task.
        T1.j_2 retried = (T1.j_2) handler.then(task(false, null, new IOException("FID_ALREADY_USED: taken")));
        assertTrue(retried.i());
        assertNotEquals(firstId, retried.g()); // the data file was cleared, so a new id
        for (T1.j_2 t : Arrays.asList(task(false, null, new IOException("SERVICE_NOT_AVAILABLE")),
                task(false, null, new IOException()), task(true, "tok", null))) {
            // Any other failure, a failure with no message, and a success are all returned
            // unchanged.
            assertSame(t, handler.then(t));
        }
        // The id from the retry is the one now stored.
        assertEquals(retried.g(), creator.i().g());

        List<Object> got = new ArrayList<>();
        handler = new MessageHandler(new Z2.g_2(), new channel.ResultCallback() {
            public void success(Object r) { got.add(r); }
            public void error(String c, String m, Object d) { got.add(Arrays.asList(c, m, d)); }
            public void notImplemented() { got.add("none"); }
        });
        handler.onComplete(task(true, "tok", null));
        handler.onComplete(task(false, null, new IOException("down")));
        // Without an exception, the error message argument is null and the details map carries the
        // generic text.
        handler.onComplete(task(false, null, null));
        assertEquals(Arrays.asList("tok",
                Arrays.asList("firebase_messaging", "down", Map.of("code", "unknown", "message", "down")),
                Arrays.asList("firebase_messaging", null, Map.of("code", "unknown", "message", "An unknown error has occurred."))), got);
    }
}
