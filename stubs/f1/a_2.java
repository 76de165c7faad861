// Stand-in for the analytics transport's JSON DataEncoder, holding its builder.
package f1;

public class a_2 {
    public final h2.d_2 X;

    public a_2(h2.d_2 builder) {
        X = builder;
    }
}
