/*
 * Checks the activity's smaller method calls through FlutterHost. These are the device
 * fingerprint, the orders notification channel and notification state, opening system screens,
 * sounds and unknown methods. It also checks how a key event reply decides whether the key was
 * handled.
 */
package com.codezilo.codezilo_cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;

import app.channel.MessageHandler;

import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final FlutterHost host = new FlutterHost();
    private final MainActivity activity = host.activity;

    @Test
    public void startsAndAnswersFingerprint() throws Exception {
        assertEquals("com.codezilo.codezilo_cashier", activity.getPackageName());
        // Fixing ANDROID_ID makes the fingerprint predictable.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        StringBuilder expected = new StringBuilder();
        // The expected value is the lowercase hex SHA-256 of a fixed prefix, a pipe and the
        // ANDROID_ID, computed here the same way.
        for (byte b : MessageDigest.getInstance("SHA-256").digest("examplesoft-app|a1b2".getBytes("UTF-8"))) {
            expected.append(String.format("%02x", b));
        }
        assertEquals(expected.toString(), host.call("fingerprint").value);
        // A second call gives the same value.
        assertEquals(expected.toString(), host.call("fingerprint").value);
    }

    @Test
    public void ordersChannelAndNotificationsEnabled() {
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        // The call takes a name and a description and creates the channel under ORDERS_CHANNEL_ID.
        assertEquals("success", host.call("ordersChannel", "name", "Bestellungen", "description", "New orders").kind);
        NotificationChannel channel = nm.getNotificationChannel(app.channel.OrdersChannel.ORDERS_CHANNEL_ID);
        assertEquals("Bestellungen", channel.getName());
        assertEquals("New orders", channel.getDescription());
        assertEquals(true, host.call("notificationsEnabled").value);

        // Lowering this one channel to IMPORTANCE_NONE is enough to make notificationsEnabled
        // false.
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        nm.createNotificationChannel(channel);
        assertEquals(false, host.call("notificationsEnabled").value);
        nm.deleteNotificationChannel(app.channel.OrdersChannel.ORDERS_CHANNEL_ID);
        // Once the channel is deleted, the app-wide notification switch alone decides.
        shadowOf(nm).setNotificationsEnabled(false);
        assertEquals(false, host.call("notificationsEnabled").value);
    }

    @Test
    public void systemScreens() {
        assertEquals(true, host.call("openNotificationSettings").value);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started.getAction());
        assertEquals(activity.getPackageName(), started.getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertEquals(true, host.call("openUrl", "url", "https://example.com/a").value);
        assertEquals("https://example.com/a", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(true, host.call("openDateSettings").value);
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // btSettings answers null but still opens the Bluetooth settings screen.
        assertNull(host.call("btSettings").value);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("success", host.call("btEnable").kind);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());

        // No screen handles the intent.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(false, host.call("openNotificationSettings").value);
        // openUrl without a url also answers false.
        assertEquals(false, host.call("openUrl").value);
        assertEquals(false, host.call("openDateSettings").value);
    }

    @Test
    public void soundsAndUnknownMethod() {
        assertEquals("success", host.call("playAlert").kind);
        assertEquals("success", host.call("beep").kind);
        Object tone = activity.toneGenerator;
        assertNotNull(tone);
        host.call("beep");
        // The tone generator is created once and reused by later beeps.
        assertSame(tone, activity.toneGenerator);
        // Any method name the handler does not know is answered with notImplemented.
        assertEquals("notImplemented", host.call("noSuchMethod").kind);
    }

    @Test
    public void keyEventReplyReportsHandled() throws Exception {
        Boolean[] handled = new Boolean[1];
        // The inner handler wraps the callback, and the outer one reads the JSON reply and passes
        // the decoded handled flag to it.
        MessageHandler reply = new MessageHandler(0, new MessageHandler(0, (channel.EventResponseHandler) h -> handled[0] = h));
        reply.reply(new JSONObject("{\"handled\":true}"));
        assertTrue(handled[0]);
        // A null reply counts as not handled.
        reply.reply(null);
        assertFalse(handled[0]);
        handled[0] = true;
        // A reply without a "handled" key also gives false, even after the flag was true.
        reply.reply(new JSONObject("{\"other\":1}"));
        assertFalse(handled[0]);
    }
}
