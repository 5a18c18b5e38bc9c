/*
 * Reads app identity and firmware details. It gets the app label and icon from PackageManager,
 * with bundled fallbacks. It also tells whether the device is an OPPO build whose ColorOS major
 * version is 3 or more.
 */
package com.alterel.commonpermissions.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alterel.commonpermissions.R;

public class DeviceUtils {

    public static String getAppName(Context context) {
        String appName;
        try {
            appName = context.getPackageManager()
                    .getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Exception e) {
            // Any failure while reading the label falls back to the bundled default product name.
            appName = context.getString(R.string.default_productname);
        }
        return appName;
    }

    public static Bitmap getAppIcon(Context context) {
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            Drawable drawable = pm.getApplicationIcon(pm.getApplicationInfo(
                    context.getPackageName(), 0));
            // Bitmap icons are returned directly. Other drawable types, such as adaptive icons,
            // are drawn onto a new bitmap.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below
            // 1, so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package falls back to the bundled icon.
            return BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.accessibility_super_main_icon);

        }
    }

    /**
     * Example: "V3.0" splits to "V3", loses its leading v and parses as 3, giving true. "V2.1"
     * gives 2 and false. The default "unkonw" fails the v test. A non-numeric part such as "Vx" is
     * caught and gives false.
     */
    public static boolean isAboveColoerOSV3() {
        String version = SystemProperties.get("ro.build.version.opporom", "unkonw");
        String brand = android.os.Build.BRAND;
        if (version != null && brand != null && brand.toLowerCase().equalsIgnoreCase("oppo")) {
            String[] versions = version.split("\\.");
            if (versions.length >= 1 && versions[0].toLowerCase().startsWith("v")) {
                if (versions[0].length() >= 2) {
                    try {
                        int vercode = Integer.parseInt(versions[0].substring(1, versions[0].length()));
                        if (vercode >= 3) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

}
