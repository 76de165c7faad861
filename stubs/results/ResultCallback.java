// Stand-in for the Flutter embedding's MethodChannel.Result, under the name the io tasks use.
package results;

public interface ResultCallback extends channel.ResultCallback {
}
