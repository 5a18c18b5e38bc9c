/*
 * Drives an animated cover for an acceleration screen, playing a queue of cover items one after
 * another. The constructors inflate the layout and, on narrow screens, shrink the circle and its
 * two child containers. enqueue adds an item and starts processQueue only when the layout is idle
 * or waiting. Otherwise the item waits in the queue until processQueue runs again. processQueue
 * posts a fade task to the handler and starts the circle pulse; release nulls the handler so that
 * later processing reports completion instead. The queue and flags are shared across threads and
 * read or written under this instance's lock in the synchronized methods.
 */
package com.alterel.function.power.acc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornelia.cmclean.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;
import com.alterel.ui.anim.CircleRotateAnimation;
import com.alterel.ui.widget.CmViewAnimator;
import com.alterel.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public final class AccCoverAnimLayout extends RelativeLayout{

    private CircleBackgroundView circleBackground;

    private CmViewAnimator  topCircleAnimator;

    ImageView             iconBgImage;

    ImageView               iconImage;

    ImageView               smallSleepIcon;//小睡觉图标

    ImageView               bigSleepIcon; //大睡觉图标

    ActionCallback          callback;

    /**
     * Set by processQueue when it finds the queue empty, so the next enqueue restarts processing
     * instead of leaving the item queued.
     */
    boolean                 waiting;

    Handler                 handler         = new Handler();

    List<CoverItem>         queue           = new ArrayList<CoverItem>();

    AnimatorSet             statusHolder;

    /**
     * Makes only the first processed item post CoverFadeInTask with its icon; every later one
     * posts StartFadeTask.
     */
    private boolean         firstAnimation  = true;

    /**
     * True before any item is enqueued and again after notifyComplete runs with a callback set;
     * enqueue clears it when it starts processing.
     */
    private boolean         idle            = true;

    ValueAnimator           accAnimator;

    Bitmap                  cachedBitmap    = null;

    // Keeps only the bottom `height` percent of the bitmap, the rest stays transparent
    final Bitmap cropBitmap(Bitmap imageBitmap, int height) {
        int width = imageBitmap.getWidth();
        int imageHeight = imageBitmap.getHeight();
        Bitmap clippedBitmap = Bitmap.createBitmap(width, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clippedBitmap);
        // For height 30 and a 200 px tall image, the top is (100 - 30) * 200 / 100.0 = 140, so
        // rows 140 to 200 are kept; height 100 keeps the whole image.
        Rect clip = new Rect(0, (int) ((100 - height) * imageHeight / 100.0F), width, imageHeight);
        // The same rectangle serves as source and destination, so the kept rows stay at their
        // original position in the new bitmap.
        canvas.drawBitmap(imageBitmap, clip, clip, null);
        return clippedBitmap;
    }

    public AccCoverAnimLayout(Context context) {
        super(context);
        initViews();
    }

    public AccCoverAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AccCoverAnimLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public synchronized void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public synchronized void release() {
        // With the handler gone, the next processQueue call goes straight to notifyComplete and
        // posts nothing.
        handler = null;
        callback = null;
    }

    public synchronized void enqueue(CoverItem item) {
        // Null items and items without an icon are dropped before they reach the queue, since
        // processQueue uses the head item's icon.
        if (item == null || !item.hasIcon()) return;
        queue.add(item);
        // A first item or an item arriving while the queue was drained restarts processing; in any
        // other state a run is already under way.
        if (idle) {
            idle = false;
        } else if (waiting) {
            waiting = false;
        } else {
            // Processing is already running, so the new item only joins the queue.
            return;
        }
        processQueue();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.boost_tag_acc_cover_anim_layout, this);

        boolean isLowResolution = false;
        int widthPixels = DisplayUtils.getScreenWidth();
        // Screens at most 480 px wide get the 200 dp circle and 100 dp containers set below
        // instead of the layout's own sizes.
        if (widthPixels <= 480) {
            isLowResolution = true;
        }

        circleBackground = (CircleBackgroundView) contentView.findViewById(R.id.acc_cover_circle_img);
        if (isLowResolution) {
            LayoutParams params = (LayoutParams) circleBackground.getLayoutParams();
            params.width = DisplayUtils.toPx(200.0F);
            params.height = DisplayUtils.toPx(200.0F);
            circleBackground.setLayoutParams(params);

            RelativeLayout container1 = (RelativeLayout) contentView.findViewById(R.id.acc_top_child_container1);
            FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams) container1.getLayoutParams();
            p1.width = DisplayUtils.toPx(100.0F);
            p1.height = DisplayUtils.toPx(100.0F);
            container1.setLayoutParams(p1);
            RelativeLayout container2 = (RelativeLayout) contentView.findViewById(R.id.acc_top_child_container2);
            FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams) container2.getLayoutParams();
            p2.width = DisplayUtils.toPx(100.0F);
            p2.height = DisplayUtils.toPx(100.0F);
            container2.setLayoutParams(p2);
        }
        topCircleAnimator = (CmViewAnimator) contentView.findViewById(R.id.acc_top_circle_container);
        // Starts on child 0; startAnimation later flips the animator to child 1.
        topCircleAnimator.setDisplayedChild(0);
        ImageView okImg = (ImageView) contentView.findViewById(R.id.acc_cover_result_img);
        iconBgImage = (ImageView) contentView.findViewById(R.id.acc_cover_icon_bg_img);
        // The icon background is drawn at 20% opacity behind the icon.
        ViewHelper.setAlpha(iconBgImage, 0.2F);
        iconImage = (ImageView) contentView.findViewById(R.id.acc_cover_icon_img);
        smallSleepIcon = (ImageView) contentView.findViewById(R.id.acc_cover_small_sleep_icon);
        bigSleepIcon = (ImageView) contentView.findViewById(R.id.acc_cover_big_sleep_icon);

        smallSleepIcon.setImageResource(R.drawable.boost_tag_app_standby_cover_sleep_icon);
        bigSleepIcon.setImageResource(R.drawable.boost_tag_app_standby_cover_sleep_icon);
        okImg.setImageResource(R.drawable.cm_result_logo_finish);
    }

    final synchronized void processQueue() {
        if (handler == null) {
            notifyComplete();
            return;
        }
        if (queue.isEmpty()) {
            waiting = true;
            return;
        }

        // The head item is read here but not removed from the queue.
        CoverItem item = queue.get(0);

        if (firstAnimation) {
            firstAnimation = false;
            handler.post(new CoverFadeInTask(this, item.icon));
        } else {
            handler.post(new StartFadeTask(this));
        }
        if (circleBackground != null) {
            circleBackground.startPulse();
        }
    }

    public synchronized void notifyComplete() {
        if (callback != null) {
            callback.onToggle(true);
            idle = true;
        }
    }

    public void startAnimation() {
        // The pivot is the animator's centre moved 20 dp up and to the left; it is computed from
        // the current size, so the view must already be laid out.
        int pivotX = topCircleAnimator.getWidth() / 2 - DisplayUtils.toPx(20.0F);
        int pivotY = topCircleAnimator.getHeight() / 2 - DisplayUtils.toPx(20.0F);
        // The in animation turns from -90 to 0 degrees after a 400 ms offset. That offset equals
        // the out animation's 400 ms duration, so the new child turns in just as the old one has
        // turned out to 90 degrees.
        CircleRotateAnimation inAnimation = new CircleRotateAnimation(-90.0F, 0.0F, pivotX, pivotY, 0.0F, true, false, -50);
        inAnimation.setInterpolator(new LinearInterpolator());
        inAnimation.setStartOffset(400);
        inAnimation.setDuration(400);
        inAnimation.prepare();
        // Only the in animation has a listener, so the callback fires when the incoming child
        // finishes.
        inAnimation.setAnimationListener(new CoverAnimListener(this));

        CircleRotateAnimation outAnimation = new CircleRotateAnimation(0.0F, 90.0F, pivotX, pivotY, 0.0F, true, false, -50);
        outAnimation.setInterpolator(new AccelerateInterpolator());
        outAnimation.setDuration(400);
        outAnimation.prepare();

        topCircleAnimator.setOutAnimation(outAnimation);
        topCircleAnimator.setInAnimation(inAnimation);
        // Switching to child 1 plays the out and in animations set just above, so they must be
        // assigned before this call.
        topCircleAnimator.setDisplayedChild(1);
    }

    /**
     * Stops the pulse and the running icon animators, as the window is taken down.
     */
    public void stopAnimations() {
        stopCircle();
        if (accAnimator != null) {
            accAnimator.cancel();
        }
        if (statusHolder != null) {
            statusHolder.cancel();
        }
    }

    /**
     * Drops the items still queued, so a window shown again starts from an empty queue.
     */
    public synchronized void clearItems() {
        queue.clear();
    }

    public void stopCircle() {
        if (circleBackground != null) {
            circleBackground.stopPulse();
        }
    }

}
