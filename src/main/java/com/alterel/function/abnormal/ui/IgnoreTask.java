/*
 * A Runnable that passes its stored target to AbnormalIgnoreManager.checkAbnormalState with the
 * fixed byte arguments 1 and 2, on whichever thread runs it.
 */
package com.alterel.function.abnormal.ui;

import com.alterel.function.abnormal.freqstart.AbnormalIgnoreManager;

class IgnoreTask implements Runnable {
    final String target;
    final AbnormalNotifyActivity activity;

    IgnoreTask(AbnormalNotifyActivity activity, String target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        AbnormalIgnoreManager.checkAbnormalState((byte) 1, (byte) 2, target);
    }
}
