/*
 * Posts one reminder notification each time this broadcast arrives. onReceive stores the context,
 * makes sure the notification channel exists, then builds and shows the notification. The message
 * line is picked at random from a fixed list of quotes. It is shown both as the content text and
 * as the summary of a big-picture style with a bundled image. Tapping the notification opens
 * OpenActivity and dismisses it, and a fixed id makes each new reminder replace the previous one.
 */
package com.syravia.android.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.syravia.android.OpenActivity;
import com.syravia.android.R;

import java.util.Random;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Set in onReceive and read by setLocalNotification, so setLocalNotification must only run
     * after onReceive has stored it.
     */
    public Context receiverContext;
    public String title;
    /**
     * The channel created below and the builder share this id; on Android 8.0 and later they must
     * match for the notification to appear.
     */
    private final String CHANNEL_ID = "reminder_notification";
    /**
     * One quote is chosen per broadcast; the array must not be empty, because Random.nextInt(0)
     * throws.
     */
    public String[] text = new String[]{"Only photography what you love", " Today everything exists to end in a photography", "Good dreaming is what leads to good photographs", "You dont take a photograph you make it", "No place is boring if u have photography"};
    public int[] banner_images = new int[]{R.drawable.appicon, };

    @Override
    public void onReceive(Context context, Intent intent) {
        receiverContext = context;
        createNotificationChannel(context);
        setLocalNotification();
    }

    private void createNotificationChannel(Context context) {
        // Channels exist only from API 26, and creating one again with the same id keeps a single
        // channel, so this can run on every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(this.CHANNEL_ID,
                    "Reminder Notification",
                    NotificationManager.IMPORTANCE_DEFAULT );
            notificationChannel.setDescription("Include all the notifications");
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private void setLocalNotification() {

        Random random = new Random();
        // Example: with five quotes nextInt returns 0 to 4, so index 2 picks the third quote.
        int randomIndexTitle = random.nextInt(text.length);
        title = text[randomIndexTitle];

        new Random().nextInt(banner_images.length);
        Bitmap bitmap = BitmapFactory.decodeResource(receiverContext.getResources(), R.drawable.pics_frame);

        NotificationManager notificationManagers = (NotificationManager) receiverContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent1 = new Intent(receiverContext, OpenActivity.class);

        // FLAG_IMMUTABLE is required when targeting API 31 and later; request code 100 with the
        // same intent reuses one PendingIntent across broadcasts.
        PendingIntent pi1 = PendingIntent.getActivity(receiverContext, 100, intent1, PendingIntent.FLAG_IMMUTABLE);

        Notification nm1 = new NotificationCompat.Builder(receiverContext, CHANNEL_ID).setContentIntent(pi1)
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle("PicFrame Effects")
                .setContentText(title)
                .setStyle(new NotificationCompat.BigPictureStyle().
                        bigPicture(bitmap).setBigContentTitle("PicFrame Effects")
                        .setSummaryText(title)).setAutoCancel(true).build();

        // Id 100 is constant, so a reminder still on screen is replaced rather than stacked.
        notificationManagers.notify(100, nm1);

    }
}
