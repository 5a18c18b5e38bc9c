/*
 * Scores packages from a cached value read from preferences as the current battery percentage, and
 * sums the scores per kind. recordScore loads the cached value, picks a score from the band that
 * value falls in and stores it per package in one of two maps. getTotal rounds a map's sum, and
 * clear empties both maps but keeps the cached value.
 */
package com.alterel.function.power.acc.ui;

import android.text.TextUtils;

import com.alterel.function.power.acc.battery.RandomUtil;
import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.Iterator;

import android.util.ArrayMap;

public class AccScoreTracker {
    /**
     * Reloaded from preferences only while it is 0 or less, so once positive it stays for the
     * tracker's lifetime.
     */
    private int cachedScore = 0;
    private ArrayMap<String, Float> accScores = new ArrayMap<>();
    private ArrayMap<String, Float> nonAccScores = new ArrayMap<>();

    public void recordScore(String pkg, boolean isAcc) {
        this.cachedScore = this.loadScore();
        float score = this.computeScore(isAcc);
        if(isAcc) {
            this.accScores.put(pkg, Float.valueOf(score));
        } else {
            this.nonAccScores.put(pkg, Float.valueOf(score));
        }

    }

    private int loadScore() {
        if(this.cachedScore <= 0) {
            this.cachedScore = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getCurrentBatteryPercentage();
        }

        return this.cachedScore;
    }

    public int getScore() {
        int score = this.loadScore();
        return score;
    }

    /**
     * Example: scores of 8.4 and 6.7 sum to 15.1, which rounds to 15; an empty map gives 0.
     */
    public int getTotal(boolean isAcc) {
        float score = 0.0F;
        Iterator iterator;
        if(isAcc) {
            for(iterator = this.accScores.values().iterator(); iterator.hasNext(); score += ((Float)iterator.next()).floatValue()) {
                ;
            }
        } else {
            for(iterator = this.nonAccScores.values().iterator(); iterator.hasNext(); score += ((Float)iterator.next()).floatValue()) {
                ;
            }
        }

        return Math.round(score);
    }

    /**
     * Looks in the acc map first; the package must have been recorded in one of the two maps
     * before this is called.
     */
    public int getScoreFor(String pkg) {
        return TextUtils.isEmpty(pkg)?0:(
                this.accScores.containsKey(pkg)? Math.round(((Float)this.accScores.get(pkg)).floatValue()):
                Math.round(((Float)this.nonAccScores.get(pkg)).floatValue()));
    }

    /**
     * Example: a cached value of 70 gives 4.0 without acc or RandomUtil.randomInRange(6, 12) with
     * it. Without acc, values from 6 to 40 give 1.0 and 0 to 5 give 0.5. Any value below 0 or
     * above 100 gives 0 in both cases.
     */
    private float computeScore(boolean isAcc) {
        float score = 1.0F;
        if(this.cachedScore > 80 && this.cachedScore <= 100) {
            score = isAcc?RandomUtil.randomInRange(8, 14):6.0F;
        } else if(this.cachedScore > 60 && this.cachedScore <= 80) {
            score = isAcc?RandomUtil.randomInRange(6, 12):4.0F;
        } else if(this.cachedScore > 40 && this.cachedScore <= 60) {
            score = isAcc?RandomUtil.randomInRange(4, 10):2.0F;
        } else if(this.cachedScore > 20 && this.cachedScore <= 40) {
            score = isAcc?RandomUtil.randomInRange(2, 8):score;
        } else if(this.cachedScore > 10 && this.cachedScore <= 20) {
            score = isAcc?RandomUtil.randomInRange(2, 16):score;
        } else if(this.cachedScore > 5 && this.cachedScore <= 10) {
            score = isAcc?RandomUtil.randomInRange(2, 4):score;
        } else {
            score = this.cachedScore >= 0 && this.cachedScore <= 5?(isAcc?RandomUtil.randomInRange(1, 2):0.5F):0.0F;
        }

        return score;
    }

    public void clear() {
        this.accScores.clear();
        this.nonAccScores.clear();
    }
}
