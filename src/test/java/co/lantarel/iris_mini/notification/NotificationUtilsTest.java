/*
 * Checks under Robolectric that constructing NotificationUtils registers the main channel with its
 * settings, and that starting MainService puts the service in the foreground with the main
 * notification. The second test then posts again through the same service and expects the earlier
 * notification to be replaced rather than joined by a new one.
 */
package co.lantarel.iris_mini.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.lantarel.iris_mini.R;
import co.lantarel.iris_mini.service.MainService;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {

    @Test
    public void registersMainChannel() {
        // Only the constructor runs, yet the channel must exist afterwards, so registration
        // happens during construction.
        new NotificationUtils(RuntimeEnvironment.getApplication());

        NotificationChannel channel = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)
                .getNotificationChannel(NotificationUtils.MAIN_NOTIFICATION_CHANNEL_ID);
        assertEquals(NotificationUtils.MAIN_NOTIFICATION_CHANNEL_NAME, channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
        assertTrue(channel.shouldShowLights());
        assertEquals(Color.GREEN, channel.getLightColor());
        assertEquals(Notification.VISIBILITY_PRIVATE, channel.getLockscreenVisibility());
    }

    @Test
    public void mainServiceShowsMainNotification() {
        // startCommand(0, 1) calls onStartCommand with flags 0 and startId 1, and that call is
        // what builds and shows the notification.
        MainService service = Robolectric.buildService(MainService.class).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(NotificationUtils.MAIN_NOTIFICATION_CHANNEL_ID, notification.getChannelId());
        assertEquals(service.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(service.getString(R.string.main_notification_message), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(service.getColor(R.color.color_primary), notification.color);
        assertNotNull(notification.getLargeIcon());
        // The content intent is the PendingIntent made in onStartCommand, and its saved intent
        // names MainService, so tapping the notification starts the service again.
        assertEquals(MainService.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Posts once more with new text and a null PendingIntent, passing the service again as the
        // ServiceLifeCycleController.
        new NotificationUtils(service).createMainNotification(service, R.drawable.ic_main, R.drawable.ic_main, "Other", null, service);
        StatusBarNotification[] shown = service.getSystemService(NotificationManager.class).getActiveNotifications();
        // A single active notification with id 1 and text "Other" shows the second call reused id
        // 1 and replaced the first.
        assertEquals(1, shown.length);
        assertEquals(1, shown[0].getId());
        assertEquals("Other", shown[0].getNotification().extras.getString(Notification.EXTRA_TEXT));
    }
}
