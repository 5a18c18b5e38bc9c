/*
 * Converts between dp, sp and pixels, and scales sizes against a 720*1280 reference screen. It
 * also applies sizes and margins to views and reports screen size, diagonal, icon size per DPI and
 * status bar height. When the class loads, it reads the display metrics from the application
 * instance's context into static fields, and most methods use those fields. Width and height
 * scales are computed on first use and then kept.
 */
package com.alterel.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvatra.security.core.MoSecurityApplication;

public class DisplayUtils {
    private static Context appContext = MoSecurityApplication.getInstance().getApplicationContext();

    private static Resources resources = appContext.getResources();

    private static DisplayMetrics displayMetrics = resources.getDisplayMetrics();

    /**
     * define a float value: screen width proportion by a standard screen;
     */
    public static Float widthScale;

    /**
     * define a float value: screen height proportion by a standard screen;
     */
    public static Float heightScale;

    /**
     * Units 6 to 10 are local codes, not TypedValue units, and any unit not handled returns 0.
     */
    private static float convertDimension(int fromUnit, float tmpValue, DisplayMetrics displayMetrics) {
        float v = 0.0f;
        switch (fromUnit) {
        case TypedValue.COMPLEX_UNIT_DIP:
        case TypedValue.COMPLEX_UNIT_SP:
            v = TypedValue.applyDimension(fromUnit, tmpValue, displayMetrics);
            break;

        case 6:
            // px to dip
            v = tmpValue / displayMetrics.density;
            break;

        case 7:
            // px to sp
            v = tmpValue / displayMetrics.scaledDensity;
            break;

        case 8:
            /**
             * Complex unit: A dip value by screen height proportion by a standard device(720*1280),
             * for intrinsic width/height.
             */
            v = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tmpValue * getHeightScale(),
                    displayMetrics);
            break;

        case 9:
            /**
             * Complex unit: A px value by screen height proportion by a standard device(720*1280),
             * for intrinsic width/height.
             */
            v = tmpValue * getHeightScale();
            break;

        case 10:
            /**
             * Complex unit: A dip value by screen width proportion by a standard device(720*1280).
             */
            v = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tmpValue * getWidthScale(),
                    displayMetrics);
            break;

        default:
            break;
        }
        return v;
    }

    /**
     * Converts a dip value to pixels.
     */
    public static int toPx(float value) {
        // Truncates instead of rounding: 10dp at density 2.75 gives 27.5, returned as 27.
        return (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics);
    }

    /**
     * Converts an sp value to pixels.
     */
    public static int spToPx(float value) {
        return (int) convertDimension(TypedValue.COMPLEX_UNIT_SP, value, displayMetrics);
    }

    /**
     * get a screen width scale by a standard device(720*1280).
     */
    public static float getWidthScale() {
        if (widthScale == null) {
            // Example: a 1080-pixel width at density 3 gives 1080 * 2 / (3 * 720) = 1.0. Setting
            // the public field to null forces a recompute.
            widthScale = DisplayUtils.getScreenWidth() * 2.0f / (DisplayUtils.getDensity() * 720.0f);
        }
        return widthScale.floatValue();
    }

    /**
     * get a screen height scale by a standard device(720*1280).
     */
    public static float getHeightScale() {
        if (heightScale == null) {
            // Example: a 1920-pixel height at density 3 gives 1920 * 2 / (3 * 1280) = 1.0.
            heightScale = DisplayUtils.getScreenHeight() * 2.0f / (DisplayUtils.getDensity() * 1280.0f);
        }
        return heightScale.floatValue();
    }

    /**
     * get the screen width.
     */
    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    /**
     * get the screen height.
     */
    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    /**
     * get the screen density.
     */
    public static float getDensity() {
        return displayMetrics.density;
    }

    /**
     * Passing -3 for w or h leaves that dimension as it is. setLayoutParams is called only when a
     * value actually changed, which avoids a needless relayout.
     */
    public static void setSize(View view, int w, int h) {
        boolean fixed = false;

        if (null == view) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (null == layoutParams) {
            return;
        }

        if (w != -3) {
            if (layoutParams.width != w) {
                layoutParams.width = w;

                fixed = true;
            }
        }

        if (h != -3) {
            if (layoutParams.height != h) {
                layoutParams.height = h;

                fixed = true;
            }
        }
        if (fixed) {
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only RelativeLayout, LinearLayout and FrameLayout params are handled; views with any other
     * params, or none, are left unchanged.
     */
    public static void setMargins(View view, int l, int t, int r, int b) {
        if (null == view) {
            return;
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();

        if (null == lp) {
            return;
        }

        if (lp instanceof RelativeLayout.LayoutParams) {

            applyMargins(view, (RelativeLayout.LayoutParams) lp, l, t, r, b);

        } else if (lp instanceof LinearLayout.LayoutParams) {

            applyMargins(view, (LinearLayout.LayoutParams) lp, l, t, r, b);

        } else if (lp instanceof FrameLayout.LayoutParams) {

            applyMargins(view, (FrameLayout.LayoutParams) lp, l, t, r, b);
        }
    }

    /**
     * Each side given as -3 keeps its current margin. The params are applied to the view even when
     * no side changed.
     */
    private static void applyMargins(View view, ViewGroup.MarginLayoutParams params, int start, int top, int end,
            int bottom) {
        if (null == view) {
            return;
        }

        if (start != -3) {
            params.leftMargin = start;
        }

        if (top != -3) {
            params.topMargin = top;
        }

        if (end != -3) {
            params.rightMargin = end;
        }

        if (bottom != -3) {
            params.bottomMargin = bottom;
        }

        view.setLayoutParams(params);
    }
    
    /**
     * Example: 1080*1920 at 480 dpi gives sqrt(1166400 + 3686400) / 480, about 4.59 inches.
     */
    public static double getScreenDiagonalInches() {
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int dpi = displayMetrics.densityDpi;
        double x = Math.pow(width, 2);
        double y = Math.pow(height, 2);
        double screenInches = Math.sqrt(y + x) / dpi;
        return screenInches;
    }
    
    public static int getWidthPixels() {
    	return displayMetrics.widthPixels;
    }
    
    public static int getHeightPixels() {
    	return displayMetrics.heightPixels;
    }


    /**
     * Maps a DPI value to an icon size in steps: below 160 gives 32, 160 to 239 gives 48, 240 to
     * 319 gives 72, 320 to 479 gives 96, 480 to 639 gives 144, and 640 or more gives 192.
     */
    public static int getDpiScale(int scale) {
        if (scale < 160) {
             return 32;
        } else if (scale >= 160 && scale < 240) {
            return 48;
        } else if (scale >= 240 && scale < 320) {
            return 72;
        } else if (scale >= 320 && scale < 480) {
            return 96;
        } else if (scale >= 480 && scale < 640) {
            return 144;
        } else if (scale >= 640) {
             return 192;
        }
        return 96;
    }
    /** 
    * 获得状态栏的高度 
    */  
   public static int getStatusBarHeight() {
       int statusHeight = 0;
	     Class<?> localClass;
		try {
			// The resource id is read by reflection from the platform's internal dimen class. Any
			// failure is printed and leaves 0.
			localClass = Class.forName("com.android.internal.R$dimen");
			Object localObject = localClass.newInstance();
		     int resId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
		     statusHeight = MoSecurityApplication.getInstance().getResources().getDimensionPixelSize(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
       return statusHeight;  
      }
 

    /** 
     * Convert Pixels to SP
     */  
    public static int pxToSp(Context context, float pxValue) {  
         final float scale = context.getResources().getDisplayMetrics().scaledDensity;  
         // Rounds to nearest: 30px at scaled density 2 gives 15.5, returned as 15.
         return (int) (pxValue / scale + 0.5f);  
    }  
}
