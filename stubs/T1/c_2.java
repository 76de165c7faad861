// Stand-in for Play services' Continuation.
package T1;

public interface c_2 {
    Object then(j_2 task);
}
