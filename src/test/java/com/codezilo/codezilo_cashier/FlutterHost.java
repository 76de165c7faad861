/*
 * Plays the Flutter side of the method channel in tests. Each instance starts its own
 * MainActivity, turns key/value varargs into an argument map and calls channelHandler.onMethodCall
 * directly with a Reply that records the answer. Pickers and the camera are answered by taking the
 * next intent started for a result and feeding it a result code and data. Replies that come from
 * background tasks are collected by await(), which pumps the main looper until kind is set.
 */
package com.codezilo.codezilo_cashier;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import documents.FolderDocumentsProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Plays the Flutter side: starts MainActivity, sends method calls and answers its pickers. */
public final class FlutterHost {
    /**
     * setup() takes the activity through create, start and resume, so the channel handler is ready
     * before the first call.
     */
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    public Reply call(String method, Object... keyValues) {
        Map args = new HashMap();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the missing value.
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put(keyValues[i], keyValues[i + 1]);
        }
        Reply reply = new Reply();
        try {
            activity.channelHandler.onMethodCall(new channel.MethodCall(method, args), reply);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
        return reply;
    }

    /** Answers the last started picker or camera; returns the intent that started it. */
    public Intent answer(int resultCode, Intent data) {
        // Takes the oldest start that has not been answered yet, so each started picker is
        // answered once; if none is pending, started is null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    /** Makes folder the device's document storage. */
    public static void mount(File folder) {
        // A static root shared by every provider instance, so it is set before the provider is
        // registered.
        FolderDocumentsProvider.root = folder;
        Robolectric.setupContentProvider(FolderDocumentsProvider.class, FolderDocumentsProvider.AUTHORITY);
    }

    /** One reply to a method call, recorded as the Flutter side receives it. */
    public static final class Reply implements channel.ResultCallback {
        /**
         * Background tasks write the reply while await() polls on the test thread; each callback
         * sets kind last, so the other fields are already filled once kind is non-null.
         */
        public volatile String kind;
        public Object value;
        public String code;
        public String message;

        @Override
        public void success(Object result) {
            value = result;
            kind = "success";
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            code = errorCode;
            message = errorMessage;
            value = errorDetails;
            kind = "error";
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        /** Runs the main looper until the reply arrives from a background task (5 s at most). */
        public Reply await() throws InterruptedException {
            // Up to 500 rounds with a 10 ms sleep, about 5 seconds; each round first runs anything
            // posted to the main looper.
            for (int i = 0; kind == null && i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Runs the main looper once more even after a timeout, so work posted together with
            // the reply still runs.
            shadowOf(Looper.getMainLooper()).idle();
            return this;
        }

        @Override
        public String toString() {
            // Prints "error bad_image: message" for errors and "success value" otherwise.
            return kind + (code != null ? " " + code + ": " + message : " " + value);
        }
    }
}
