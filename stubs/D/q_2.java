// Stand-in for an analytics transport event-store function; type 25 loads the active transport contexts.
package D;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

public class q_2 implements o1.f_2 {
    public q_2(int type) {
        // 25 is the only type used.
    }

    @Override
    public Object apply(Object db) {
        return o1.h.k(((SQLiteDatabase) db).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), input -> {
            Cursor cursor = (Cursor) input;
            List<h1.i_2> contexts = new ArrayList<>();
            while (cursor.moveToNext()) {
                contexts.add(new h1.i_2(cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
            }
            return contexts;
        });
    }
}
