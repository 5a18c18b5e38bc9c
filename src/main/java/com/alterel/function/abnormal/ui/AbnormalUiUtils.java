/*
 * Opens the abnormal-app screen through an intent from NotifyIntentBuilder with source 1, and
 * supplies the CPU-lag items that FreqStartManager reports.
 */
package com.alterel.function.abnormal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alterel.function.abnormal.FreqStartManager;
import com.alterel.function.abnormal.cpu.data.CpuAppWrapper;

import java.util.List;

public final class AbnormalUiUtils {

    public static void openAbnormalPage(Context context, int requestCode) {
        if (context == null) return;
        NotifyIntentBuilder builder = new NotifyIntentBuilder(context);
        builder.setSource(1);
        Intent intent = builder.build();
        // Only an Activity can receive a result, so any other context starts the page without the
        // request code.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static List<CpuAppWrapper> getAbnormalItems() {
        return FreqStartManager.getCpuLagApps();
    }
}
