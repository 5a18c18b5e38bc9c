/*
 * Wraps the making of layout parameters, so a subclass can hand them over as one object.
 */
package com.alterel.ui.dialog;

import android.view.WindowManager;

/**
 * Makes the layout parameters a WindowBuilder adds its view to the window manager with.
 */
public abstract class WindowParams {
    public abstract WindowManager.LayoutParams createLayoutParams();
}
