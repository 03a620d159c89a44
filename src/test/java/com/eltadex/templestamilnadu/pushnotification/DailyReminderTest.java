/*
 * Covers three paths that post the daily temple reminder. HomeActivity sets a repeating wake-up
 * alarm that starts NotifyService, and the test starts that service twice. The
 * ScheduledNotificationAlarmService receiver gets two broadcasts. TamilNaduHelper schedules a
 * one-off alarm to that receiver. In every case two notifications must result, each on the
 * service's channel with the Tamil name of the temple its tap opens, and each with its own
 * immutable PendingIntent.
 */
package com.eltadex.templestamilnadu.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.helper.BaseActivity;
import com.eltadex.templestamilnadu.helper.SQLiteHelper;
import com.eltadex.templestamilnadu.helper.ScheduledNotificationAlarmService;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.eltadex.templestamilnadu.landing.MainLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

    /**
     * One hour in milliseconds; 18 * HOUR is 64,800,000 ms.
     */
    static final long HOUR = 3600000L;

    @Test
    public void homeSetsDailyAlarmWhoseServicePostsTempleReminder() throws Exception {
        Host.prepare();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // There is no alarm at 1.9 s and there is one by 2.1 s, so home schedules it within that
        // window. before and after bracket the moment it was set.
        Host.advance(1900);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        long before = System.currentTimeMillis();
        Host.advance(200);
        long after = System.currentTimeMillis();

        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The first trigger must be 18 hours after the moment the alarm was set, for example T +
        // 64,800,000 ms, with the bounds widened by the bracket.
        assertTrue(alarm.getTriggerAtMs() >= before + 18 * HOUR && alarm.getTriggerAtMs() <= after + 18 * HOUR);
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertTrue(operation.isServiceIntent() && operation.isImmutable());
        Intent start = operation.getSavedIntent();
        assertEquals(NotifyService.class.getName(), start.getComponent().getClassName());

        // The same saved intent starts the service twice, with start ids 1 and 2 and one simulated
        // second between them, so two reminders are expected.
        Robolectric.buildService(NotifyService.class, start).create().startCommand(0, 1);
        Host.advance(1000);
        Robolectric.buildService(NotifyService.class, start).create().startCommand(0, 2);
        assertEachNamesItsTemple(home);
    }

    @Test
    public void broadcastPostsTempleReminder() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, ScheduledNotificationAlarmService.class));
        // Each broadcast is delivered through the main looper, which is idled after each send, and
        // the two sends are a simulated second apart.
        ShadowLooper.idleMainLooper();
        Host.advance(1000);
        app.sendBroadcast(new Intent(app, ScheduledNotificationAlarmService.class));
        ShadowLooper.idleMainLooper();
        assertEachNamesItsTemple(app);
    }

    @Test
    public void scheduledNotificationFirstComesFifteenSecondsAheadToTheReceiver() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
        long before = System.currentTimeMillis();
        new TamilNaduHelper(screen).StartScheduledNotification();
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The one-off alarm must fire 15 s after the call, with bounds taken before and after it
        // so clock drift inside the call is allowed.
        assertTrue(alarm.getTriggerAtMs() >= before + 15000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 15000);
        assertTrue(shadowOf(alarm.operation).isImmutable());
        assertEquals(ScheduledNotificationAlarmService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /** Two reminders stand, each with its own tap, which a later one does not rewrite. */
    static void assertEachNamesItsTemple(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // assertNotSame compares instances, so two reminders sharing one PendingIntent object
        // would fail here.
        assertEquals(2, notifications.size());
        assertNotSame(notifications.get(0).contentIntent, notifications.get(1).contentIntent);
        for (Notification notification : notifications) assertNamesItsTemple(context, notification);
    }

    /**
     * The text is the Tamil name of the temple whose id the tap hands to MainLauncher; it comes on
     * its channel, without which Android 8+ shows nothing.
     */
    static void assertNamesItsTemple(Context context, Notification notification) {
        // The channel is looked up by the id the notification carries and must exist under
        // NotifyService.CHANNEL_ID.
        assertEquals(NotifyService.CHANNEL_ID, ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(notification.getChannelId()).getId());
        // The title is trimmed before comparing, so surrounding whitespace does not matter.
        assertEquals("தினம் ஒரு திருக்கோயில்", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().trim());
        // Android 12+ rejects a PendingIntent without a mutability flag; Robolectric does not.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainLauncher.class.getName(), tap.getComponent().getClassName());
        // The temple id the tap passes to MainLauncher is looked up with SQLiteHelper, and its
        // Tamil name must equal the notification text.
        int templeId = tap.getIntExtra("templeid", 0);
        assertEquals(new SQLiteHelper(context).GetTempleById(templeId).TempleName_Tamil,
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
