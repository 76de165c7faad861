// Stand-in for Play services' OnSuccessListener.
package T1;

public interface g_2 {
    void a(Object result);
}
