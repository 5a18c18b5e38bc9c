/*
 * Singleton that polls memory usage on a Timer and posts one low-memory notification under id 256.
 * It posts only when usage reaches the threshold, this app is not in front and NotifyTiming's
 * throttle window has passed. start() creates the timer whose MemoryCheckTask calls
 * notifyLowMemory once a minute, and stop() cancels it. After a successful post the time is
 * recorded in NotifyTiming. The postponed flag, set by the dismiss receiver, makes the next repost
 * over a still-showing notification clear the flag instead of advancing the cycle.
 */
package com.alterel.function.boost.watcher;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.nornelia.cmclean.R;
import com.alterel.function.boost.ProcessManagerActivity;
import com.alterel.function.power.acc.battery.AccLimitConfig;
import com.alterel.function.stats.PushStatEvent;
import com.alterel.notification.NotificationHelper;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.notification.normal.NotifyContent;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.TopAppQuery;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AppVersionHelper;

import java.util.Timer;
import java.util.TimerTask;

public class MemoryNotifier {

    /**
     * Created lazily by getInstance; the timer task, the IPC watcher and the dismiss receiver all
     * reach the notifier through it.
     */
    private static MemoryNotifier instance;
    private ActivityManager activityManager = null;
    /**
     * Application context, read once at construction and used for strings, intents and the top-app
     * check; start() skips the ActivityManager lookup when it is null.
     */
    Context context = MoSecurityApplication.getInstance();

    /**
     * Set by the dismiss receiver and cleared by the next successful post that replaced a
     * notification still showing.
     */
    private boolean postponed = false;

    /**
     * Holds at most one Timer; scheduleTimer and stop cancel it and null it.
     */
    private Timer timer = null;

    public static synchronized MemoryNotifier getInstance() {
        if (null == instance) {
            instance = new MemoryNotifier();
        }

        return instance;
    }

    private MemoryNotifier() {

    }

    /**
     * Synchronized with stop() so that timer replacement and cancellation from different threads
     * do not interleave; calling it again restarts the schedule from scratch.
     */
    synchronized public void start() {
        log("Signal Watch");

        if (null != context) {
            if (null == activityManager) {
                activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            }
        }

        scheduleTimer();

    }

    synchronized public void stop() {
        log("停止Timer");
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Cancels any previous timer first, so repeated start() calls leave a single running task.
     */
    private void scheduleTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();

        TimerTask task = new MemoryCheckTask(this);

        if (null != timer) {
            try {
                // The first check runs 3,000 ms after start, then every 60,000 ms; scheduling
                // failures are only printed, which leaves the timer without a task.
                timer.schedule(task, 3000, 60000);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Records now as the last notify time, which closes NotifyTiming's window for a full period
     * without posting anything.
     */
    public void postpone2() {
        log("postpone()");
        NotifyTiming.markNotifyTime();
    }

    public void updateNotifyCycle() {
        NotifyTiming.cycleNotifyStage();
    }

    public void setPostponed() {
        postponed = true;
    }

    /**
     * True when the foreground package reported by TopAppQuery differs from this app's package; a
     * null top name also counts as another app, since equals(null) is false.
     */
    private boolean isOtherAppOnTop(){
        TopAppQuery query = new TopAppQuery();
        String topPkgName = query.getTopAppPkgName(context);
        return !context.getPackageName().equals(topPkgName);
    }

    /**
     * Click target that opens ProcessManagerActivity with from_where 2 and the given reason and
     * version extras.
     */
    private Intent buildProcessIntent(int reason, int pushVer) {
        Intent intent = new Intent(context, ProcessManagerActivity.class);
        intent.putExtra("from_where", 2);
        intent.putExtra("PushReason", reason);
        intent.putExtra("pushver", pushVer);
        return intent;
    }

    /**
     * Returns false when the reminder is disabled, usage is below the threshold, this app is in
     * front or the throttle window is still open. Once those checks pass it returns true, whether
     * or not the post succeeded.
     */
    final boolean notifyLowMemory(int memPercent, int threshold) {
        boolean ret = false;

        AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());
        boolean isEnabled = prefs.isMemUsedReminderEnabled();
        if(!isEnabled) {
            return ret;
        }

        int min_percentage = threshold;

        // The threshold is inclusive: with a threshold of 80, a reading of 80% goes on and a
        // reading of 79% returns false.
        if (memPercent >= min_percentage) {
            // No notification while our own app is in the foreground
            TopAppQuery query = new TopAppQuery();
            String topPkgName = query.getTopAppPkgName(context);
            if (context.getPackageName().equals(topPkgName)) {
                return ret;
            }

            // Skip if already notified within the configured period
            if(!NotifyTiming.isNotifyAllowed()) {
                log("一定小时内已经通知过了");
                return ret;
            }

            boolean isNewText = false;
            String title = null;
            String content = null;

            // Text choice order: the new-phone text comes first, then the free-memory text at 95%
            // or more, else the rotating texts from buildNotifyTexts. For example, 90% on an older
            // install leaves title null and falls through to the rotating texts.
            if (isNewPhoneRecently()) {
                isNewText = true;
                title = context.getString(R.string.boost_tag_low_memory_notify_new_phone_title,
                        memPercent + "%");
                content = context.getString(R.string.boost_tag_low_memory_notify_new_phone_content);
            } else if(memPercent >= 95) {
                isNewText = false;
                // This title shows free memory, not used memory: at 97% the argument is "3%".
                title = context.getString(R.string.boost_tag_low_memory_notify_high_usage_title,
                        (100-memPercent) + "%");
                content = context.getString(R.string.boost_tag_low_memory_notify_high_usage_content);
            }

            String[] strs;
            if(TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                strs  = buildNotifyTexts(memPercent, context, true);
                title = strs[0];
                content = strs[1];
            }

            // The threshold travels as the PushReason extra, with pushver 0.
            Intent intent = buildProcessIntent(threshold, 0);

            Intent intent2 = new Intent(context, UsedMemoryNotificationReceiver.class);
            // The delete intent goes to UsedMemoryNotificationReceiver; FLAG_CANCEL_CURRENT
            // replaces any earlier pending intent for request code 0.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationSetting notificationSetting = new NotificationSetting();
            // Id 256 is shared with notifyUsedMemory and with the cancel in MemoryWatcherImpl, so
            // each post replaces the previous one.
            notificationSetting.notifyId = 256;
            notificationSetting.notifyType = 1;
            notificationSetting.highPriority = true;
            notificationSetting.forceShow = true;

            NotifyContent notifyContent = new NotifyContent();
            {
                notifyContent.type = 2;//点击交互
                notifyContent.buttonIconRes = R.drawable.notify_boost_icon;
                notifyContent.buttonText = context.getString(R.string.boost_tag_low_memory_notify_right_text);

                notifyContent.clickIntent = intent;
                notifyContent.deletePendingIntent = pendingIntent;

                notifyContent.title = Html.fromHtml(title);
                notifyContent.text = Html.fromHtml(content);
                notifyContent.ticker = notifyContent.text;

                // Read before posting, since the post itself would make the notification showing;
                // it tells whether this post replaced one the user left untouched.
                boolean oldShowingStatus = NotificationHelper.getInstance().isShowing(256);
                boolean result = NotificationHelper.getInstance().postNotification(notificationSetting, notifyContent);
                if (result) {
                    // A new throttle window starts only when the post went through.
                    NotifyTiming.markNotifyTime();

                    // This count feeds isNewPhoneRecently, which stops the new-phone text after
                    // three successful showings.
                    if(isNewText) {
                        int showCount = AlteRelPrefs.getInstance(context)
                                .getMemoryUsedNotificationNewTextShowCount() + 1;
                        AlteRelPrefs.getInstance(context).setMemoryUsedNotificationNewTextShowCount(showCount);
                    }

                    if(oldShowingStatus) {
                        // A notification that was still showing counts as unclicked and advances
                        // the cycle, unless the dismiss receiver already advanced it, in which
                        // case only the flag is cleared.
                        if(!postponed) {
                            updateNotifyCycle();
                        } else {
                            postponed = false;
                        }
                    }

                    PushStatEvent event = PushStatEvent.create((byte) 1);
                    event.report();
                }
            }
            ret = true;
        }
        return ret;
    }

    private boolean notifyUsedMemory(int memPercent, int scoreToKill, int threshold) {

        // Posts only when usage is 21% or lower and scoreToKill exceeds threshold; otherwise it
        // returns false before any other check.
        if(memPercent > 21 || scoreToKill <= threshold) {
            return false;
        }

        boolean ret = false;

        // Nothing is posted while this app is in front.
        if(!isOtherAppOnTop()) {
            return ret;
        }

        // Skip if already notified within the configured period
        if(!NotifyTiming.isNotifyAllowed()) {
            log("12小时内已经通知过了");
            return ret;
        }

        // From here on the result is true even if the post fails.
        ret = true;

        String content = context.getString(R.string.memory_used_notify2);

        Intent intent = buildProcessIntent(21, 0);

        Intent intent2 = new Intent(context, UsedMemoryNotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationSetting notificationSetting = new NotificationSetting();
        notificationSetting.notifyId = 256;

        NotifyContent notifyContent = new NotifyContent();
        {
            notifyContent.type = 2;//点击交互

            notifyContent.clickIntent = intent;
            notifyContent.deletePendingIntent = pendingIntent;

            notifyContent.ticker = content;
            notifyContent.title = context.getString(R.string.app_name);
            notifyContent.text = content;

            boolean oldShowingStatus = NotificationHelper.getInstance().isShowing(256);
            boolean result = NotificationHelper.getInstance().postNotification(notificationSetting, notifyContent);
            if (result) {
                NotifyTiming.markNotifyTime();

                if(oldShowingStatus) {
                    if(!postponed) {
                        updateNotifyCycle();
                    } else {
                        postponed = false;
                    }
                }
                PushStatEvent event = PushStatEvent.create((byte) 1);
                event.report();
            }
        }

        return ret;

    }

    /**
     * Picks one of three title and content pairs by the stored plan counter modulo 3, puts the
     * used percentage into the title, and stores the next index.
     */
    private String[] buildNotifyTexts(final int memPercent, final Context context, boolean forceCycle) {
        String[] strs = null;

        AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());

        int num = prefs.getLastLowMemNotifyPlan();
        int index = num % 3;

        if(strs == null || strs.length != 2) {
            strs = new String[2];
            if (index == 0) {
                strs[0] = context.getString(R.string.boost_tag_low_memory_notify_title1, memPercent + "%");
                strs[1] = context.getString(R.string.boost_tag_low_memory_notify_content1);
            } else if (1 == index) {
                strs[0] = context.getString(R.string.boost_tag_low_memory_notify_title2, memPercent + "%");
                strs[1] = context.getString(R.string.boost_tag_low_memory_notify_content2);
            } else {
                strs[0] = context.getString(R.string.boost_tag_low_memory_notify_title3, memPercent + "%");
                strs[1] = context.getString(R.string.boost_tag_low_memory_notify_content3);
            }
        }

        prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());
        // Stores index plus one, so the counter stays in 1..3: a stored 2 picks set 3 and stores
        // 3, and 3 picks set 1 on the next call.
        prefs.setLastLowMemNotifyPlan(++index);
        return strs;
    }

    /**
     * The body is empty, so every log call in these files has no effect.
     */
    final static void log(String msg) {
    }

    /**
     * True while the AppVersionHelper timestamp is within getBatchSize() days of now and the
     * new-phone text has shown fewer than 3 times. For example, if getBatchSize() returns 3, the
     * window is 3 * 86,400,000 = 259,200,000 ms.
     */
    private boolean isNewPhoneRecently() {
        long usedAgeMS = System.currentTimeMillis() - AppVersionHelper.getTimestamp();
        return usedAgeMS <= (AccLimitConfig.getBatchSize() * 24 * 60 * 60 * 1000L)
                && AlteRelPrefs.getInstance(context).
                getMemoryUsedNotificationNewTextShowCount() < 3;
    }
}
