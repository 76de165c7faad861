/*
 * Static helpers for the high-importance orders notification channel. create and enableVibration
 * build a channel under the fixed id, and find reads back whatever the manager holds under that
 * id.
 */
package app.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The orders notification channel, built and looked up under one id (API 26 and up).
 */
public final class OrdersChannel {
    public static final String ORDERS_CHANNEL_ID = "orders";

    public static NotificationChannel create(String name) {
        return new NotificationChannel(ORDERS_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static NotificationChannel find(NotificationManager manager) {
        // Returns null when no channel with this id has been registered.
        return manager.getNotificationChannel(ORDERS_CHANNEL_ID);
    }
}
