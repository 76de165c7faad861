// Stand-in for CameraX's AsyncFunction.
package Q;

public interface a_2 {
    W1.a_2 apply(Object input);
}
