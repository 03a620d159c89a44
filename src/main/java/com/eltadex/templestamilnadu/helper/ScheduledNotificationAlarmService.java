/*
 * Broadcast receiver that posts a notification for a random temple each time it receives a
 * broadcast. The temple comes from SQLiteHelper, and its Tamil name becomes the notification text.
 * Tapping the notification opens MainLauncher with the temple id in the "templeid" extra.
 * NotifyService creates the channel before the builder uses its channel id. Any exception along
 * the way is caught and dropped, so a failure posts nothing.
 */
package com.eltadex.templestamilnadu.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.eltadex.templestamilnadu.landing.MainLauncher;
import com.eltadex.templestamilnadu.model.Temples;
import com.eltadex.templestamilnadu.pushnotification.NotifyService;

public class ScheduledNotificationAlarmService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            Temples temples=new SQLiteHelper(context).GetRandomTemple();
            // The current time, cast to int, is both the notification id and the PendingIntent
            // request code, so each broadcast normally posts its own notification and does not
            // replace an earlier one.
            int id = (int) System.currentTimeMillis();
            String templeName=temples.TempleName_Tamil;

            Intent appIntent = new Intent(context,  MainLauncher.class);
            appIntent.putExtra("templeid",temples.id);
            appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            TaskStackBuilder taskStack = TaskStackBuilder.create(context);
            taskStack.addParentStack(HomeActivity.class);
            taskStack.addNextIntent(appIntent);
            // FLAG_UPDATE_CURRENT refreshes the extras if a PendingIntent with the same request
            // code already exists. FLAG_IMMUTABLE keeps the receiving side from changing the
            // intent.
            PendingIntent contentIntent = PendingIntent.getActivity(context, id, appIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // On Android 8 and later a notification is only shown if its channel exists, so the
            // channel is created before building.
            NotifyService.createChannel(context);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotifyService.CHANNEL_ID);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Notification mNotification = builder.setContentTitle("தினம் ஒரு திருக்கோயில் ")
                    .setContentText(templeName)
                    .setTicker("New Temple Alert!")
                    .setSound(soundUri)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(contentIntent)
                    .build();
            // Dismiss notification once the user touches it.
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            Log.i("Notification Received",Long.toString(System.currentTimeMillis()));
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posted under the same id used as the request code above.
            notificationManager.notify(id, mNotification);
        }catch (Exception ex){

        }

    }
    private int getNotificationIcon() {
        return R.drawable.notification_icon;
    }
}
