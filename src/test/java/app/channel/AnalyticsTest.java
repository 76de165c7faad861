/*
 * Robolectric tests that drive the event store and the log upload through MessageHandler types.
 * Type 22 builds the dropped-event snapshot, 23 cleans up, 24 resets, 21 schedules and 0 posts.
 * The store reads its clock from the field now and is built with a 3,000 ms config. Helpers insert
 * events and render query rows. Upload tests run against a local HttpServer that records each
 * request and answers a set status, Location and optionally gzipped body.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import k1.c_2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    long now = 10_000;
    /**
     * The clock lambda reads the field on every call, so a test can move time by assigning now.
     */
    o1.h store = new o1.h(() -> now, new o1.Config(3_000));
    HttpServer server;
    List<String> got = new ArrayList<>();

    String rows(String sql) {
        StringBuilder s = new StringBuilder();
        try (Cursor c = store.a().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // Columns are joined with commas and each row ends with ";", so two rows of one
                // column read "7000;9000;".
                for (int i = 0; i < c.getColumnCount(); i++) s.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "," : ";");
            }
        }
        return s.toString();
    }

    void event(int ctx, String transport, long ts) {
        store.a().execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (?,?,?)", new Object[] {ctx, transport, ts});
    }

    @Test
    public void snapshotHasOneEntryPerSource() {
        store.f(3, c_2.MESSAGE_TOO_OLD, "a");
        store.f(2, c_2.MESSAGE_TOO_OLD, "a");
        store.f(1, c_2.REASON_UNKNOWN, "a");
        store.f(4, c_2.MESSAGE_TOO_OLD, "b");
        // Source a totals 3 + 2 = 5 for MESSAGE_TOO_OLD and 1 for REASON_UNKNOWN, while b has 4.
        k1.a_2 snap = (k1.a_2) new MessageHandler(22, store).b();
        Map<Object, Object> bySource = new HashMap<>();
        for (Object o : snap.b) bySource.put(((k1.b_2) o).a, ((k1.b_2) o).b);
        assertEquals(Map.of("a", Map.of(c_2.MESSAGE_TOO_OLD, 5L, c_2.REASON_UNKNOWN, 1L), "b", Map.of(c_2.MESSAGE_TOO_OLD, 4L)), bySource);
    }

    @Test
    public void cleanUpDropsOnlyOldEvents() {
        event(1, "t1", 1_000);
        event(1, "t1", 6_999);
        event(2, "t2", 5_000);
        event(1, "t1", 7_000);
        event(2, "t2", 9_000);
        store.f(1, c_2.MESSAGE_TOO_OLD, "t2");
        // With now 10,000 and the 3,000 ms config, events older than 7,000 go: 1,000, 6,999 and
        // 5,000, so 3 are dropped. 7,000 itself stays.
        assertEquals(3, new MessageHandler(23, store).b());
        assertEquals("7000;9000;", rows("SELECT timestamp_ms FROM events ORDER BY 1"));
        // t1 gains 2 drops with reason 1. t2 has its earlier 1 plus the dropped 5,000 event, so 2.
        assertEquals("t1,1,2;t2,1,2;", rows("SELECT * FROM log_event_dropped ORDER BY 1"));
    }

    @Test
    public void resetClearsDropsAndStampsUpload() {
        store.f(1, c_2.MESSAGE_TOO_OLD, "a");
        now = 20_000;
        assertNull(new MessageHandler(24, new n1.i_2(store)).b());
        assertEquals("", rows("SELECT * FROM log_event_dropped"));
        // The reset empties the drop table and stamps the moved clock value, 20,000.
        assertEquals("20000;", rows("SELECT * FROM global_log_event_state"));
    }

    @Test
    public void schedulesEachContextWithEventsOnce() {
        // Context 3 has no events, so it must not be scheduled.
        for (String sql : new String[] {"1,'cct',0,'x'", "2,'fl',1,NULL", "3,'idle',0,NULL"}) {
            store.a().execSQL("INSERT INTO transport_contexts VALUES (" + sql + ")");
        }
        event(1, "t", 1);
        event(1, "t", 2);
        event(2, "t", 3);
        new MessageHandler(21, new n1.j_2(store, (ctx, attempt, force) -> got.add(ctx.a + ctx.b + ctx.c + attempt + force))).b();
        got.sort(null);
        // Two events in context 1 still give one call, each with attempt 1 and force false. Each
        // string joins the context's three values with attempt and force.
        assertEquals(List.of("cct0x1false", "fl1null1false"), got);
    }

    L.L_2 post(String path, String apiKey, h2.d_2 config, int port) throws Exception {
        g1.j_2 batch = new g1.j_2(List.of(new g1.k_2(5, "src")));
        return new MessageHandler(0, new f1.b_2(new f1.a_2(config), 5_000))
                .postRequest(new E.k_2(new URL("http://127.0.0.1:" + port + path), batch, apiKey));
    }

    L.L_2 post(String path, String apiKey) throws Exception {
        return post(path, apiKey, new h2.d_2(), server.getAddress().getPort());
    }

    void serve(String path, int code, String location, String body, boolean gzip) {
        server.createContext(path, x -> {
            got.add(x.getRequestMethod() + " " + x.getRequestHeaders().getFirst("Content-Encoding") + " " + x.getRequestHeaders().getFirst("Content-Type")
                    + " " + x.getRequestHeaders().getFirst("Accept-Encoding") + " " + x.getRequestHeaders().getFirst("X-Goog-Api-Key")
                    + " " + new String(new GZIPInputStream(x.getRequestBody()).readAllBytes()));
            // Only the redirect paths set Location.
            if (location != null) x.getResponseHeaders().set("Location", location);
            byte[] out = body.getBytes();
            if (gzip) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (OutputStream z = new GZIPOutputStream(bytes)) {
                    z.write(out);
                }
                out = bytes.toByteArray();
                x.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            // A length of -1 tells HttpExchange there is no response body; the empty write that
            // follows sends nothing.
            x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            x.getResponseBody().write(out);
            x.close();
        });
    }

    void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The wait comes back as the string "42" here and as the number 7 from /plain, so both
        // forms must parse.
        serve("/gz", 200, null, "{\"nextRequestWaitMillis\":\"42\"}", true);
        serve("/plain", 200, null, "{\"nextRequestWaitMillis\": 7}", false);
        for (int code : new int[] {301, 302, 307, 404}) serve("/" + code, code, "http://example.com/" + code, "", false);
        server.start();
    }

    @After
    public void stop() {
        store.a().close();
        if (server != null) server.stop(0);
    }

    @Test
    public void postSendsGzipJsonAndReadsWait() throws Exception {
        start();
        L.L_2 gz = post("/gz", "key");
        L.L_2 plain = post("/plain", null);
        assertEquals("200 null 42 200 null 7", gz.a + " " + gz.b + " " + gz.c + " " + plain.a + " " + plain.b + " " + plain.c);
        String json = "{\"logRequest\":[{\"requestTimeMs\":5,\"logSourceName\":\"src\"}]}";
        // Each request is gzipped JSON with gzip accepted, and the API key header is absent when
        // apiKey is null.
        assertEquals(List.of("POST gzip application/json gzip key " + json, "POST gzip application/json gzip null " + json), got);
    }

    @Test
    public void postAnswersRedirectsStatusAndFailures() throws Exception {
        start();
        for (int code : new int[] {301, 302, 307}) {
            L.L_2 r = post("/" + code, null);
            assertEquals(code, r.a);
            // A 3xx reply carries its Location as the second field.
            assertEquals(new URL("http://example.com/" + code), r.b);
        }
        L.L_2 other = post("/404", null);
        assertEquals(404, other.a);
        assertNull(other.b);
        int closed;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The socket is closed on leaving the block, so connecting to this port fails, and
            // post reports that failure as 500.
            closed = s.getLocalPort();
        }
        assertEquals(500, post("/gz", null, new h2.d_2(), closed).a);
        h2.d_2 noEncoders = new h2.d_2();
        // With the encoder map emptied, the batch cannot be encoded and post answers 400.
        noEncoders.W.clear();
        assertEquals(400, post("/gz", null, noEncoders, server.getAddress().getPort()).a);
    }
}
