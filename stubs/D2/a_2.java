// Stand-in for the Flutter embedding's KeyEventChannel.EventResponseHandler.
package D2;

public interface a_2 {
    void d(boolean isEventHandled);
}
