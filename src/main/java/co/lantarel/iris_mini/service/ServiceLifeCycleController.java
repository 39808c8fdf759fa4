package co.lantarel.iris_mini.service;

import android.app.Notification;

/**
 * What a service offers to keep itself in the foreground; android.app.Service's own method fits.
 */
public interface ServiceLifeCycleController {

    /**
     * Same signature as Service.startForeground, so any Service subclass satisfies this.
     */
    void startForeground(int id, Notification notification);
}
