// Stand-in for the Flutter embedding's MethodChannel.MethodCallHandler.
package channel;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, ResultCallback result);
}
