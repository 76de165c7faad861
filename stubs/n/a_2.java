// Stand-in for androidx.arch.core.util.Function returning Void, renamed apart from Q.a_2.apply.
package n;

public interface a_2 {
    Void apply_2(Object input);
}
