/*
 * Runs a looping hand-guide animation in which a finger image presses, a list of views slides up,
 * the finger moves onto a toggle and taps it, and the toggle's fraction is animated from 0 to 1. A
 * caller first picks one of the setTargetViews overloads, which stores the views in fields and
 * sets isEmiui8Aotustart and, in one overload, a locker image. startGuideAnim then builds fresh
 * step animators and plays them one after another in an AnimatorSet. When the main toggle step
 * ends, mRepeatAnimRunnable is posted on a toggle view so startGuideAnim runs again. clear sets
 * mIsEnded to stop that loop, and reset restores view state at the start of every pass.
 */
package com.alterel.commonpermissions.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alterel.commonpermissions.R;
import com.alterel.commonpermissions.util.DimenUtils;

import java.util.List;

public class FloatGuideTipsAnimHelper {
    /**
     * Selects the long sequence with three extra toggle taps; only the seven-argument
     * setTargetViews sets it to true, and the other overloads set it back to false.
     */
    boolean isEmiui8Aotustart = false;
    Context mContext;
    List<View> mMoveViews;
    View mFingerView;
    ToggleButton mToggleView;
    ToggleButton mToggleViewOne;
    ToggleButton mToggleViewTow;
    ToggleButton mToggleViewThree;
    ToggleButtonOne mToggleViewnBase;
    ImageView mLockerView;
    LinearLayout mAotustartGuideView;
    /**
     * When true, toggleAnim's end listener does not post the next repeat; clear sets it and reset
     * clears it.
     */
    boolean mIsEnded;
    private AnimatorSet mAnimatorSet;
    /**
     * The same instance is always posted and removed, so removeCallbacks in clear and reset can
     * find a pending repeat.
     */
    Runnable mRepeatAnimRunnable = new Runnable() {
        @Override
        public void run() {
            startGuideAnim();
        }
    };

    /**
     * The slide distance of the move views in the short sequence, and the finger's starting Y in
     * fingerTransAnim for that sequence.
     */
    final float mOffsetY = DimenUtils.dp2px(-48);

    public FloatGuideTipsAnimHelper(Context context) {
        mContext = context;
    }
    /**
     * The finger's final translation after fingerTransAnim, from dp2px(101) and dp2px(5); the Y
     * value is used only in the short sequence.
     */
    float mFingerOffsetX = DimenUtils.dp2px(101);
    float mFingerOffsetY = DimenUtils.dp2px(5);
    /**
     * Short sequence without a locker: fingerTransAnim shows and inits this toggle, and toggleAnim
     * drives its fraction and posts the repeat on it, so toggleView must be non-null. fingerView
     * must be an ImageView because the press steps cast it.
     */
    public void setTargetViews(List<View> moveViews, View fingerView,
                               ToggleButton toggleView) {
        mMoveViews = moveViews;
        mFingerView = fingerView;
        mToggleView = toggleView;
        isEmiui8Aotustart = false;
    }
    /**
     * Long sequence: toggleOne is the first toggle, tapped after the slide, and toggleFirst,
     * toggleSecond and toggleThrid are tapped in turn inside aotustartGuideView, which toggleAnim
     * fades in. All of these are dereferenced during the run, so they must be non-null.
     */
    public void setTargetViews(List<View> moveViews, View fingerView,ToggleButtonOne toggleOne,
                               LinearLayout aotustartGuideView,ToggleButton toggleFirst,
                               ToggleButton toggleSecond,ToggleButton toggleThrid) {
        mMoveViews = moveViews;
        mFingerView = fingerView;
        mToggleViewnBase = toggleOne;
        mAotustartGuideView = aotustartGuideView;
        mToggleViewOne = toggleFirst;
        mToggleViewTow = toggleSecond;
        mToggleViewThree = toggleThrid;
        isEmiui8Aotustart = true;
    }

    /**
     * Locker variant of the short sequence: fingerTransAnim shows the locker and swaps its image
     * instead of showing the toggle.
     */
    public void setTargetViews(List<View> moveViews, View fingerView,
                               ToggleButton toggleView, ImageView lockerView) {
        mMoveViews = moveViews;
        mFingerView = fingerView;
        mToggleView = toggleView;
        // The toggle stays hidden here, but toggleAnim still sets its fraction and posts the
        // repeat on it, so toggleView must be non-null.
        mToggleView.setVisibility(View.GONE);
        mLockerView = lockerView;
        isEmiui8Aotustart = false;
    }

    /**
     * Each pass builds new animators, so it can be called again after clear or from the repeat
     * runnable. The short sequence takes 10+500+10+500+10+500+10 = 1540 ms after the 500 ms start
     * delay.
     */
    public void startGuideAnim() {
        // Runs first so that a pending repeat is removed and the views start from zero translation
        // before the new set begins.
        reset();

        ValueAnimator fingerPressAnim = fingerPressAnim();
        ValueAnimator moveViewsAnim = moveViewsAnim();
        ValueAnimator fingerUnPressAnim = fingerUnPressAnim();
        ValueAnimator fingerTransAnim = fingerTransAnim();
        // Each press and unpress in the sequence gets its own instance instead of reusing one,
        // because a repeated Animator would map to the same node of the AnimatorSet.
        ValueAnimator fingerPressAnim1 = fingerPressAnim();
        ValueAnimator toggleAnim = toggleAnim();
        ValueAnimator fingerUnPressAnim1 = fingerUnPressAnim();
        ValueAnimator  fingerTransAnimatorOne = null;
        ValueAnimator fingerPressAnim2 = null;
        ValueAnimator toggleAnimOne = null;
        ValueAnimator fingerUnPressAnim2 = null;
        ValueAnimator  fingerTransAnimatorTow = null;
        ValueAnimator fingerPressAnim3 = null;
        ValueAnimator toggleAnimTow = null;
        ValueAnimator fingerUnPressAnim3 = null;
        ValueAnimator   fingerTransAnimatorThree = null;
        ValueAnimator fingerPressAnim4 = null;
        ValueAnimator toggleAnimThree = null;
        ValueAnimator fingerUnPressAnim4 = null;
        ValueAnimator   fingerTransAnimatorFore = null;
        ValueAnimator fingerPressAnim5 = null;
        ValueAnimator fingerUnPressAnim5 = null;
        // The tail adds four moves, three toggle taps and a final press. It lasts 7×500 + 7×10 +
        // 200 = 3770 ms, which is shorter than the 5000 ms repeat delay posted when toggleAnim
        // ends.
        if(isEmiui8Aotustart){
            fingerTransAnimatorOne = fingerTransAnimatorOne();
            fingerPressAnim2 = fingerPressAnim();
            toggleAnimOne = toggleAnimOne();
            fingerUnPressAnim2 = fingerUnPressAnim();
            fingerTransAnimatorTow = fingerTransAnimatorTow();
            fingerPressAnim3 = fingerPressAnim();
            toggleAnimTow = toggleAnimTow();
            fingerUnPressAnim3 = fingerUnPressAnim();
            fingerTransAnimatorThree = fingerTransAnimatorThree();
            fingerPressAnim4 = fingerPressAnim();
            toggleAnimThree = toggleAnimThree();
            fingerUnPressAnim4 = fingerUnPressAnim();
            fingerTransAnimatorFore = fingerTransAnimatorFore();
            fingerPressAnim5 = fingerPressAnim();
            fingerUnPressAnim5 = fingerUnPressAnimEnd();
        }


        mAnimatorSet = new AnimatorSet();
        if(isEmiui8Aotustart) {
            // playSequentially starts each animator only when the one before it has ended. The
            // null tail variables are passed only on this branch, where they have all been
            // assigned.
            mAnimatorSet.playSequentially(fingerPressAnim, moveViewsAnim,
                fingerUnPressAnim, fingerTransAnim, fingerPressAnim1, toggleAnim,
                fingerUnPressAnim1,fingerTransAnimatorOne,fingerPressAnim2,toggleAnimOne,
                    fingerUnPressAnim2, fingerTransAnimatorTow, fingerPressAnim3, toggleAnimTow,
                    fingerUnPressAnim3,fingerTransAnimatorThree,fingerPressAnim4,toggleAnimThree,
                    fingerUnPressAnim4,fingerTransAnimatorFore,fingerPressAnim5,fingerUnPressAnim5);
        }else{
            mAnimatorSet.playSequentially(fingerPressAnim, moveViewsAnim,
                    fingerUnPressAnim, fingerTransAnim, fingerPressAnim1, toggleAnim,
                    fingerUnPressAnim1);
        }
        // The delay is applied on every pass, so a repeat starts its first visible step 500 ms
        // after the runnable fires.
        mAnimatorSet.setStartDelay(500);
        mAnimatorSet.start();
    }

    public void clear() {
        // Set before ending the set: ending it can run toggleAnim's end listener, and the flag
        // stops that listener from posting another repeat.
        mIsEnded = true;
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
        }
        // Removes a repeat that was already posted on either toggle, so that the loop does not
        // restart after clear.
        if (mToggleViewnBase != null) {
            mToggleViewnBase.removeCallbacks(mRepeatAnimRunnable);
        }
        if (mToggleView != null) {
            mToggleView.removeCallbacks(mRepeatAnimRunnable);
        }
    }

    /**
     * A 10 ms step whose only effect is the image swap when it ends. The int values 0 to 1 are
     * never read, so the animator acts as a timer.
     */
    private ValueAnimator fingerPressAnim() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The cast needs fingerView to be an ImageView; a null finger view is skipped.
                if (mFingerView != null) {
                    ((ImageView) mFingerView)
                            .setImageDrawable(mContext.getResources()
                                    .getDrawable(R.drawable.accessibility_super_finger_click));
                }
            }

            // Cancel routes to the end handler, so a cancelled step still leaves the finger in the
            // pressed image.
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(10);
        return animator;
    }

    /**
     * A mirror of fingerPressAnim that returns the finger to its normal image after 10 ms.
     */
    private ValueAnimator fingerUnPressAnim() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mFingerView != null) {
                    ((ImageView) mFingerView)
                            .setImageDrawable(mContext.getResources()
                                    .getDrawable(R.drawable.accessibility_super_finger_normal));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(10);
        return animator;
    }

    /**
     * The closing step of the long sequence. It uses the same swap as fingerUnPressAnim, but its
     * 200 ms duration keeps the pressed image visible longer before the pass ends.
     */
    private ValueAnimator fingerUnPressAnimEnd() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mFingerView != null) {
                    ((ImageView) mFingerView)
                            .setImageDrawable(mContext.getResources()
                                    .getDrawable(R.drawable.accessibility_super_finger_normal));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(200);
        return animator;
    }

    /**
     * Slides every move view up from 0 to dp2px(-192) in the long sequence or to mOffsetY
     * otherwise, over 500 ms. mMoveViews is read without a null check, so setTargetViews must have
     * been called first.
     */
    private ValueAnimator moveViewsAnim() {
        ValueAnimator animator = null;
        if(isEmiui8Aotustart) {
            animator = ValueAnimator.ofFloat(0, DimenUtils.dp2px(-192));
        }else{
            animator = ValueAnimator.ofFloat(0, mOffsetY);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Null entries are skipped; all other views receive the same translation on every
                // frame.
                for (View view : mMoveViews) {
                    if (view != null) {
                        view.setTranslationY((Float) animation.getAnimatedValue());
                        // Holds the first toggle at fraction 0 while the views slide, so it shows
                        // its start state until toggleAnim runs.
                        if(isEmiui8Aotustart){
                            mToggleViewnBase.setFraction(0);
                        }
                    }
                }
            }
        });
        animator.setDuration(500);
        return animator;
    }
    /**
     * Moves the finger's Y from dp2px(-144) to dp2px(-155) over 500 ms. Together with the next
     * three moves the Y targets are -155, -109, -63 and -17, so each later move covers 46 units.
     */
    private ValueAnimator fingerTransAnimatorOne() {
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DimenUtils.dp2px(-144)
                , DimenUtils.dp2px(-155)
        );
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mFingerView, xHolder);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Pins the final value on end or cancel, so the next step starts from a known
                // position even if this one is cut short.
                mFingerView.setTranslationY(DimenUtils.dp2px(-155));
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        animator.setDuration(500);
        return animator;
    }
    /**
     * Moves the finger down from -155 to -109 and prepares the second toggle as the move begins,
     * so it is visible and initialised before toggleAnimTow drives it.
     */
    private ValueAnimator fingerTransAnimatorTow() {
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,DimenUtils.dp2px(-155)
                 , DimenUtils.dp2px(-109));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mFingerView, xHolder);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFingerView.setTranslationY(DimenUtils.dp2px(-109));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mToggleViewTow.setVisibility(View.VISIBLE);
                mToggleViewTow.init();
                mToggleViewTow.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(500);
        return animator;
    }
    private ValueAnimator fingerTransAnimatorThree() {
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DimenUtils.dp2px(-109)
                , DimenUtils.dp2px(-63));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mFingerView, xHolder);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFingerView.setTranslationY(DimenUtils.dp2px(-63));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mToggleViewThree.setVisibility(View.VISIBLE);
                mToggleViewThree.init();
                mToggleViewThree.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(500);
        return animator;
    }

    /**
     * The last move brings the finger from X 101 back to 0 while it moves Y from -63 to -17, then
     * pins both values at the end. Despite the names, xHolder carries TRANSLATION_Y and yHolder
     * carries TRANSLATION_X.
     */
    private ValueAnimator fingerTransAnimatorFore() {
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DimenUtils.dp2px(-63)
                , DimenUtils.dp2px(-17));
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, DimenUtils.dp2px(101)
                , DimenUtils.dp2px(0));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mFingerView, yHolder, xHolder);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFingerView.setTranslationY(DimenUtils.dp2px(-17));
                mFingerView.setTranslationX(DimenUtils.dp2px(0));
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        animator.setDuration(500);
        return animator;
    }
    /**
     * Animates the first toggle in aotustartGuideView from 0 to 1 over 500 ms. The same pattern is
     * used by toggleAnimTow and toggleAnimThree for the other two toggles.
     */
    private ValueAnimator toggleAnimOne() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);

        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With the AccelerateInterpolator, this fraction grows slowly at first, so the
                // toggle gets eased progress and not linear time.
                float fraction = animation.getAnimatedFraction();
                mToggleViewOne.setFraction(fraction);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        return animator;
    }
    private ValueAnimator toggleAnimTow() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);

        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                mToggleViewTow.setFraction(fraction);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        return animator;
    }
    private ValueAnimator toggleAnimThree() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);

        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                mToggleViewThree.setFraction(fraction);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        return animator;
    }

    /**
     * Moves the finger right by mFingerOffsetX while Y goes from mOffsetY to mFingerOffsetY (-48
     * to 5), or from -187 to -139 in the long sequence. Explicit start values place the finger at
     * those points even if an earlier pass left it elsewhere.
     */
    private ValueAnimator fingerTransAnim() {
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, mFingerOffsetX);
        PropertyValuesHolder yHolder;
        if(isEmiui8Aotustart) {
            yHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DimenUtils.dp2px(-187)
                , DimenUtils.dp2px(-139)
            );
        }else{
            yHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, mOffsetY, mFingerOffsetY);
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mFingerView, xHolder, yHolder);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            // Pins the end translation and, in the locker variant, switches to the locked image
            // once the finger arrives.
            @Override
            public void onAnimationEnd(Animator animation) {
                mFingerView.setTranslationX(mFingerOffsetX);
                if(isEmiui8Aotustart) {
                    mFingerView.setTranslationY(DimenUtils.dp2px(-139));
                }else{
                    mFingerView.setTranslationY(mFingerOffsetY);
                }
                if (mLockerView != null) {
                    mLockerView.setImageResource(R.drawable.accessibility_super_locker_lock);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The locker variant shows the locker in its normal image; the other modes show
                // and init the toggle. In every mode the finger is made visible here, at the start
                // of this move.
                if (mLockerView != null) {
                    mLockerView.setVisibility(View.VISIBLE);
                    mLockerView.setImageResource(R.drawable.accessibility_super_locker_normal);
                    mFingerView.setVisibility(View.VISIBLE);
                } else {
                    if(isEmiui8Aotustart) {
                        mToggleViewnBase.setVisibility(View.VISIBLE);
                        mToggleViewnBase.init();
                    }else{
                        mToggleView.setVisibility(View.VISIBLE);
                        mToggleView.init();
                    }
                    mFingerView.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.setDuration(500);
        return animator;
    }

    /**
     * Animates the main toggle, mToggleViewnBase in the long sequence or mToggleView otherwise,
     * from 0 to 1 over 500 ms with an accelerating curve. Its end listener drives both the repeat
     * loop and the guide panel.
     */
    private ValueAnimator toggleAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);

        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                if(isEmiui8Aotustart) {
                    mToggleViewnBase.setFraction(fraction);
                }else {
                    mToggleView.setFraction(fraction);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Schedules the next pass from this point, not from the end of the set. In the
                // short sequence only the 10 ms unpress step remains, so the repeat fires about
                // 1490 ms after the set finishes.
                if (!mIsEnded) {
                    if(isEmiui8Aotustart){
                        mToggleViewnBase.postDelayed(mRepeatAnimRunnable, 5000);
                    }else {
                        mToggleView.postDelayed(mRepeatAnimRunnable, 1500);
                    }
                }
                // In the long sequence, the three inner toggles are reset to fraction 0, the first
                // one is initialised, and the guide panel fades in. This happens before the finger
                // moves on to tap them.
                if(mAotustartGuideView != null&&isEmiui8Aotustart){
                    if(mToggleViewOne!= null) {
                        mToggleViewTow.setFraction(0);
                        mToggleViewThree.setFraction(0);
                        mToggleViewOne.setFraction(0);
                        mToggleViewOne.setVisibility(View.VISIBLE);
                        mToggleViewOne.init();
                        mToggleViewOne.setVisibility(View.VISIBLE);
                    }
                    mAotustartGuideView.setVisibility(View.VISIBLE);
                    // A view AlphaAnimation from 0 to 1 over 500 ms that fades the panel in; it is
                    // separate from the property animators in the set.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f,1f);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.start();
                    mAotustartGuideView.setAnimation(alphaAnimation);
                }
            }
        });
        return animator;
    }
    /**
     * Restores the starting state for a pass: hides the guide panel, clears the move views'
     * translation, hides mToggleView and drops any pending repeat. The finger's translation is not
     * reset here, because fingerTransAnim sets its own start values.
     */
    private void reset() {
        if(mAotustartGuideView != null){
            mAotustartGuideView.setVisibility(View.GONE);
        }
        if (mMoveViews != null) {
            for (View view : mMoveViews) {
                view.setTranslationX(0);
                view.setTranslationY(0);
            }
        }
        // Removing the runnable here stops a manual startGuideAnim call from leaving an older
        // repeat pending, which would start a second, overlapping loop.
        if (mToggleView != null) {
            mToggleView.removeCallbacks(mRepeatAnimRunnable);
            mToggleView.setVisibility(View.GONE);
        }
        if(mToggleViewnBase != null) {
            mToggleViewnBase.removeCallbacks(mRepeatAnimRunnable);
        }
        // Cleared after a clear, so a restarted guide loops again until clear is called once more.
        mIsEnded = false;
    }
}
