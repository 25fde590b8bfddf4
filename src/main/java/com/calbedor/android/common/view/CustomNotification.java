/*
 * Posts a notification that opens a URL when tapped, first creating the notification channel on
 * Android O and later.
 */
package com.calbedor.android.common.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.calbedor.android.common.R;

public class CustomNotification {

    /**
     * Channel id every notification here is posted on.
     */
    private static final String CHANNEL = "default";

    /**
     * Posts notification id; tapping it opens url. sound and vibrate choose the alert, autoCancel
     * removes it on tap; channelName names the channel ("" for the default one).
     */
    public static void DefaultNotificationUrl(Context context, String ticker, String title, String text, int id, String url,
                                              boolean sound, boolean vibrate, boolean autoCancel, String channelName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels only exist from Android O on. Creating an id that already exists updates its
        // name but keeps the importance it was first given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    channelName.isEmpty() ? CHANNEL : channelName, NotificationManager.IMPORTANCE_DEFAULT));

        // Using id as the request code keeps each notification's PendingIntent apart.
        // FLAG_IMMUTABLE is required when targeting recent Android versions.
        PendingIntent open = PendingIntent.getActivity(context, id,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)), PendingIntent.FLAG_IMMUTABLE);
        // Builds a bitmask from the two switches; if both are false it is 0, so no default sound
        // or vibration is added. On O and later the channel's importance also affects the alert.
        int defaults = (sound ? NotificationCompat.DEFAULT_SOUND : 0) | (vibrate ? NotificationCompat.DEFAULT_VIBRATE : 0);
        // Posting again with the same id replaces the notification already shown under that id.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_airplane)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setDefaults(defaults)
                .setAutoCancel(autoCancel)
                .build());
    }
}
