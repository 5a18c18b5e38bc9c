// Stand-in for the maker's Google Analytics wrapper (not available): events are logged, not sent.
// a() is the shared instance, a(context, category, action, label) records an event, b() starts a
// session.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

public class CmLiteAnalyticHelper {
    private static final CmLiteAnalyticHelper instance = new CmLiteAnalyticHelper();

    private boolean started = false;

    public static CmLiteAnalyticHelper a() {
        return instance;
    }

    public void a(Context context, String category, String action, String label) {
        Log.d("CmLiteAnalytic", category + "/" + action + "/" + label);
    }

    public synchronized void b() {
        started = true;
    }
}
