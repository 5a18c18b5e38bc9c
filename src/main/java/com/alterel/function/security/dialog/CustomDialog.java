/*
 * A Dialog with a given theme and content view that, once created, sizes its window to the screen
 * width and height reported by DisplayUtils. show only runs while the context is an Activity that
 * is not finishing. Both show and dismiss swallow exceptions, so calling them around a closing
 * Activity does not crash. setSize and setPosition write directly into the window's layout
 * attributes.
 */
package com.alterel.function.security.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alterel.util.DisplayUtils;

public class CustomDialog extends Dialog {
    private Window window = null;
    private View contentView = null;
    private Context context = null;

    public CustomDialog(Context context, int theme, View contentView) {
        super(context, theme);

        this.contentView = contentView;
        // The window is captured at construction, so setSize and setPosition can be called before
        // show.
        this.window = getWindow();
        this.context = context;
    }

    /**
     * The width is always applied. The height is applied only when it is positive, so passing 0 or
     * a negative value keeps the current height.
     */
    public void setSize(int width, int height) {
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;

            if (height > 0) {
                params.height = height;
            }

            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(contentView);

        try {
            // Runs after setContentView. If reading the screen size throws, the window keeps the
            // size given by the theme.
            setSize(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        } catch (Exception e) {
            // do nothing.
        }
    }

    /**
     * x and y are offsets from the position chosen by gravity; for example, CENTER with 0, 0
     * centers the dialog.
     */
    public void setPosition(int gravity, int x, int y) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = x;
        lp.y = y;
        lp.gravity = gravity;
        window.setAttributes(lp); 
    }

    @Override
    public void show() {
        if (isActivityAlive()){
            try {
                super.show();
            } catch (Exception e) {
                // do nothing.
            }
        }
    }

    @Override
    public void dismiss() {
        try{
            super.dismiss();
        } catch (Exception e) {
            // do nothing.
        }
    }

    /**
     * Returns false for any non-Activity context, so a CustomDialog built from an application
     * context never shows.
     */
    private boolean isActivityAlive(){
        if(context == null || !(context instanceof Activity)){
            return false;
        }
        return !((Activity)context).isFinishing();
    }
}
