/*
 * Small view helpers: toggling a popup at an offset from an anchor, tiling a bitmap background,
 * disabling over-scroll and converting pixels to dp.
 */
package com.alterel.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class ViewUtils {

    public static void togglePopup(PopupWindow popup, View anchor) {
        // Division comes before multiplication, so the x offset moves in steps of 8: width 400
        // gives 400/50*8 = 64, and any width under 50 gives 0. The y offset is 13/10 of the
        // height, e.g. 100 gives 130.
        int offsetX = anchor.getWidth() / 50 * 8;
        int offsetY = anchor.getHeight() * 13 / 10;
        togglePopupAt(popup, anchor, offsetX, offsetY);
    }

    public static void togglePopupAt(PopupWindow popup, View anchor, int x,
            int y)
    {
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            } else {
                // Offsets are measured from the top-right corner, per the gravity; a null popup is
                // ignored.
                popup.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, x, y);
            }
        }
    }

    public static void setBackgroundTiled(View view) {
        Drawable background = view.getBackground();
        if (background != null && background instanceof BitmapDrawable) {
            BitmapDrawable bg = (BitmapDrawable) background;
            // mutate() gives this drawable its own state, so the tile mode does not change other
            // drawables loaded from the same resource.
            bg.mutate();
            bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void setOverScrollNever(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }
    
    /**
     * Convert a dimension in pixels to density-independent pixels (DIP),
     * rounded to the nearest whole value.
     * 
     * @param pxValue Dimension in pixels to be converted
     * @param context  Context to resolve density scaling from
     * @return Dimension in density-independent pixels
     */
    public static int pxToDp(Context context, float pxValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Adding 0.5 before truncation rounds the result: 31 px at density 2.0 gives 15.5 + 0.5 =
		// 16, while 30 px gives 15.
		return (int) (pxValue / metrics.density + 0.5f);
	}
}
