/*
 * Sets up the scanning shield just before it is drawn. It settles the view's height and width,
 * decodes and scales the background, scan, shield and dot bitmaps, positions the dot area and the
 * scan line, resizes the view and configures its paints. The setup runs only while mScanning is
 * false and both sizes are positive; it then unregisters itself and sets mScanning, so it
 * completes at most once. decodeScaledBitmap and decodeBitmap fill the shield view's bitmap
 * fields, and the computed rects go to the view's layoutBitmaps and addScanPoints. At the end the
 * size listener and the ScanningShieldCallback, if present, are notified.
 */
package com.alterel.function.security.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.io.InputStream;

import com.nornelia.cmclean.R;
import com.alterel.function.security.ScanningShieldCallback;
import com.alterel.util.DeviceUtils2;
import com.alterel.util.DisplayUtils;

class ShieldPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final ScanningShieldView shieldView;
  /**
   * Requested height in pixels; 0 means the measured height is used.
   */
  final int height;
  /**
   * Requested width in pixels; 0 means the measured width is used.
   */
  final int width;
  /**
   * Resource ids of the background and scan bitmaps; for -1, decodeScaledBitmap returns null.
   */
  final int firstResId;
  final int secondResId;
  final ScanningShieldCallback callback;

  ShieldPreDrawListener(ScanningShieldView shieldView,int height, int width, int firstResId, int secondResId, ScanningShieldCallback callback) {
    this.shieldView = shieldView;
    this.height = height;
    this.width = width;
    this.firstResId = firstResId;
    this.secondResId = secondResId;
    this.callback = callback;
  }

  /**
   * Decodes a resource scaled to height maxGap while keeping its aspect ratio, or at natural size
   * when maxGap is 0. It returns null for resId -1, when both scaling attempts run out of memory,
   * or when decoding throws.
   */
  private Bitmap decodeScaledBitmap(int resId, int maxGap) {
    Bitmap result = null;
    if (resId != -1) {
      if (0 == maxGap) {// Low-end device
        result = decodeBitmap(shieldView.getContext(), resId);
      } else {
        try {
          BitmapFactory.Options options = new BitmapFactory.Options();
          // This bounds-only pass reads the image's width and height without allocating pixels,
          // which gives the aspect ratio.
          options.inJustDecodeBounds = true;
          BitmapFactory.decodeResource(shieldView.getResources(), resId, options);
          float ratio = options.outWidth * 1.0f / options.outHeight;
          // The target height is maxGap, except when maxGap equals the source height, where one
          // pixel less is used. For example, a 100 px image with maxGap 100 is scaled to 99 px,
          // and with maxGap 80 to 80 px.
          int newHeight = maxGap - 1;
          if (maxGap != options.outHeight) {
            newHeight = maxGap;
          }
          options.inJustDecodeBounds = false;
          Bitmap bitmap = decodeBitmap(shieldView.getContext(), resId);
          // The width follows the ratio: a 200x100 image at height 80 becomes 160 wide.
          int newWidth = (int) (newHeight * ratio);
          try {
            result = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
          } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the target shrinks to three quarters, for example from 80 to 60
            // px high and 120 wide for a 2:1 image, and one more try is made. A second failure
            // leaves result null.
            newHeight *= 0.75f;
            newWidth = (int) (newHeight * ratio);
            try {
              result = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            } catch (OutOfMemoryError e2) {
            }
          }
          // The full-size decode is recycled unless createScaledBitmap returned that same bitmap;
          // it is also recycled when scaling failed.
          if (result != bitmap) {
            bitmap.recycle();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    return result;
  }

  /**
   * Decodes a resource at full size in RGB_565, which uses two bytes per pixel and has no alpha,
   * and marks the bitmap purgeable and input-shareable.
   */
  private Bitmap decodeBitmap(Context context, int resId) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    options.inPurgeable = true;
    options.inInputShareable = true;
    InputStream input = context.getResources().openRawResource(resId);
    Bitmap b = BitmapFactory.decodeStream(input, null, options);
    return b;
  }

  @Override
  public boolean onPreDraw() {
    // Once mScanning is set, the whole setup is skipped, and later pre-draw passes only let
    // drawing go ahead.
    if (!shieldView.mScanning) {
      // mMarginX holds the height and mMarginY the width; a zero value falls back to the measured
      // size.
      shieldView.mMarginX = height;
      shieldView.mMarginY = width;

      if (shieldView.mMarginX == 0) {
        shieldView.mMarginX = shieldView.getMeasuredHeight();
      }
      if (shieldView.mMarginY == 0) {
        shieldView.mMarginY = shieldView.getMeasuredWidth();
      }

      // The height is raised to at least 190 dp.
      if (shieldView.mMarginX < DeviceUtils2.dipToPx(shieldView.getContext(), 190)) {
        shieldView.mMarginX = DeviceUtils2.dipToPx(shieldView.getContext(), 190);
      }

      // Until both sizes are positive, the listener stays registered and tries again on the next
      // pre-draw.
      if (shieldView.mMarginX > 0 && shieldView.mMarginY > 0) {
        shieldView.getViewTreeObserver().removeOnPreDrawListener(this);

        int nextMarginZ = DeviceUtils2.dipToPx(shieldView.getContext(), 40);
        // mMarginZ, the height used for the large bitmaps, is the view height minus 40 dp. For
        // example, a 400 px view where 40 dp equals 80 px gives 320.
        shieldView.mMarginZ = shieldView.mMarginX - nextMarginZ;

        // Limit max-height of shield
        if (shieldView.mLowEndDevice) {
          // Low-end devices cap the height at 130 dp; otherwise a pixel value above 328 is
          // replaced by 150 dp.
          int maxLimit = DeviceUtils2.dipToPx(shieldView.getContext(), 130);
          if (shieldView.mMarginZ > maxLimit) {
            shieldView.mMarginZ = maxLimit;
          }
        } else if (shieldView.mMarginZ > 328) {
          shieldView.mMarginZ = DeviceUtils2.dipToPx(shieldView.getContext(), 150);
        }

        // Both bitmaps are scaled to height mMarginZ.
        shieldView.mBackgroundBitmap = decodeScaledBitmap(firstResId, shieldView.mMarginZ);
        shieldView.mScanBitmap = decodeScaledBitmap(secondResId, shieldView.mMarginZ);

        // A maxGap of 0 decodes the shield highlight at natural size; the result is then replaced
        // by the output of createMirroredBitmap.
        shieldView.mShieldBitmap = decodeScaledBitmap(R.drawable.privacy_scanning_shield_light_left, 0);
        shieldView.mShieldBitmap = ScanningShieldView.createMirroredBitmap(shieldView.mShieldBitmap);

        // The dot height limit is 13 px for screen widths up to 320 and 25 px up to 480; otherwise
        // it stays 0, which keeps the natural size.
        int maxHeight = 0;
        if (DisplayUtils.getScreenWidth() <= 320) {
          maxHeight = 13;
        } else if (DisplayUtils.getScreenWidth() <= 480) {
          maxHeight = 25;
        }
        shieldView.mDotRedBitmap = decodeScaledBitmap(R.drawable.security_scanning_shield_malwares_dot, maxHeight);
        shieldView.mDotGreenBitmap = decodeScaledBitmap(R.drawable.security_scanning_shield_browsing_dot, maxHeight);
        shieldView.mDotBlueBitmap = decodeScaledBitmap(R.drawable.security_scanning_shield_protection_dot, maxHeight);

        // Rects are given as left, top, right, bottom, with width mMarginY and height mMarginX;
        // mClipRectA is zero wide and nextMarginZ (40 dp) high.
        shieldView.mClipRect = new Rect(0, 0, shieldView.mMarginY, shieldView.mMarginX);
        shieldView.mClipRectA.set(0, 0, 0, nextMarginZ);
        shieldView.mClipRectB.set(0, 0, shieldView.mMarginY, shieldView.mMarginX);
        // These source rects cover each bitmap whole, so both bitmaps must have been decoded.
        shieldView.mRectTop.set(0, 0, shieldView.mBackgroundBitmap.getWidth(), shieldView.mBackgroundBitmap.getHeight());
        shieldView.mRectBottomBitmap.set(0, 0, shieldView.mScanBitmap.getWidth(), shieldView.mScanBitmap.getHeight());
        shieldView.mRectBottom.set(0, 0, shieldView.mMarginY, shieldView.mShieldBitmap.getHeight());

        // mRectTop is read after this call, so the dot area and the scan line use whatever values
        // it holds afterwards.
        shieldView.layoutBitmaps(shieldView.mRectTop, shieldView.mRectBottomBitmap, shieldView.mClipRectA, shieldView.mClipRectB);

        // Unless the view is ready, the dot area defaults to 90 x 95 dp with no offset, or 65 x 65
        // dp when the screen width is at most 480.
        if (!shieldView.isReady()) {
          shieldView.mDotSizeA = 90;
          shieldView.mDotSizeB = 95;
          shieldView.mOffsetDp = 0;
          if (DisplayUtils.getScreenWidth() <= 480) {
            shieldView.mDotSizeA = 65;
            shieldView.mDotSizeB = 65;
          }
        }

        // destination rect
        shieldView.mDstRectFull.set(0, 0, DeviceUtils2.dipToPx(shieldView.getContext(), shieldView.mDotSizeA),
            DeviceUtils2.dipToPx(shieldView.getContext(), shieldView.mDotSizeB));
        // Centers the dot area horizontally in mClipRectB and vertically in mRectTop, then shifts
        // it up by mOffsetDp. For example, a width of 720 with a dot width of 180 gives left 270
        // and right 450.
        shieldView.mDstRectFull.set((shieldView.mClipRectB.width() - shieldView.mDstRectFull.width()) / 2,
            (shieldView.mRectTop.height() - shieldView.mDstRectFull.height()) / 2 + shieldView.mRectTop.top
                - DeviceUtils2.dipToPx(shieldView.getContext(), shieldView.mOffsetDp),
            (shieldView.mClipRectB.width() + shieldView.mDstRectFull.width()) / 2,
            (shieldView.mRectTop.height() + shieldView.mDstRectFull.height()) / 2 + shieldView.mRectTop.top
                - DeviceUtils2.dipToPx(shieldView.getContext(), shieldView.mOffsetDp));
        shieldView.addScanPoints(shieldView.mDstRectFull);

        // The scan line travels over mRectTop and starts at its bottom edge, top + height, which
        // matches ScanLineAnimation's value at time 0.
        shieldView.mBaseOffset = shieldView.mRectTop.top;
        shieldView.mScanHeight = shieldView.mRectTop.bottom - shieldView.mRectTop.top;
        shieldView.mOffset = shieldView.mBaseOffset + shieldView.mScanHeight;

        // The view is resized to the settled width and height, so it must already have layout
        // params.
        ViewGroup.LayoutParams params = shieldView.getLayoutParams();
        params.width = shieldView.mMarginY;
        params.height = shieldView.mMarginX;
        shieldView.setLayoutParams(params);

        if (null != shieldView.mStartListener) {
          shieldView.mStartListener.onSizeChanged(params.width, params.height);
        }

        // Marks the setup as done, so the guard at the top skips it from now on.
        shieldView.mScanning = true;

        shieldView.mBitmapPaint.setAntiAlias(true);
        // The overlay paint copies the bitmap paint's settings, anti-aliasing included.
        shieldView.mOverlayPaint.set(shieldView.mBitmapPaint);

        shieldView.mShieldPaint.setAntiAlias(true);
        shieldView.mShieldPaint.setStrokeWidth(4f);
        shieldView.mShieldPaint.setColor(0x77123456);
        shieldView.mShieldPaint.setStyle(Paint.Style.FILL);

        if (null != callback) {
          callback.onAnimationDone();
        }
      }
    }
    // Returning true lets the current draw go ahead.
    return true;
  }
}
