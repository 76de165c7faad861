/*
 * The type argument picks one of two roles for one class. As a scan failure listener it releases
 * the frame through CameraSession.releaseImage. As a cursor function it folds dropped-event rows
 * into per-source maps and builds a snapshot from them.
 */
package app.channel

import android.database.Cursor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Type 0: failure listener of a scan, releases the frame ([a] closed flag, [b] closer, [c] frame).
 * Type 5: cursor function of the dropped-event snapshot ([a] store, [b] map, [c] builder).
 */
@Suppress("ClassName", "UNCHECKED_CAST")
class ErrorCallback(val a: Any?, val b: Any?, val c: Any?, val type: Int) : T1.d_2, o1.f_2 {

    override fun onFailure(e: Exception) {
        CameraSession.releaseImage(a as AtomicBoolean, b as Ref.ObjectRef<Any?>, c as F.x0_2)
    }

    override fun apply(input: Any?): Any? {
        val cursor = input as Cursor
        val dropped = b as HashMap<Any?, Any?>
        val builder = c as s2.x_2
        // Rows are (log_source, reason, events_dropped_count); one entry per log source.
        while (cursor.moveToNext()) {
            val reasons = dropped.getOrPut(cursor.getString(0)) { HashMap<Any?, Any?>() } as HashMap<Any?, Any?>
            // The reason column is an ordinal into k1.c_2.values(), and a repeated source and
            // reason pair overwrites the earlier count.
            reasons[k1.c_2.values()[cursor.getInt(1)]] = cursor.getLong(2)
        }
        // Entries already present in the map are emitted too, one k1.b_2 per source.
        for ((source, reasons) in dropped) {
            builder.Z.add(k1.b_2(source as String, reasons as Map<*, *>))
        }
        return k1.a_2(builder.X, builder.Z)
    }
}
