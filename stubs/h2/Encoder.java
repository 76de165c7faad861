// Stand-in for the encoders library's ObjectEncoder / ValueEncoder.
package h2;

import java.io.IOException;

public interface Encoder {
    void a(Object value, e context) throws IOException;
}
