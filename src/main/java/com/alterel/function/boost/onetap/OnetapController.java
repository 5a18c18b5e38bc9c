/*
 * Decides once, when constructed, whether a one-tap recommendation may be shown, using a show
 * count and window start time stored in prefs. It also holds one OnetapResult, whose type 0 means
 * that nothing has been chosen yet. getResult and ResultRunnable both turn an empty or disabled
 * result into type 6 with the "more functions" title. recordUsage writes the count and window
 * start back, so later controllers apply the daily limit; it relies on prefs having been loaded by
 * the constructor.
 */
package com.alterel.function.boost.onetap;

import android.content.Context;

import com.nornelia.cmclean.R;
import com.alterel.function.power.acc.battery.AccTimingConfig;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;

public class OnetapController {
    /**
     * Application context; ResultRunnable reads this field directly for string lookup.
     */
    Context context = null;
    private AlteRelPrefs prefs;
    private int showCount = 0;
    /**
     * Set to the construction time; recordUsage stores it as the new window start when the count
     * is 0.
     */
    private long lastTime = 0;
    OnetapResult result = null;
    private boolean shouldShow = false;
    private boolean enabled = false;

    public OnetapController() {
        context = MoSecurityApplication.getInstance();
        enabled = shouldShowOnetap();
        result = new OnetapResult();
    }

    public void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    public boolean isDone() {
        return false;
    }

    public void tryShowResult() {
        if (this.shouldShow && this.enabled && !isDone()) {
        }
    }

    /**
     * The background runnable fills in the type 6 fallback if the type is still 0 when it runs;
     * otherwise it calls prepare.
     */
    public void postResultUpdate() {
        if (this.enabled && this.result.type == 0) {
            BackgroundThread.getHandler().post(new ResultRunnable(this));
        }
    }

    /**
     * Overwrites the shared result object in place, so repeated calls and ResultRunnable all see
     * the same type 6 fallback.
     */
    public OnetapResult getResult() {
        if (!this.enabled || this.result.type == 0) {
            this.result.type = 6;
            this.result.title = this.context.getString(R.string.boost_tag_onetap_boost_result_more_func);
        }
        return this.result;
    }

    /**
     * Times are in milliseconds, so 86400000 is 24 hours, and the minimum gap is getMinAppCount
     * minutes; with a value of 30 that is 1800000 ms. Inside the window, showing is refused if too
     * little time has passed or the count has reached getMaxAppCount.
     */
    private boolean shouldShowOnetap() {
        boolean canShow = true;
        this.lastTime = System.currentTimeMillis();
        this.prefs = AlteRelPrefs.getInstance(this.context);
        long firstLoadTime = this.prefs.getOneTapShowRecomTime();
        this.showCount = this.prefs.getTodayOneTapShowRecomTimes();
        long period = this.lastTime - firstLoadTime;
        // the daily counter starts over once a full day has passed
        if (period >= 86400000) {
            // The reset lives only in memory until recordUsage writes the count back.
            this.showCount = 0;
        } else {
            int maxLoadCount = AccTimingConfig.getMaxAppCount();
            if (period < 60000 * ((long) AccTimingConfig.getMinAppCount()) || this.showCount >= maxLoadCount) {
                canShow = false;
            }
        }
        return canShow;
    }

    public void recordUsage(int type) {
        // Types 0, 1 and 6 are not counted; the first counted use after a reset starts a new
        // window at lastTime.
        if (this.prefs != null && type != 0 && type != 6 && type != 1) {
            if (this.showCount == 0) {
                this.prefs.setOneTapShowRecomTime(this.lastTime);
            }
            this.showCount++;
            this.prefs.setTodayOneTapShowRecomTimes(this.showCount);
        }
    }
}
