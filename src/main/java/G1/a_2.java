package G1;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * The orders notification channel, built and looked up under one id (API 26 and up).
 */
public final class a_2 {
    public static final String ORDERS_CHANNEL_ID = "orders";

    public static boolean D() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static NotificationChannel d(String name) {
        return new NotificationChannel(ORDERS_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void s(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static NotificationChannel c(NotificationManager manager) {
        return manager.getNotificationChannel(ORDERS_CHANNEL_ID);
    }
}
