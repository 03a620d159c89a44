package com.eltadex.templestamilnadu.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.helper.SQLiteHelper;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.eltadex.templestamilnadu.landing.MainLauncher;
import com.eltadex.templestamilnadu.model.Temples;

/**
 * 
 * Shows the notification to the user
 *
 */
public class NotifyService extends Service {

	 /**
	  * A boolean extra. onStartCommand shows a notification only when it is true.
	  */
	 public static final String INTENT_NOTIFY = "com.blundell.tut.service.INTENT_NOTIFY";
	 /** The channel of the daily temple notification; Android 8 and later show none posted without one. */
	 public static final String CHANNEL_ID = "daily_temple";

	 /** Creates the daily temple channel, or leaves the existing one as it is. */
	 public static void createChannel(Context context) {
		 NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getString(R.string.app_name_tamil)).build());
	 }
     private static final int NOTIFICATION = 123;
     /** Interface for clients that bind */
     private final IBinder mBinder = new ServiceBinder();

     private NotificationManager mNM;

     @Override
     public void onCreate() {
         Log.i("NotifyService", "onCreate()");
         mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
     }

     @Override
     public int onStartCommand(Intent intent, int flags, int startId) {
         Log.i("LocalService", "Received start id " + startId + ": " + intent);
     	boolean notify = intent.getBooleanExtra(INTENT_NOTIFY, false);
		
		if (notify)
			showNotification();
		
		// The system does not restart this service after killing it. The next alarm starts it
		// again.
		return START_NOT_STICKY;
     }

     @Override
     public IBinder onBind(Intent intent) {
         return mBinder;
     }

     /**
      * Class used for the client Binder.  Because we know this service always
      * runs in the same process as its clients, we don't need to deal with IPC.
      */
     public class ServiceBinder extends Binder {
         NotifyService getService() {
             // Return this service instance so clients can call public methods
             return NotifyService.this;
         }
     }
 	
     private void showNotification() {
        try {
        	
        	SQLiteHelper sqLiteHelper = new SQLiteHelper(NotifyService.this);
        	Temples temple = sqLiteHelper.GetRandomTemple();
        	
         // The millisecond time, cast to int, gives each notification a fresh id, so earlier
         // notifications stay and are not replaced.
         int notificationId = (int) System.currentTimeMillis();

                 // Notification text is the Tamil name of a random temple
                 String tickerString = temple.TempleName_Tamil;
       
                 Intent cmsintent;
        	
				cmsintent = new Intent(this, MainLauncher.class);
				cmsintent.putExtra("templeid", temple.id);
  
        	
        	cmsintent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(HomeActivity.class);
                stackBuilder.addNextIntent(cmsintent);
    

                // The notification's id as request code gives each notification its own
                // PendingIntent, so a new one does not overwrite an earlier one's templeid.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, cmsintent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

				
		     	NotificationCompat.Builder mBuilder;
				
			
			createChannel(this);
			mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
		
        	 Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        	 
        	 Notification notification = mBuilder.setContentTitle("தினம் ஒரு திருக்கோயில்")
        			 .setContentText(tickerString).setTicker("New Temple Alert!").setSound(defaultSound).setSmallIcon(getNotificationIcon()).setContentIntent(pendingIntent).build();
     		
     		// The notification is dismissed when the user taps it.
     		notification.flags |= Notification.FLAG_AUTO_CANCEL;		
     		
     		Log.i("Notification Received", Long.toString(System.currentTimeMillis()));
     		NotificationManager notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
     		notificationManager.notify(notificationId, notification);

        } catch (Exception ex) {
            // Any exception while building or posting the notification is logged, not thrown.
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), ex);
        }
		// This runs whether or not a notification was shown, so the service stops after every
		// start.
		stopSelf();
     }
     
     private int getNotificationIcon() {
     	return R.drawable.notification_icon;
     }

 }
