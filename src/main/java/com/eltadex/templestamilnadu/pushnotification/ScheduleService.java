package com.eltadex.templestamilnadu.pushnotification;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;

/**
 * 
 * Schedules a repeating alarm to check for notifications
 *
 */
public class ScheduleService extends Service{
	private final IBinder mBinder = new ServiceBinder();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("ScheduleService", "Received start id " + startId + ": " + intent);
        // The service is restarted after being killed. Alarms are set only through setAlarm.
        return START_STICKY;
    }

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Sets a daily repeating alarm that first fires at c. It runs on the caller's thread.
	 */
	public void setAlarm(Calendar c){
		AlarmTask task = new AlarmTask(ScheduleService.this, c);
		task.run();
	}

	public class ServiceBinder extends Binder {
		ScheduleService getService() {
            // Return this service instance so clients can call public methods
            return ScheduleService.this;
        }
    }
}
