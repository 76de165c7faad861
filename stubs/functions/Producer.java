// Stand-in for Kotlin's Function0, with invoke named get as DocumentTask implements it.
package functions;

public interface Producer {
    Object get();
}
