/*
 * Lifecycle hook that passes only two moments to the InfocReporter singleton: creation, together
 * with the saved-state bundle, and every resume. The started, paused, stopped, save-state and
 * destroyed callbacks do nothing, so the reporter never hears of pages being left.
 */
package com.cm.base.infoc.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alterel.kinfoc.InfocReporter;

/**
 * Reports the pages the user opens.
 */
public class InfocActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        InfocReporter.getInstance().reportActivityCreate(activity, savedInstanceState);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Also runs each time the user returns to the page, not only when it is first shown.
        InfocReporter.getInstance().onActivityResume(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
