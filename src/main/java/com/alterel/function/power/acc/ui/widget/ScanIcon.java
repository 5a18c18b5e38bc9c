package com.alterel.function.power.acc.ui.widget;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.Random;

/**
 * Icon of the radar scanning animation, placed on a circle around the view's center.
 */
class ScanIcon {
    Bitmap bitmap;
    RectF bounds;
    int angle;
    float scale;
    float delay;
    long startTime;
    boolean arrived;
    final RadoScanningView view;
    
    /**
     * @param index 当前的图标在6个图标中的位置
     * @param count 图标总数量
     */
    public ScanIcon(final RadoScanningView view,Bitmap bitmap, int index, int count) {
        this.view = view;
        this.startTime = 0;
        Random rd = new Random();
        this.bitmap = bitmap;

        // Integer degrees: count 6 gives 0, 60 … 300, and count 4 gives 0, 90, 180, 270.
        int angle = (360 / count) * index;
        this.angle = angle;
        // distance of the icon from the center
        float base = view.diagonalRadius * 9.0f / 10;

        // Sine for x and negated cosine for y put 0° straight up and turn clockwise.
        float dX = (float) Math.sin(Math.toRadians(angle)) * base;
        float dY = (float) Math.cos(Math.toRadians(angle)) * base;

        // position on the circle at this icon's angle
        float x = view.centerX + dX;
        float y = view.centerY - dY;

        // random factor that grows (positive signBit) or shrinks (negative
        // signBit) the icon's bounds
        int signBit = rd.nextBoolean() ? 1 : -1;
        // factor runs from -9 to 9 pixels on each side of the bounds.
        int missLevel = rd.nextInt(10);
        float factor = signBit * missLevel;

        // random scale between 0.8 and 1.2
        this.scale = (float) (0.8f + 0.4f * rd.nextFloat());

        // random delay; the icon is drawn once the scan progress reaches it
        this.delay = (rd.nextInt(5) * 0.15f);

        // bounds centered on the icon position
        bounds = new RectF((x - bitmap.getWidth() / 2 - factor), (y - bitmap
                .getHeight() / 2 - factor), (x + bitmap.getWidth() / 2 + factor),
                (y + bitmap.getHeight() / 2 + factor));
    }
}
