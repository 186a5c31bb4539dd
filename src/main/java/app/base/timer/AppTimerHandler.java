/*
 * Counts minutes of app use with Handler messages. While the handler is running, a tick arrives
 * every 60 seconds; each tick raises the persisted count in AppPrefs and logs a start_time event
 * with that count, up to 61. The constructor loads the stored count and schedules the first tick
 * unless the count is above 61. stop cancels pending ticks, and start schedules them again.
 */
package app.base.timer;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ss.baselib.base.util.LogUtil;

import app.prefs.AppPrefs;
import app.stat.StatManager;

/**
 * Description:
 *
 * 每分钟上报一次
 * key_app_use_during_time
 */
public class AppTimerHandler extends Handler {
    /**
     * Message id used both to send ticks and to remove pending ones.
     */
    private static final int MSG_TIMER = 1114128;
    private long intervalMillis = 60 * 1000;
    private int usedMinutes = 0;
    private boolean running = true;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * created on a thread that has one.
     */
    public AppTimerHandler() {
        usedMinutes = AppPrefs.getInstance().getInt("key_app_use_during_time", 0);
        if (usedMinutes > 61) {
            return;
        } //已超过1小时

        // Removing before sending keeps at most one tick pending.
        removeMessages(MSG_TIMER);
        sendEmptyMessageDelayed(MSG_TIMER, intervalMillis);
    }

    /**
     * Trace: a count of 60 becomes 61, which is written, is not above 61, so it is written again
     * and logged as "61"; the next tick makes 62 and returns, so nothing is stored or logged past
     * 61.
     */
    private void recordMinute() {
        usedMinutes++;
        if (usedMinutes == 61) {
            AppPrefs.getInstance().putInt3("key_app_use_during_time", usedMinutes);
        }
        if (usedMinutes > 61) {
            return;
        } //已超过1小时
        AppPrefs.getInstance().putInt3("key_app_use_during_time", usedMinutes);
        StatManager.logEventWithRemark("start_time", String.valueOf(usedMinutes));
    }

    public void start() {
        if (usedMinutes > 61) {
            return;
        } //已超过1小时
        removeMessages(MSG_TIMER);
        running = true;
        sendEmptyMessageDelayed(MSG_TIMER, intervalMillis);
    }

    public void stop() {
        // A tick delivered after this call fails the running check in handleMessage, so it neither
        // records a minute nor schedules another tick.
        running = false;
        removeMessages(MSG_TIMER);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        LogUtil.d("AppTimerHandler", " handleMessage");
        // Only a running handler records the minute and schedules the next tick one interval
        // later.
        if (msg.what == MSG_TIMER && running) {
            recordMinute();
            sendEmptyMessageDelayed(MSG_TIMER, intervalMillis);
        }
    }
}
