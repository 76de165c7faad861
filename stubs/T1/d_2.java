// Stand-in for Play services' OnFailureListener.
package T1;

public interface d_2 {
    void onFailure(Exception e);
}
