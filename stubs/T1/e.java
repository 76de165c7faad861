// Stand-in for Play services' OnCompleteListener.
package T1;

public interface e {
    void onComplete(j_2 task);
}
