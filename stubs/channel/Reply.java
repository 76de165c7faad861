// Stand-in for the Flutter embedding's BasicMessageChannel.Reply.
package channel;

public interface Reply {
    void reply(Object reply);
}
