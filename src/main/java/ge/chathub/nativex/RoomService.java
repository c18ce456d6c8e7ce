/*
 * Runs the room's foreground service. A start intent records the room kind, sets the shared
 * running flag and promotes the service with an ongoing notification; an update intent rebuilds
 * that notification in place. Both paths build it from the intent's title, text and muted extras,
 * so each update must carry the full text again. The kind read at start also picks the foreground
 * type and the call category, and onDestroy clears the flag and removes the notification.
 */
package ge.chathub.nativex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

/**
 * Foreground service that keeps a room (call or live audio) alive while the app is in the
 * background, with an ongoing notification. ROOM_START starts it in the foreground, ROOM_UPDATE
 * refreshes the notification text.
 */
public class RoomService extends Service {
    public static final String ACTION_START = "ge.chathub.nativex.ROOM_START";
    public static final String ACTION_UPDATE = "ge.chathub.nativex.ROOM_UPDATE";
    public static final String CHANNEL_ID = "room";
    /**
     * Shared by startForeground and notify, so an update replaces the start notification instead
     * of adding a second one.
     */
    public static final int NOTIFICATION_ID = 4711;
    /**
     * Volatile so other threads can read it without locking; it is set at start and cleared in
     * onDestroy.
     */
    public static volatile boolean running;

    private String kind;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as no action, so nothing happens.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_START.equals(action)) {
            kind = intent.getStringExtra("kind");
            running = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From Android R the foreground type is passed explicitly and has to be one the
                // manifest declares.
                startForeground(NOTIFICATION_ID, build(intent), serviceType());
            } else {
                startForeground(NOTIFICATION_ID, build(intent));
            }
        } else if (ACTION_UPDATE.equals(action)) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, build(intent));
        }
        return START_NOT_STICKY;
    }

    /** Foreground type, one of those the manifest declares: a call, else media playback. */
    private int serviceType() {
        return "call".equals(kind) ? ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL : ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
    }

    private Notification build(Intent intent) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Rooms", NotificationManager.IMPORTANCE_LOW));
            b = new Notification.Builder(this, CHANNEL_ID);
        } else {
            b = new Notification.Builder(this);
        }
        b.setSmallIcon(android.R.drawable.stat_sys_phone_call)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("text"))
                .setOngoing(true);
        if ("call".equals(kind)) b.setCategory(Notification.CATEGORY_CALL);
        if (intent.getBooleanExtra("muted", false)) b.setSubText("muted");
        return b.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        stopForeground(STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }
}
