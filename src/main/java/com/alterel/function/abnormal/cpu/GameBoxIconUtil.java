/*
 * Draws up to four app icons as a 2x2 grid on a background and returns one square bitmap the size
 * of a launcher icon. The shared instance reads the icon size and density once. buildIcon scales
 * each icon and the background to that square. drawComposite then lays the icons out on an
 * offscreen bitmap, draws the background onto a second bitmap and centers the grid over it. Only
 * style 1 produces a bitmap.
 */
package com.alterel.function.abnormal.cpu;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import com.nornelia.cmclean.R;
import com.ixvatra.security.core.MoSecurityApplication;

public class GameBoxIconUtil {
    private static GameBoxIconUtil instance = null;
    private Context context = null;
    private int iconWidth = 0;
    private int iconDensity = 0;

    /**
     * On API levels above 10, size and density come from ActivityManager's launcher large icon
     * values. On older levels, the screen densityDpi and the intrinsic width of main_icon are used
     * instead.
     */
    @SuppressLint("NewApi")
    public GameBoxIconUtil() {
        context = MoSecurityApplication.getInstance().getApplicationContext();
        if (Build.VERSION.SDK_INT > 10) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            iconWidth = am.getLauncherLargeIconSize();
            iconDensity = am.getLauncherLargeIconDensity();
        } else {
            iconDensity = context.getResources().getDisplayMetrics().densityDpi;
            iconWidth = context.getResources().getDrawable(R.drawable.main_icon)
                    .getIntrinsicWidth();
        }
        log("GameBoxIconUtil():mIconWidth=" + iconWidth + "/mIconDensity=" + iconDensity);
    }

    /**
     * Created on first call; no synchronization guards the null check.
     */
    public static GameBoxIconUtil getInstance() {
        if (instance == null) {
            instance = new GameBoxIconUtil();
        }
        return instance;
    }

    private Bitmap composeGrid(Bitmap[] iconBitmap, Bitmap bgBitmap,
                               int width) {
        return drawComposite(iconBitmap, bgBitmap, null, width);
    }

    /**
     * Returns null without icons or a background. Each cell is width / 2.4 wide. Example with
     * width 192: iWidth is 80 and the cells are [5,5,80,80], [85,5,160,80], [5,85,80,160] and
     * [85,85,160,160]. The grid is then offset by (192 - 165) / 2 = 13.
     */
    private Bitmap drawComposite(Bitmap[] iconBitmap, Bitmap bgBitmap,
                                 Bitmap signBitmap, int width) {
        if (iconBitmap == null || iconBitmap.length <= 0 || bgBitmap == null) {
            return null;
        }

        int mapWidth = width;
        Bitmap bmpComposite = Bitmap.createBitmap(mapWidth, mapWidth,
                Bitmap.Config.ARGB_8888);
        Canvas canvasComposite = new Canvas(bmpComposite);
        // buildIcon scales every icon and the background to width x width, so this rect is the
        // full source area of each bitmap.
        Rect srcRect = new Rect(0, 0, bmpComposite.getWidth(),
                bmpComposite.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        int rowNum = 2;
        int colNum = 2;
        int iWidth = (int) ((float) bmpComposite.getWidth() / (rowNum + 0.4));
        Rect[] dstRects = new Rect[iconBitmap.length];
        // lay out the icons in a 2x2 grid, row by row
        int i = 0;
        // icol picks the vertical position and irow the horizontal one. Filling stops once every
        // icon has a cell, so with three icons the bottom-right cell stays empty.
        for (int icol = 0; icol < rowNum; icol++) {
            for (int irow = 0; irow < colNum; irow++) {
                if (i == iconBitmap.length)
                    break;
                Rect rect = new Rect(irow * iWidth + 5, icol * iWidth + 5,
                        (irow + 1) * iWidth, (icol + 1) * iWidth);
                dstRects[i] = rect;
                i++;
            }
            if (i == iconBitmap.length)
                break;
        }
        for (i = 0; i < iconBitmap.length; i++) {
            // Null entries come from null inputs to buildIcon, which leaves the matching scaled
            // slot null.
            if (iconBitmap[i] == null || iconBitmap[i].isRecycled())
                continue;
            canvasComposite.drawBitmap(iconBitmap[i], srcRect, dstRects[i],
                    paint);
        }
        Bitmap resultBitmap = Bitmap.createBitmap(width, width,
                Bitmap.Config.ARGB_8888);
        // The same canvas is pointed at the result bitmap, so the background is drawn first and
        // the grid is drawn over it.
        canvasComposite.setBitmap(resultBitmap);
        // background fills the result, icon grid is centered on it
        int w = (mapWidth - (iWidth * 2 + 5)) / 2;
        canvasComposite.drawBitmap(bgBitmap, srcRect, srcRect, paint);
        canvasComposite.drawBitmap(bmpComposite, w, w, paint);
        if (signBitmap != null) {
            canvasComposite.drawBitmap(signBitmap, 0, 0, paint);
        }
        // The background passed in is recycled here, so the caller cannot reuse it after the call.
        bmpComposite.recycle();
        bgBitmap.recycle();
        if (signBitmap != null) {
            signBitmap.recycle();
        }
        return resultBitmap;
    }

    /**
     * Sets the density on the input itself when a positive density differs. A new filtered bitmap
     * is created only if the size differs; otherwise the same object comes back. Example: a 96x96
     * icon with destination 144 becomes a new 144x144 bitmap.
     */
    public Bitmap scaleBitmap(Bitmap input, int destWidth, int destHeight,
                              int density) {
        if (input == null) {
            return null;
        }
        if (input.getDensity() != density && density > 0) {
            input.setDensity(density);
        }
        if (input.getWidth() != destWidth || input.getHeight() != destHeight) {
            return Bitmap.createScaledBitmap(input, destWidth, destHeight, true);
        }
        return input;
    }

    /**
     * Returns null when there are no icons, no context, or a style other than 1. A null background
     * is replaced by the bundled recommend_game_boost_dialog_icon_bg resource before scaling.
     */
    public Bitmap buildIcon(Bitmap[] iconBitmap,
                            Bitmap bgBitmap, int style, boolean infinity) {
        Bitmap b = null;
        if (iconBitmap == null || iconBitmap.length <= 0 || context == null) {
            return b;
        }
        Bitmap[] scaledIconBitmaps = new Bitmap[iconBitmap.length];
        for (int i = 0; i < iconBitmap.length; i++) {
            if (iconBitmap[i] != null) {
                scaledIconBitmaps[i] = scaleBitmap(iconBitmap[i], iconWidth,
                        iconWidth, iconDensity);
            }
        }

        switch (style) {
            case 1:
                if (bgBitmap == null) {
                    bgBitmap = BitmapFactory.decodeResource(
                            context.getResources(),
                            R.drawable.recommend_game_boost_dialog_icon_bg);
                    bgBitmap = scaleBitmap(bgBitmap, iconWidth, iconWidth,
                            iconDensity);
                } else {
                    bgBitmap = scaleBitmap(bgBitmap, iconWidth, iconWidth,
                            iconDensity);
                }
                b = composeGrid(scaledIconBitmaps, bgBitmap, iconWidth);
                break;
        }

        return b;
    }

    private void log(String msg) {
    }
}
