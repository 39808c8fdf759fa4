package co.lantarel.iris_mini.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import co.lantarel.iris_mini.R;
import co.lantarel.iris_mini.notification.NotificationUtils;

/**
 * The app's start: Android starts this service, which puts itself in the foreground with the main
 * notification. Tapping the notification starts the service again.
 */
public class MainService extends Service implements ServiceLifeCycleController {

    /**
     * Every start, including a restart or a tap on the notification, re-posts the foreground
     * notification.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The tap target is this same service. Android 12 and later reject a PendingIntent without
        // a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, new Intent(this, MainService.class), PendingIntent.FLAG_IMMUTABLE);
        new NotificationUtils(this).createMainNotification(this, R.drawable.ic_main, R.drawable.ic_main, getString(R.string.main_notification_message), pendingIntent, this);
        // After a kill the system restarts the service with a null intent. This is harmless
        // because the intent is never read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is refused.
        return null;
    }
}
