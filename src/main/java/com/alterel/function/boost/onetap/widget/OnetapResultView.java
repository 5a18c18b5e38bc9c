/*
 * Compound view for a result banner: a left icon, a right icon hidden at first, a title, a dimmed
 * subtitle and a light icon, all inflated from one layout. A caller sets timings and content
 * through setResultData, then calls slideIn, which slides and fades the view in over fadeDuration
 * and reports to a ResultViewListener. hideLater posts a ResultShowRunnable after delay. fadeOut
 * fades the whole view to transparent. Several fields are package-private so those helper classes
 * can read them.
 */
package com.alterel.function.boost.onetap.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class OnetapResultView extends LinearLayout {
    Animator.AnimatorListener animListener = null;
    View container;
    /**
     * Stored by setResultData but not read in this class; package-private for other classes in
     * this package.
     */
    long duration = 1000;
    /**
     * Length of the slideIn animation; 200 ms unless setResultData changes it.
     */
    private long fadeDuration = 200;
    /**
     * Wait before hideLater's runnable runs; 1000 ms by default.
     */
    private long delay = 1000;
    boolean hasText = false;
    Drawable icon;
    private ImageView leftIcon;
    ImageView lightIcon;
    private ImageView rightIcon;
    CharSequence subtitle;
    private TextView subtitleView;

    CharSequence title;
    private TextView titleView;

    public OnetapResultView(Context context) {
        super(context);
        init(context);
    }

    public OnetapResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view itself, so the lookups below find its children. Every setter
        // dereferences these views, so init must run first, as both constructors ensure.
        LayoutInflater.from(context).inflate(R.layout.boost_tag_onetap_clean_result_layout, this);
        this.leftIcon = (ImageView) findViewById(R.id.result_left_icon);
        this.rightIcon = (ImageView) findViewById(R.id.result_right_icon);
        this.rightIcon.setVisibility(GONE);
        this.titleView = (TextView) findViewById(R.id.result_title);
        this.subtitleView = (TextView) findViewById(R.id.result_subtitle);
        this.lightIcon = (ImageView) findViewById(R.id.result_light_icon);
        this.container = findViewById(R.id.result_container);
        // The subtitle is drawn at 70% opacity.
        ViewHelper.setAlpha(this.subtitleView, 0.7f);
    }

    /**
     * Both views are made visible first, so an earlier GONE subtitle returns. An empty title keeps
     * the previous text but stays visible, while an empty subtitle hides its view.
     */
    public void setResultText(CharSequence title, CharSequence subTitle) {
        this.titleView.setVisibility(VISIBLE);
        this.subtitleView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            this.subtitleView.setText(subTitle);
        } else {
            this.subtitleView.setVisibility(GONE);
        }
    }

    public void setLeftIcon(Drawable drawable) {
        if (drawable != null) {
            this.leftIcon.setImageDrawable(drawable);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setRightIconVisible(int visible) {
        this.rightIcon.setVisibility(visible);
    }

    public void hideLater() {
        postDelayed(new ResultShowRunnable(this), this.delay);
    }

    /**
     * Animates the view's "alpha" property from 1 to 0; a null listener is simply not attached.
     */
    public void fadeOut(long duration, Animator.AnimatorListener listener) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0.0f});
        alpha.setDuration(duration);
        if (listener != null) {
            alpha.addListener(listener);
        }
        alpha.start();
    }

    /**
     * hasText is only ever set true here, never reset. For example, an empty title with the
     * subtitle "Done" sets it, and it stays true after later calls with no text.
     */
    public void setResultData(long fadeDuration, long delay, long duration, CharSequence title, CharSequence subtitle, Drawable icon) {
        this.fadeDuration = fadeDuration;
        this.delay = delay;
        this.duration = duration;
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(subtitle)) {
            this.hasText = true;
        }
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    /**
     * A null listener is ignored and the previous one is kept.
     */
    public void setAnimListener(Animator.AnimatorListener listener) {
        if (listener != null) {
            this.animListener = listener;
        }
    }

    /**
     * Starts 200 px below the final place (above when isFromBottom is false) at alpha 0.1, then
     * moves to offset 0 at full opacity. Both animations share fadeDuration, so with the default
     * they run together for 200 ms.
     */
    public void slideIn(boolean isFromBottom) {
        float fStartPos = isFromBottom ? 200.0f : -200.0f;
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(this, "translationY", new float[]{fStartPos, 0.0f});
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.1f, 1.0f});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(this.fadeDuration);
        set.playTogether(slideAnim, alphaAnim);
        set.addListener(new ResultViewListener(this));
        set.start();
    }
}
