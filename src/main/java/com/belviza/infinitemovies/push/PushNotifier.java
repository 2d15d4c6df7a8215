/*
 * Posts a push message as an auto-cancelling notification with expandable text, then reports the
 * message type to two statistics channels. Every notification uses tag "push" and id 12334, so a
 * new push replaces the one still shown.
 */
package com.belviza.infinitemovies.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.PushMessage;
import com.belviza.infinitemovies.report.BigDataStats;
import com.belviza.infinitemovies.report.PushRecvTask;

public class PushNotifier {
    private static final int NOTIFICATION_ID = 12334;

    public static void showNotification(Context context, PushMessage pushMessage) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(pushMessage.getTitle()).bigText(pushMessage.getMsg());
        // setDefaults(1) is Notification.DEFAULT_SOUND; the content intent is built from the
        // message type by PushIntentFactory.
        Notification notification = new NotificationCompat.Builder(context).setAutoCancel(true).setContentText(pushMessage.getMsg()).setContentTitle(pushMessage.getTitle()).setSmallIcon(R.drawable.ic_status).setContentIntent(PushIntentFactory.createPendingIntent(context, pushMessage)).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher)).setWhen(System.currentTimeMillis()).setTicker(pushMessage.getMsg()).setDefaults(1).setStyle(bigTextStyle).build();
        ((NotificationManager) context.getSystemService("notification")).notify("push", 12334, notification);
        String type = pushMessage.getType();
        // PushStats keeps its own type-to-label mapping; the task below uses a separate one.
        PushStats.reportPushType(type);
        PushRecvTask task = new PushRecvTask();
        // Types "1" to "4" map to labels; "5" and any unknown type send an empty label.
        if (type.equalsIgnoreCase("1")) {
            task.setApType2("ablum");
        } else if (type.equalsIgnoreCase("2")) {
            task.setApType2("theme");
        } else if (type.equalsIgnoreCase("3")) {
            task.setApType2("page");
        } else if (type.equalsIgnoreCase("4")) {
            task.setApType2("activity");
        } else {
            task.setApType2("");
        }
        task.setApName2(pushMessage.getTitle());
        task.setAr("0");
        BigDataStats.post(task);
    }
}
