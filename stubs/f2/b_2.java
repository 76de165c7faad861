// Stand-in for the encoders library's EncodingException.
package f2;

public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
