/*
 * Polls a server for push messages on an alarm that reschedules itself. The alarm starts this
 * service, and onCreate takes a partial wake lock and runs a PushFetchTask. The task requests a
 * message only if the push interval has passed since the last request. It then shows any message,
 * adopts a positive frequency from the message as the new interval, schedules the next alarm and
 * stops the service. Every callback path reschedules, so polling goes on until stopPush cancels
 * the alarm.
 */
package com.belviza.infinitemovies.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.PushMessage;
import com.belviza.infinitemovies.config.MediaTaskManager;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.PushMessageParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.utils.CdeManager;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class PushService extends Service {
    private static final String TAG = PushService.class.getSimpleName();
    PushFetchTask fetchTask;
    PowerManager.WakeLock wakeLock;

    class PushFetchTask extends BaseRequest {
        public PushFetchTask(Context context) {
            super(context);
        }

        @Override
        public ApiResult<PushMessage> doInBackground() {
            long old = MediaTaskManager.getInstance().getLastPushTime();
            long current = System.currentTimeMillis();
            ApiResult<PushMessage> result;
            // only request again once the configured interval (seconds, minus a 10s margin) has passed
            if (current - old >= (MediaTaskManager.getInstance().getPushInterval() - 10) * 1000) {
                // The time is saved before the request, so even a failed request waits about a
                // full interval. Example: with an interval of 600 s, the next request is allowed
                // after 590000 ms.
                MediaTaskManager.getInstance().setLastPushTime(current);
                result = MoviesHttpApi.requestPush(new PushMessageParser());
            } else {
                result = null;
            }
            return result;
        }

        @Override
        public void onPostExecute(int resultCode, ApiResponse result) {
            // Casts the response to PushMessage; a null response reaches onFetched as null.
            onFetched(resultCode, (PushMessage) result);
        }

        public void onFetched(int resultCode, PushMessage pushMessage) {
            if (pushMessage != null) {
                CdeManager manager = CdeManager.getInstance(MoviesApplication.getInstance());
                // CdeManager is started first if its helper is not ready, before the notification
                // is posted.
                if (!manager.getHelper().isReady()) {
                    manager.start();
                }
                PushNotifier.showNotification(PushService.this, pushMessage);
            }
            // A missing message or a non-positive frequency keeps the current interval; otherwise
            // the frequency becomes the new interval in seconds, which the startPush call below
            // uses.
            int frequency = pushMessage != null ? pushMessage.getFrequency() : 0;
            if (frequency > 0) {
                MediaTaskManager.getInstance().setPushInterval(frequency);
            }
            // Reschedule before stopping; stopSelf leads to onDestroy, which releases the wake
            // lock.
            startPush(PushService.this);
            PushService.this.stopSelf();
        }

        @Override
        public void preFail() {
            // preFail and netNull move the last-request time to now, which delays the next request
            // by a full interval. netErr and dataNull keep the time set in doInBackground.
            MediaTaskManager.getInstance().setLastPushTime(System.currentTimeMillis());
            startPush(PushService.this);
            PushService.this.stopSelf();
        }

        @Override
        public void netNull() {
            MediaTaskManager.getInstance().setLastPushTime(System.currentTimeMillis());
            startPush(PushService.this);
            PushService.this.stopSelf();
        }

        @Override
        public void netErr(int stateCode, String errMsg) {
            startPush(PushService.this);
            PushService.this.stopSelf();
        }

        @Override
        public void dataNull(int resultCode, String errMsg) {
            startPush(PushService.this);
            PushService.this.stopSelf();
        }
    }

    /**
     * Schedules the next fetch: an alarm that starts this service once the push interval has passed.
     */
    public static void startPush(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The interval is in seconds; multiplying by 1000L keeps the product in long arithmetic.
        long triggerAt = System.currentTimeMillis() + MediaTaskManager.getInstance().getPushInterval() * 1000L;
        // RTC_WAKEUP wakes the device at that wall-clock time. set replaces any alarm with an
        // equal PendingIntent, so only one fetch is ever pending.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, createAlarmIntent(context));
    }

    public static void stopPush(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createAlarmIntent(context));
    }

    private static PendingIntent createAlarmIntent(Context context) {
        Intent intent = new Intent(context, PushService.class);
        // Same intent and request code on every call, so the cancel in stopPush matches the alarm
        // set by startPush.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Level 1 is PARTIAL_WAKE_LOCK, which keeps the CPU running during the fetch until
        // onDestroy releases it.
        this.wakeLock = pm.newWakeLock(1, TAG);
        this.wakeLock.acquire();
        this.fetchTask = new PushFetchTask(this);
        this.fetchTask.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancels the fetch if the service is destroyed before the task finishes.
        if (!this.fetchTask.isCancelled()) {
            this.fetchTask.cancel();
        }
        this.wakeLock.release();
        super.onDestroy();
    }
}
