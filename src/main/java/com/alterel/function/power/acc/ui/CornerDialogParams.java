/*
 * Builds window layout params for a small overlay that wraps its content on both sides (-2 is
 * WRAP_CONTENT) and sits bottom-right (85 is Gravity.BOTTOM | Gravity.RIGHT), owned by this app's
 * package.
 */
package com.alterel.function.power.acc.ui;

import android.view.WindowManager;

import com.alterel.ui.dialog.WindowParams;
import com.ixvatra.security.core.MoSecurityApplication;

class CornerDialogParams extends WindowParams {
    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = -2;
        params.height = -2;
        params.gravity = 85;
        params.format = 1;
        params.type = 2002;
        params.flags = 262152;
        params.packageName = MoSecurityApplication.getInstance().getApplicationContext().getPackageName();
        return params;
    }
}
