/*
 * Wraps one bound-service connection. doBindService starts the bind, the ServiceConnection stores
 * the service once Android reports it, setAlarmForNotification forwards to it, and doUnbindService
 * releases the bind. The order must be bind, then connected, then set; a request made before the
 * connection arrives is lost.
 */
package com.eltadex.templestamilnadu.pushnotification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Lets an activity talk to ScheduleService: bind, ask for the daily notification alarm, unbind.
 */
public class ScheduleClient {

    private final Context mContext;
    /**
     * Null until onServiceConnected, and again after a disconnect or an unbind.
     */
    private ScheduleService mBoundService;
    /**
     * Tracks whether unbindService is owed, independently of whether the service is reachable.
     */
    private boolean mIsBound;

    public ScheduleClient(Context context) {
        mContext = context;
    }

    /**
     * The service is reached once the connection reports it; until then setAlarmForNotification
     * does nothing.
     */
    public void doBindService() {
        // BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while
        // bound.
        mContext.bindService(new Intent(mContext, ScheduleService.class), mConnection, Context.BIND_AUTO_CREATE);
        // Even a failed bind is to be unbound.
        mIsBound = true;
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast requires the service's onBind to return its ServiceBinder, so this only
            // works within the same process.
            mBoundService = ((ScheduleService.ServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Called when the service's process goes away. The bind stays registered, so mIsBound
            // stays true and unbinding is still needed.
            mBoundService = null;
        }
    };

    /**
     * Asks the service for a daily alarm first firing at c.
     */
    public void setAlarmForNotification(Calendar c) {
        if (mBoundService != null) {
            mBoundService.setAlarm(c);
        }
    }

    /**
     * Unbinds only while bound, so it is safe to call on every onStop.
     */
    public void doUnbindService() {
        if (mIsBound) {
            mContext.unbindService(mConnection);
            mIsBound = false;
            // Clearing the reference stops later alarm requests reaching a service this client no
            // longer holds.
            mBoundService = null;
        }
    }
}
