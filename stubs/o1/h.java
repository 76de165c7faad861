// Stand-in for the analytics transport's SQLiteEventStore.
package o1;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class h {
    public final Clock X;
    public final Config Z;
    /**
     * The database is in memory and is lost with this object; the real store keeps its tables in a
     * file.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    public h(Clock clock, Config config) {
        X = clock;
        Z = config;
        // These tables have only the columns this code uses; the real store's tables hold more,
        // such as event payloads.
        for (String sql : new String[] {
                "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)",
                "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)",
                "CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))",
                "CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)"}) {
            db.execSQL(sql);
        }
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {clock.h()});
    }

    public SQLiteDatabase a() {
        return db;
    }

    /** Adds count to the drops recorded for logSource and reason. */
    public void f(int count, k1.c_2 reason, String logSource) {
        db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?) ON CONFLICT (log_source, reason)"
                + " DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
                new Object[] {logSource, reason.ordinal(), count});
    }

    public Object c(f_2 function) {
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public static Object k(Cursor cursor, f_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
