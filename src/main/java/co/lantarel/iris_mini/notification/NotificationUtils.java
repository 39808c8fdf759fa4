/*
 * Wraps a context to show the app's main notification as a service's foreground notification.
 * Creating an instance registers the main channel at once, through the lazily fetched system
 * notification manager, so the channel exists before any notification names its ID.
 * createMainNotification builds a notification on that channel from the caller's icons, message
 * and tap intent. It hides the platform's right-hand icon in the heads-up and expanded layouts,
 * then passes the notification to the controller to start in the foreground under a fixed ID.
 */
package co.lantarel.iris_mini.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import co.lantarel.iris_mini.R;
import co.lantarel.iris_mini.service.ServiceLifeCycleController;

@TargetApi(Build.VERSION_CODES.O)
public class NotificationUtils extends ContextWrapper {

    /**
     * Every notification built here is posted on this channel; on Android 8.0 and later, a
     * notification whose channel was never registered is not shown.
     */
    public static final String MAIN_NOTIFICATION_CHANNEL_ID = "co.lantarel.iris_mini.MAIN_NOTIFICATION";
    public static final String MAIN_NOTIFICATION_CHANNEL_NAME = "MAIN NOTIFICATION CHANNEL";

    /**
     * Fixed ID given to startForeground, so each call replaces the same notification rather than
     * adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    // System's Notification manager
    private NotificationManager mManager;


    public NotificationUtils(Context base) {
        super(base);

        // create the notification channels
        createChannels();
    }

    // Create Notification Channels
    public void createChannels() {
        NotificationChannel channel = new NotificationChannel(MAIN_NOTIFICATION_CHANNEL_ID, MAIN_NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

        // set the attributes for the notification channel
        channel.enableLights(true); // show the color added via setLightColor()
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        // create the channel
        getManager().createNotificationChannel(channel);
    }

    // Get the notification manager to notify a notification
    public NotificationManager getManager() {
        // Fetched on first use and cached, since the constructor reaches this through
        // createChannels before anything else runs.
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return mManager;
    }

    public void createMainNotification(Context context, int SMALL_ICON_RES_ID, int LARGE_ICON_RES_ID, String MESSAGE, PendingIntent pendingIntent, ServiceLifeCycleController serviceController) {
        String TITLE = context.getString(R.string.app_name);
        int COLOR = context.getResources().getColor(R.color.color_primary);

        Notification.Builder builder = new Notification.Builder(context, MAIN_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(SMALL_ICON_RES_ID)
                .setContentTitle(TITLE)
                .setContentText(MESSAGE)
                .setColor(COLOR)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MIN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), LARGE_ICON_RES_ID));
        }

        Notification notification = builder.build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // get the "right" icon of the api level 21+ notification layout
            int id = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());

            if (id != 0) {
                // A built notification may have no heads-up or expanded layout, so each one is
                // null-checked before its view is changed.
                if (notification.headsUpContentView != null) {
                    // hide the icon on the heads-up notification
                    notification.headsUpContentView.setViewVisibility(id, View.INVISIBLE);
                }

                if(notification.bigContentView != null) {
                    // hide the icon on a larger notification
                    notification.bigContentView.setViewVisibility(id, View.INVISIBLE);
                }
            }
        }

        serviceController.startForeground(NOTIFICATION_ID, notification);
    }

    public void createMainNotification() {

    }
}
