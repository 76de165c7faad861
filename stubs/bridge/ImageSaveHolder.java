// Stand-in for the Flutter embedding's MethodChannel.Result, under the name the Bluetooth reply uses.
package bridge;

public interface ImageSaveHolder extends channel.ResultCallback {
}
