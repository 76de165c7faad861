/*
 * Command-line driver that takes its calls and an optional file from system properties. It mounts
 * the file's folder, or the folder itself, as document storage. It sends each call in turn and
 * answers any pending picker with an intent built by answerFor. It then awaits the reply and
 * prints a one-line summary of it.
 */
package com.codezilo.codezilo_cashier;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.DocumentsContract;

import documents.FolderDocumentsProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Flutter side in short: starts MainActivity, sends the calls in -Dcalls ("method" or
 * "method {json args}", separated by ';'), prints each reply, and answers a picker or the camera
 * with -Dfile (a file, or a folder for pickFolder).
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostExample {
    @Test
    public void run() throws Exception {
        FlutterHost host = new FlutterHost();
        // Camera permission is granted up front, so takePhoto goes straight to the camera intent.
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String path = System.getProperty("file", "");
        File file = path.isEmpty() ? null : new File(path).getAbsoluteFile();
        if (file != null) {
            FlutterHost.mount(file.isDirectory() ? file : file.getParentFile());
        }
        // Without -Dcalls, it runs fingerprint and then btState.
        for (String call : System.getProperty("calls", "fingerprint;btState").split(";")) {
            call = call.trim();
            int space = call.indexOf(' ');
            String method = space < 0 ? call : call.substring(0, space);
            List<Object> args = new ArrayList<>();
            // After trim a call cannot start with a space, so this is true exactly when a JSON
            // part follows the method name.
            if (space > 0) {
                JSONObject json = new JSONObject(call.substring(space + 1));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = json.get(key);
                    args.add(key);
                    // A "bytes" value is sent as the UTF-8 bytes of its text, so "abc" becomes 3
                    // bytes.
                    args.add(key.equals("bytes") ? value.toString().getBytes("UTF-8") : value);
                }
            }
            FlutterHost.Reply reply = host.call(method, args.toArray());
            // A picker is answered only when one was started and a file was given; otherwise
            // await() waits out its timeout and prints kind as null.
            if (shadowOf(host.activity).peekNextStartedActivityForResult() != null && file != null) {
                host.answer(Activity.RESULT_OK, answerFor(method, file));
            }
            reply.await();
            // Byte arrays are printed only as a length, for example "3 bytes".
            Object value = reply.value instanceof byte[] ? ((byte[]) reply.value).length + " bytes" : reply.value;
            System.out.println(method + " -> " + reply.kind + (reply.code != null ? " " + reply.code + ": " + reply.message : " " + value));
        }
    }

    private static Intent answerFor(String method, File file) {
        // Provider document ids start with the name of the mounted folder, which is the file
        // itself for a directory and its parent otherwise.
        String folder = file.isDirectory() ? file.getName() : file.getParentFile().getName();
        if (method.equals("pickFolder")) {
            return new Intent().setData(DocumentsContract.buildTreeDocumentUri(FolderDocumentsProvider.AUTHORITY, folder))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        if (method.equals("takePhoto")) {
            // The camera answer carries the decoded bitmap in the "data" extra.
            return new Intent().putExtra("data", BitmapFactory.decodeFile(file.getPath()));
        }
        return new Intent().setData(DocumentsContract.buildDocumentUri(FolderDocumentsProvider.AUTHORITY, folder + "/" + file.getName()));
    }
}
