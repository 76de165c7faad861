// Stand-in for the Flutter embedding's MethodChannel.Result with the short names the Kotlin code calls.
package S2;

public interface p_2 extends results.ResultCallback, bridge.ImageSaveHolder {
    default void a() {
        notImplemented();
    }

    default void b(Object result) {
        success(result);
    }

    default void c(String errorCode, String errorMessage, Object errorDetails) {
        error(errorCode, errorMessage, errorDetails);
    }
}
