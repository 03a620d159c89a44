/*
 * Registers a daily repeating AlarmManager alarm that starts NotifyService with INTENT_NOTIFY set
 * true; the service shows a notification only when that flag is set. The constructor looks up the
 * alarm service once. Each run() builds the service PendingIntent and registers the alarm,
 * starting from the given calendar time.
 */
package com.eltadex.templestamilnadu.pushnotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * 
 * Handles making the repeating alarm to signify a notification should be shown
 *
 */
public class AlarmTask implements Runnable{
	private final Context context;

	private final Calendar date;
	private final AlarmManager am;

	public AlarmTask(Context context, Calendar date) {
		this.context 	= context;
		this.am 		= (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
		this.date 		= date;
	}
	@Override
	public void run() {
		Intent intent = new Intent(context, NotifyService.class);
		intent.putExtra(NotifyService.INTENT_NOTIFY, true);
		// Request code 0 and an identical intent give the same PendingIntent on every run. A later
		// setRepeating therefore replaces the earlier alarm instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getService(
			 context, 
			 0, 
			 intent, 
			 PendingIntent.FLAG_IMMUTABLE);

		// RTC_WAKEUP fires at wall-clock time even while the device sleeps; a start time already
		// in the past fires at once.
		am.setRepeating(AlarmManager.RTC_WAKEUP, date.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		
	}

}
