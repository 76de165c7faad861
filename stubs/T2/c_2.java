// Stand-in for the Flutter embedding's BasicMessageChannel.Reply.
package T2;

public interface c_2 {
    void c(Object reply);
}
