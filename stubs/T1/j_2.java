// Stand-in for Play services' Task: i = isSuccessful, g = getResult, f = getException.
package T1;

public abstract class j_2 {
    public abstract boolean i();

    public abstract Object g();

    public abstract Exception f();
}
