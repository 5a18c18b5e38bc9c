/*
 * Builds layout params like CornerDialogParams, but for an overlay that fills the screen (-1 is
 * MATCH_PARENT for width and height) and is centered by gravity 17. Type and flags match the
 * corner version.
 */
package com.alterel.function.power.acc.ui;

import android.view.WindowManager;

import com.alterel.ui.dialog.WindowParams;
import com.ixvatra.security.core.MoSecurityApplication;

class FullScreenDialogParams extends WindowParams {
    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = -1;
        params.height = -1;
        params.gravity = 17;
        params.format = 1;
        params.type = 2002;
        params.flags = 262152;
        params.packageName = MoSecurityApplication.getInstance().getApplicationContext().getPackageName();
        return params;
    }
}
