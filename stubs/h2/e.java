// Stand-in for the encoders library's JsonValueObjectEncoderContext.
package h2;

import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

public class e {
    public final JsonWriter b;
    private final Map<Class<?>, Encoder> objects, values;
    private final Encoder fallback;
    private final boolean ignoreNulls;

    public e(Writer writer, Map<Class<?>, Encoder> objectEncoders, Map<Class<?>, Encoder> valueEncoders, Encoder fallbackEncoder, boolean ignoreNullValues) {
        b = new JsonWriter(writer);
        objects = objectEncoders;
        values = valueEncoders;
        fallback = fallbackEncoder;
        ignoreNulls = ignoreNullValues;
    }

    /** Opens an object and writes o's fields into it; c() closes it. */
    public e a(Object o) throws IOException {
        b.beginObject();
        objects.getOrDefault(o.getClass(), fallback).a(o, this);
        return this;
    }

    public void c() throws IOException {
        b.endObject();
    }

    /** Writes one field. */
    public e d(String name, Object value) throws IOException {
        if (value == null && ignoreNulls) {
            return this;
        }
        b.name(name);
        write(value);
        return this;
    }

    /**
     * Unlike the encoders library, this stub has no built-in handling for strings, numbers, maps,
     * arrays or enums. It also checks value encoders before object encoders, so a value with no
     * value encoder is opened as an object.
     */
    private void write(Object value) throws IOException {
        if (value == null) {
            b.nullValue();
        } else if (value instanceof Collection) {
            b.beginArray();
            for (Object item : (Collection<?>) value) {
                write(item);
            }
            b.endArray();
        } else if (values.containsKey(value.getClass())) {
            values.get(value.getClass()).a(value, this);
        } else {
            a(value).c();
        }
    }
}
