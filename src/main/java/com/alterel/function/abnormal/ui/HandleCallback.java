/*
 * Progress from fix tasks: per-item completion, per-type results such as FREQSTART and CPU, and an
 * overall result.
 */
package com.alterel.function.abnormal.ui;

public interface HandleCallback {
    void onHandleResult(Object sender, AbnormalDetectionUtils.HandleHelper.Result result);

    void onHandleItem(Object item);

    void onHandleType(AbnormalDetectionUtils.HandleHelper.Type type, AbnormalDetectionUtils.HandleHelper.Result result);
}
