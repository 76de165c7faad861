// Stand-in for the Flutter embedding's KeyEventChannel.EventResponseHandler.
package channel;

public interface EventResponseHandler {
    void onFrameworkResponse(boolean isEventHandled);
}
