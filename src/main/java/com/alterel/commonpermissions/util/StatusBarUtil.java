/*
 * Colours an activity's status bar by one of two routes. On API 21 and above, unless the EMUI
 * property starts with EmotionUI_3, the window's own status bar colour is set. Otherwise, on API
 * 19 and above, the bar is made translucent and a coloured View of status bar height is appended
 * to the decor view. The content root is set to fit system windows. A later call finds that view
 * as the last child by its height and recolours it instead of adding another.
 */
package com.alterel.commonpermissions.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class StatusBarUtil {

    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /**
     *  对Activity进行的状态栏颜色化
     */
    public static void setColor(Activity activity, int color) {
        boolean isSuccess = setStatusBar(activity,color);
        // Below API 19, when the direct route fails, nothing changes.
        if (!isSuccess && Build.VERSION.SDK_INT >= 19) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
                int count = contentView.getChildCount();
                if (count > 0) {
                    View v = contentView.getChildAt(count - 1);
                    if (v == null || !isStatusBarView(activity,v)) {
                        contentView.addView(createStatusBarView(activity, color));
                        setRootView(activity);
                    } else {
                        v.setBackgroundColor(color);
                        setAlpha(v, color);
                    }
                } else {
                    contentView.addView(createStatusBarView(activity, color));
                    setRootView(activity);
                }
        }
    }

    private static void setAlpha(View v, int color) {
        // The alpha is the top byte: 0x80FF0000 gives 128, about 0.50. A zero alpha leaves the
        // view's alpha unchanged.
        int alpha = (color >> 24) & 0xff;
        if (alpha != 0) {
            if (Build.VERSION.SDK_INT >= 11) {
                // Float division maps alpha 0-255 onto 0-1.
                v.setAlpha(alpha / 255f);
            }
        }
    }

    @TargetApi(21)
    private static boolean setStatusBar(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21 && !isNoSupport()) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared
            // for setStatusBarColor to take effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(color);
            return true;
        }
        return false;
    }


    private static boolean isStatusBarView(Activity activity , View v) {
        return v != null && v.getLayoutParams() != null && v.getLayoutParams().height == getStatusBarHeight(activity);
    }


    private static void setRootView(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
           ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
            // The first child of the content frame is the activity's own layout. It is set to fit
            // system windows so it sits below the bar, with drawing clipped to its padding.
            ViewGroup rootView = (ViewGroup) parent.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(true);
                rootView.setClipToPadding(true);
            }
        }
    }

    private static View createStatusBarView(Activity activity, int color) {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        setAlpha(statusBarView,color);
        return statusBarView;
    }



    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        Resources resources = context.getResources();
        // Looks up the platform dimen by name and returns it in whole pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        statusHeight = resources.getDimensionPixelSize(resourceId);
        return statusHeight;
    }

    /**
     * calculate status bar color
     * @param color     color value
     * @param alpha     alpha value
     */
    @ColorInt
    private static int calculateStatusColor(@ColorInt int color, int alpha) {
        // Darkens each channel by the alpha and returns an opaque colour. With alpha 112, a is
        // about 0.561, so a channel of 255 becomes 143. Shifts bind tighter than &, so color >> 16
        // & 0xff is the red byte.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

    public static boolean isNoSupport(){
        String version = SystemProperties.get("ro.build.version.emui", "UNKNOWN");
          // An empty or null value gives false. Both sides are lowercased, so any case of
          // EmotionUI_3 matches.
          if (version == null || "".equals(version)) {
              return false;
          }else if(version.toLowerCase().startsWith("EmotionUI_3".toLowerCase())){

                 return true;
             }else{
             return false;
         }


    }
}
