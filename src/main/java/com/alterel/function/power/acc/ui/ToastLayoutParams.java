/*
 * Builds the window layout parameters for the toast window: screen width, wrapped height, fixed
 * format, orientation, type and flags, tagged with the app's package name.
 */
package com.alterel.function.power.acc.ui;

import android.content.Context;
import android.view.WindowManager;

import com.alterel.ui.dialog.WindowParams;
import com.alterel.util.DisplayUtils;
import com.ixvatra.security.core.MoSecurityApplication;

class ToastLayoutParams extends WindowParams {
    final ToastWindow window;
    
    ToastLayoutParams(ToastWindow window) {
        this.window = window;
    }
    
    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = DisplayUtils.getScreenWidth();
        params.height = -2;
        params.format = 1;
        params.screenOrientation = 1;
        params.type = 2005;
        params.flags = 8;
        params.packageName = context.getPackageName();
        // The window keeps the same object that is returned, so a later change made through either
        // reference affects both.
        this.window.layoutParams = params;
        return params;
    }
}
