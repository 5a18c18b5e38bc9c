/*
 * Performs ScanningCpuView's one-time setup during the pre-draw pass, once a size is known. It
 * decodes the four bitmaps, sizes and centers the drawing rectangles, places the scan line at the
 * bottom of topRect, stretches the view to its parent's measured size, and configures the paints.
 * If no size or no normal bitmap is available yet, it returns early and tries again on the next
 * pre-draw; once laidOut is set, every later call returns at once.
 */
package com.alterel.function.power.acc.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.nornelia.cmclean.R;
import com.alterel.function.security.widget.ScanningShieldView;

class ScanningCpuLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final ScanningCpuView view;
    /**
     * Size overrides taken from prepare; if either one is 0, the measured size is used for both.
     */
    final int height;
    final int width;

    ScanningCpuLayoutListener(ScanningCpuView view, int height, int width) {
        this.view = view;
        this.height = height;
        this.width = width;
    }

    /**
     * Returns null for id -1 or on any exception, including a failed (null) decode passed to
     * scaling. With a zero dimension it decodes at the resource's own size; otherwise it decodes,
     * scales, and recycles the unscaled copy when a new bitmap was made.
     */
    private Bitmap decodeScaled(int id, int h, int w) {
        Bitmap bm = null;
        try {
            if (-1 != id) {
                if (0 != h && 0 != w) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    opts.outWidth = h;
                    opts.outHeight = w;
                    Bitmap decodeBitmap = BitmapFactory.decodeResource(view.getResources(), id, opts);
                    bm = Bitmap.createScaledBitmap(decodeBitmap, h, w, true);
                    if (bm != decodeBitmap) {
                        decodeBitmap.recycle();
                    }
                } else {
                    bm = BitmapFactory.decodeResource(view.getResources(), id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    @Override
    public boolean onPreDraw() {
        // Returning true lets the frame draw; the listener stays registered, so this guard keeps
        // every later pre-draw cheap.
        if (view.laidOut) {
            return true;
        }
        if ((0 == height || 0 == width)) {
            view.viewHeight = view.getMeasuredHeight();
            view.viewWidth = view.getMeasuredWidth();
        } else {
            view.viewHeight = height;
            view.viewWidth = width;
        }

        // The view is still unmeasured, so the setup is tried again at the next pre-draw.
        if (view.viewHeight <= 0 || view.viewWidth <= 0) {
            return true;
        }

        // scaledHeight and scaledWidth are 0 unless prepare found a small screen, in which case
        // decodeScaled decodes at the natural size.
        view.normalBitmap = decodeScaled(R.drawable.cpu_scanning_normal,
                view.scaledHeight, view.scaledWidth);

        // nothing else is set up until the normal bitmap decodes
        if (view.normalBitmap == null) {
            return true;
        }

        view.endBitmap = decodeScaled(R.drawable.cpu_scanning_end,
                view.scaledHeight, view.scaledWidth);

        view.shieldBitmap = decodeScaled(R.drawable.privacy_scanning_shield_light_left, 0, 0);
        view.shieldBitmap = ScanningShieldView.createMirroredBitmap(view.shieldBitmap);

        view.phoneBitmap = decodeScaled(R.drawable.cpu_scanning_normal_phone,
                view.scaledHeight, view.scaledWidth);

        // set bounds, background bitmap should be scaled to viewport
        view.clipRect = new Rect(0, 0, view.viewWidth, view.viewHeight);
        view.viewRect.set(0, 0, view.viewWidth, view.viewHeight);
        view.topRect.set(0, 0,
                view.normalBitmap.getWidth(),
                view.normalBitmap.getHeight());
        view.bottomRect.set(0, 0, view.phoneBitmap.getWidth(), view.phoneBitmap
                .getHeight());
        view.sweepRect.set(0, 0, view.endBitmap.getWidth(), view.endBitmap
                .getHeight());
        // shieldRect spans the full width at the top; onDraw translates it by progressOffset so
        // that its top edge rides the scan line.
        view.shieldRect.set(0, 0, view.viewWidth, view.shieldBitmap.getHeight());

        ScanningCpuView.centerRect(view.topRect, view.viewRect);
        ScanningCpuView.centerRect(view.bottomRect, view.viewRect);
        ScanningCpuView.centerRect(view.sweepRect, view.viewRect);

        // For example, a view 300 tall with a normal bitmap 100 tall centers topRect at 100 to
        // 200, which gives barTop 100 and barHeight 100.
        view.barTop = view.topRect.top;
        view.barHeight = view.topRect.bottom - view.topRect.top;

        // offset which will render the scanning track
        view.progressOffset = view.barTop + view.barHeight;

        // The parent must be a ViewGroup and the view must already have layout params; the view is
        // resized to the parent's measured size.
        ViewGroup.LayoutParams layoutParam = view.getLayoutParams();
        ViewGroup groupParam = (ViewGroup) view.getParent();
        layoutParam.width = groupParam.getMeasuredWidth();
        layoutParam.height = groupParam.getMeasuredHeight();
        view.setLayoutParams(layoutParam);

        view.laidOut = true;

        view.bitmapPaint.setAntiAlias(true);
        // copyPaint is copied after anti-aliasing is switched on, so it also keeps the dither-off
        // setting made in prepare.
        view.copyPaint.set(view.bitmapPaint);
        view.strokePaint.setAntiAlias(true);
        view.strokePaint.setStrokeWidth(4);
        // 0x77ffffff is white at alpha 0x77, which is 119 of 255.
        view.strokePaint.setColor(0x77ffffff);
        view.strokePaint.setStyle(Paint.Style.FILL);

        return true;
    }
}
