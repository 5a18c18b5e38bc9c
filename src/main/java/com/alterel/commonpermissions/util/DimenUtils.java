/*
 * Converts between dp, sp and pixels and reports screen size from one DisplayMetrics cached in a
 * static field. The metrics come from ApplicationContextInstance on first use, or from a context
 * passed to initMetrics(Context). Once set, they are never replaced. The public converters go
 * through applyDimension with private unit codes and truncate its float result to int.
 */
package com.alterel.commonpermissions.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.commonpermissions.common.ApplicationContextInstance;

public class DimenUtils {
    public static final int DENSITY_LOW = 120;
    public static final int DENSITY_MEDIUM = 160;
    public static final int DENSITY_XHIGH = 320;
    public static final int DENSITY_HIGH = 240;

    public static final int NULL_DPI = 0;
    public static final int LDPI = 1;
    public static final int MDPI = 2;
    public static final int HDPI = 3;
    public static final int XHDPI = 4;
    public static final int XXHDPI = 5;
    public static final int XXXHDPI = 6;
    public static final int OTHER_DPI = 7;

    /**
     * Reference screen, 1280 px high at density 2.0, that getScaleFactorH compares against.
     */
    public static final float BASE_SCREEN_DENSITY = 2.0f;
    public static final float BASE_SCREEN_HEIGHT = 1280f;

    /**
     * DP_TO_PX and SP_TO_PX equal TypedValue's COMPLEX_UNIT_DIP and COMPLEX_UNIT_SP, so the
     * platform handles them directly. Codes 6, 7 and 8 lie beyond the platform's 0 to 5 and are
     * handled here.
     */
    private static final int DP_TO_PX = 1;
    private static final int SP_TO_PX = 2;
    private static final int PX_TO_DP = 6;
    private static final int PX_TO_SP = 7;

    private static final int DP_TO_PX_SCALE_H = 8;

    public static Float sScaleH, sScaleW;
    public static DisplayMetrics mMetrics = null;

    /**
     * Truncates: 10 dp at density 1.5 gives 15 px.
     */
    public static int dp2px(float px) {
        initMetrics();
        return (int) applyDimension(DP_TO_PX, px, mMetrics);
    }

    public static int sp2px(float px) {
        initMetrics();
        return (int) applyDimension(SP_TO_PX, px, mMetrics);
    }

    public static int px2dp(float px) {
        initMetrics();
        return (int) applyDimension(PX_TO_DP, px, mMetrics);
    }

    public static int px2sp(float px) {
        initMetrics();
        return (int) applyDimension(PX_TO_SP, px, mMetrics);
    }

    public static float getScaleFactorH() {
        initMetrics();
        if (sScaleH == null) {
            // Example: a screen 1920 px high at density 3.0 gives 1920*2/(3*1280) = 1.0, matching
            // the reference. A taller screen gives more than 1. The value is cached after the
            // first call.
            sScaleH = mMetrics.heightPixels * BASE_SCREEN_DENSITY / (mMetrics.density * BASE_SCREEN_HEIGHT);
        }
        return sScaleH;
    }

    public static int getWindowWidth() {
        initMetrics();
        return mMetrics.widthPixels;
    }

    public static int getWindowHeight() {
        initMetrics();
        return mMetrics.heightPixels;
    }

    /**
     * Returns 0 while metrics are still null, and for COMPLEX_UNIT_PX or any unknown code.
     */
    private static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        float result = 0;
        if (metrics != null) {
            switch (unit) {
                case TypedValue.COMPLEX_UNIT_PX:
                    break;
                case TypedValue.COMPLEX_UNIT_DIP:
                case TypedValue.COMPLEX_UNIT_SP:
                    result = TypedValue.applyDimension(unit, value, metrics);
                    break;
                case PX_TO_DP:
                    // 300 px at density 3.0 gives 100 dp.
                    result = value / metrics.density;
                    break;
                case PX_TO_SP:
                    result = value / metrics.scaledDensity;
                    break;
                case DP_TO_PX_SCALE_H:
                    result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getScaleFactorH(), metrics);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    private static void initMetrics() {
        // With no context available yet, mMetrics stays null.
        if (null == mMetrics) {
            Context context = ApplicationContextInstance.getInstance().getContext();
            if (null != context) {
                initMetrics(context);
            }
        }
    }

    public static void initMetrics(Context context) {
        if (null == mMetrics) {
            if (null != context) {
                mMetrics = context.getResources().getDisplayMetrics();
            }
        }
    }

    public static Rect getScreenSizeRect() {
        initMetrics();
        return new Rect(0, 0, mMetrics.widthPixels, mMetrics.heightPixels);
    }

    // -3 leaves the corresponding dimension unchanged
    public static void updateLayout(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (width != -3) {
                params.width = width;
            }
            if (height != -3) {
                params.height = height;
            }
            view.setLayoutParams(params);
        }
    }
}
