/*
 * Activity without a layout that forwards to one feature screen and then finishes. onCreate first
 * probes the intent extras. dispatchIntent then checks the intent's package and a source extra
 * before mapping a destination extra to one of four activity intents, which it starts in a new
 * task.
 */
package com.alterel.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.function.boost.ProcessManagerActivity;
import com.alterel.function.junk.ui.activity.JunkManagerActivity;
import com.alterel.function.power.acc.ui.AppStandbyMainActivity;
import com.alterel.function.security.SecurityMainActivity;
import com.ixvatra.security.core.AppEnv;

public class UISwitchActivity extends Activity {
    /**
     * Keys of the string extras that name the caller and the destination.
     */
    public static String extraFrom = "extra_from";
    public static String extraTo = "extra_to";

    private void dispatchIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String strPkg = intent.getPackage();
        String strFrom = intent.getStringExtra(extraFrom);
        String strTo = intent.getStringExtra(extraTo);
        // The package the sender set on the intent must equal the app's own package; an intent
        // with no package set is refused.
        if (TextUtils.isEmpty(strPkg) || !strPkg.equals(AppEnv.getPackageName())) {
            Log.e("SECURITY_CHECK", "ACCESS DENIED.");
            return;
        }
        // The source extra must equal the single value that isTrustedSource accepts.
        if (!isTrustedSource(strFrom)) {
            Log.e("SECURITY_CHECK", strFrom + " INVALID.");
            return;
        }
        Intent to = null;
        if ("junk".equals(strTo)) {
            to = JunkManagerActivity.createStandardIntent(this, true, (byte) 10);
        } else if ("boost".equals(strTo)) {
            to = ProcessManagerActivity.createIntent(this, 5);
        } else if ("security".equals(strTo)) {
            to = SecurityMainActivity.createIntent(this, 3);
        } else if ("power".equals(strTo)) {
            to = AppStandbyMainActivity.createIntent(this, 1);
        } else if ("onetap".equals(strTo)) {
        } else {
            Log.d("CMLITE", "Not found : " + extraTo);
        }
        if (to != null) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the target start from this
            // activity as it finishes.
            to.setFlags(268435456);
            startActivity(to);
        }
    }

    private boolean isTrustedSource(String type) {
        if (!TextUtils.isEmpty(type) && "com.alterel.security".equals(type)) {
            return true;
        }
        return false;
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading an extra fails on an intent whose extras cannot be unparcelled.
        try {
            getIntent().getStringExtra("SecurityCheck");
        } catch (Exception e) {
            finish();
            return;
        }
        dispatchIntent();
        // Runs whether or not a destination was started, so this activity never stays on screen.
        finish();
    }
}
