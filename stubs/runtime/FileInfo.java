// Stand-in for Kotlin's Ref.ObjectRef holding a file's display name.
package runtime;

public final class FileInfo {
    public String name;
}
