/*
 * Shows a result in two stages. showResult picks an icon, a short text and an HTML summary for the
 * result type, and fills the large number display with either a size or a split time. It then
 * builds a PublicResultLayout from that summary and slides the first result area in.
 * showPublicResult later adds that layout to its container, fades the first area out and turns the
 * first-enter preference into the layout's showRecommend flag. playTopAnimation chains rotation
 * animations on a CmViewAnimator, and cancelAnimations stops the two slide animations this class
 * stores.
 */
package com.alterel.function.resultpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.function.junk.ui.widget.JunkShadowText;
import com.alterel.function.power.acc.ui.CircleBackgroundView;
import com.alterel.function.power.acc.ui.CoverShadowTextView;
import com.alterel.function.power.acc.ui.TimeFormatter;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.ui.anim.CircleRotateAnimation;
import com.alterel.ui.widget.CmViewAnimator;
import com.alterel.util.DisplayUtils;
import com.alterel.util.SizeFormatter;
import com.ixvatra.security.core.MoSecurityApplication;

/**
 * Every constructor inflates the layout, so child views exist before any public method runs.
 * showResult must run before showPublicResult, and hideCard does nothing until it has.
 */
public class PublicResultView extends FrameLayout {
    /**
     * Set to the current time by showPublicResult.
     */
    private long startTime = 0;
    /**
     * Set by showResult for each type. For some types it differs from resultText.
     */
    String animText = null;
    /**
     * HTML summary that becomes the PublicResultLayout tip text. It must be set before that layout
     * is built.
     */
    private String resultText;
    CircleBackgroundView circleBackground = null;
    CmViewAnimator topAnimator = null;
    /**
     * Created in showPublicResult from the same slide-in resource, but with a
     * HideViewAnimationListener. It is kept so cancelAnimations can stop it.
     */
    Animation slideOutAnimation;
    /**
     * The first result stage, which showResult slides in and fadeOutContainer fades out.
     */
    RelativeLayout resultContainer;
    /**
     * Receives the PublicResultLayout in showPublicResult and starts out GONE.
     */
    RelativeLayout publicResultContainer;
    TextView descText;
    /**
     * Sets the texts and number displays for the type, then builds the next-stage layout and
     * starts the slide-in. total is read per type: a byte size for 1, a duration for 2 that is
     * formatted and split by 60, and a memory size for 3. Types 4 to 6 ignore it. An unknown type
     * changes neither the texts nor the image, but a layout is still built from whatever
     * resultText already holds.
     */
    public void showResult(int resultType, long total) {
        int resourceId = 0;
        this.resultType = resultType;
        ImageView beforeImg = (ImageView) findViewById(R.id.boost_tag_result_top_before_img);
        switch (this.resultType) {
            case 1:
                resourceId = R.drawable.junk_tag_icon_junk;
                // A zero or negative size uses the completion text for both strings and hides the
                // size display.
                if (total <= 0) {
                    this.resultText = getContext().getString(R.string.junk_tag_result_recommend_junk_complete);
                    this.animText = getContext().getString(R.string.junk_tag_result_recommend_junk_complete);
                    this.junkShadowText.setVisibility(GONE);
                    break;
                }
                this.resultText = getContext().getString(R.string.result_effect_junk_r1, SizeFormatter.formatSize(total));
                this.animText = getContext().getString(R.string.result_effect_junk);
                this.junkShadowText.setJunkSize(total);
                this.junkShadowText.setVisibility(VISIBLE);
                break;
            case 2:
                resourceId = R.drawable.boost_tag_icon_acc;
                if (total > 0) {
                    // The formatted duration is wrapped in a bold font tag and inserted into the
                    // result string, and PublicResultLayout renders it as HTML.
                    this.resultText = "<font color=#00a45f ><b>" + TimeFormatter.formatDuration((int) total) + "</b></font>";
                    this.resultText = getContext().getString(R.string.boost_tag_acc_cover_window_result_text, new Object[]{this.resultText});
                    // total is split into whole 60s (hourCnt) and a remainder. For example, 75
                    // gives 1 and 15, 45 gives 0 and 45, and 120 gives 2 and 0.
                    long hourCnt = 0;
                    if (total >= 60) {
                        hourCnt = total / 60;
                    }
                    total -= 60 * hourCnt;
                    Context context = MoSecurityApplication.getInstance().getApplicationContext();
                    String hourText = "";
                    String minText = "";
                    // A label stays empty when its part is zero, and a remainder of exactly 1 uses
                    // the one-minute text.
                    if (hourCnt >= 1) {
                        hourText = context.getString(R.string.boost_tag_acc_time_hour_text);
                    }
                    if (total > 1) {
                        minText = minText + context.getString(R.string.boost_tag_acc_time_min_text);
                    } else if (total == 1) {
                        minText = minText + context.getString(R.string.boost_tag_acc_time_one_min_text);
                    }
                    if (this.timeShadowText != null) {
                        this.timeShadowText.setExtra("", false);
                        this.timeShadowText.setVisibility(VISIBLE);
                        // When either part is zero, only the other one is shown: 120 shows 2 with
                        // the hour label and 45 shows 45 with the minute label. When both are at
                        // least 1, as with 75, the hour part is the main number and 15 goes into
                        // the sub number.
                        if (hourCnt < 1 || total < 1) {
                            if (hourCnt >= 1) {
                                this.timeShadowText.setNumber(String.valueOf(hourCnt), false);
                                this.timeShadowText.setUnit(hourText, false);
                            } else if (total >= 1) {
                                this.timeShadowText.setNumber(String.valueOf(total), false);
                                this.timeShadowText.setUnit(minText, false);
                            }
                        } else {
                            this.timeShadowText.setNumber(String.valueOf(hourCnt), false);
                            this.timeShadowText.setUnit(hourText, false);
                            this.timeShadowText.setSubNumber(String.valueOf(total), minText, false);
                        }
                        this.timeShadowText.invalidate();
                    }
                    this.animText = getContext().getString(R.string.boost_tag_acc_cover_window_result_text_anim);
                    break;
                }
                // With no time gained, both strings use the no-result text and the time display is
                // hidden.
                this.resultText = getContext().getString(R.string.boost_tag_acc_result_no_checked);
                this.timeShadowText.setVisibility(GONE);
                this.animText = getContext().getString(R.string.boost_tag_acc_result_no_checked);
                break;
            case 3:
                resourceId = R.drawable.boost_tag_cm_result_logo_memory;
                // Follows the type 1 pattern, but the size is formatted as memory.
                if (total > 0l) {
                    this.resultText = this.getContext().getString(R.string.boost_tag_boost_result_text, new Object[] { 
                    	 SizeFormatter.formatMemorySize(total)
                    });
                    this.animText = this.getContext().getString(R.string.boost_tag_boost_result_anim_text);
                    this.junkShadowText.setJunkSize(total);
                    this.junkShadowText.setVisibility(View.VISIBLE);
                } else {
                    this.resultText = this.getContext().getString(R.string.boost_tag_boost_no_result_text);
                    this.animText = this.getContext().getString(R.string.boost_tag_boost_no_result_anim_text);
                    this.junkShadowText.setVisibility(View.GONE);
                }
                break;
            case 4:
            	resourceId = R.drawable.boost_tag_cm_result_logo_security;
                this.resultText = this.getContext().getString(R.string.security_result_tag_all_safe);
                this.animText = this.getContext().getString(R.string.security_result_tag_all_safe);
                this.junkShadowText.setVisibility(View.GONE);
                break;
            case 5:           
               	resourceId = R.drawable.boost_tag_cm_result_logo_memory;
                this.resultText = this.getContext().getString(R.string.boost_tag_abnormal_detection_act_scene_desc_finish);
                this.animText = this.getContext().getString(R.string.boost_tag_abnormal_detection_act_scene_desc_finish);
                this.junkShadowText.setVisibility(View.GONE);
                break;
            // Type 6 sets no icon resource, so the current image stays.
            case 6:          
                this.resultText = this.getContext().getString(R.string.security_result_tag_cpu);
                this.animText = this.getContext().getString(R.string.security_result_tag_cpu);
                this.junkShadowText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // A value of 0 means no icon was chosen, so the image is left alone.
        if (resourceId > 0) {
            beforeImg.setImageResource(resourceId);
        }
        // This must follow the switch, because the layout is built from resultText. The layout is
        // created here but not attached; showPublicResult adds it.
        createResultLayout();
        // A new slide-in is stored on every call, so cancelAnimations stops the latest one.
        this.slideInAnimation = createSlideInAnimation(new ResultTextAnimationListener(this));
        this.resultContainer.startAnimation(this.slideInAnimation);
    }

    /**
     * Builds a new layout on each call through the constructor that runs init, so its cards and
     * header are ready at once. Any previous layout reference is replaced.
     */
    private void createResultLayout() {
        this.publicResultLayout = new PublicResultLayout(getContext(), this.resultType, this.resultText);
        this.publicResultLayout.setCallback(new ResultPageMarkerImpl(this));
    }

    /**
     * All constructors go through initView, so the layout is inflated however the view is created.
     */
    public PublicResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    	initView(context);
	}

	public PublicResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);	
	}

	public PublicResultView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Inflates before looking up children. The public result container starts GONE.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.boost_tag_boost_result_view, this);
		resultContainer = (RelativeLayout) findViewById(R.id.boost_tag_result_container);
        this.publicResultContainer = (RelativeLayout) findViewById(R.id.boost_tag_public_result_container);
        this.publicResultContainer.setVisibility(GONE);        
		bindViews();
	}

	/**
	 * Sizes both number displays the same way. Screens 480 wide or less use the smaller set. The
	 * larger set is the smaller one times 11/9, so 45 becomes 55, 11.25 becomes 13.75 and 15
	 * becomes 18.333334. The time display starts at 0, and both displays draw with a shader.
	 */
	private void bindViews() {
		descText = (TextView) this.findViewById(R.id.boost_tag_result_desc_tv);
        boolean isLowDpi = DisplayUtils.getScreenWidth() <= 480;
        this.junkShadowText = (JunkShadowText) findViewById(R.id.boost_tag_result_shadow_tv);
        this.junkShadowText.setNeedShader(true);
        this.timeShadowText = (CoverShadowTextView) findViewById(R.id.boost_tag_result_time_shadow_tv);
        this.timeShadowText.setNumber("0", false);
        this.timeShadowText.setNeedShader(true);
        int maxTextSize;
        int unitTextSize;
        int extTextSize;
        if (isLowDpi) {
            maxTextSize = DisplayUtils.toPx(45.0F);
            unitTextSize = DisplayUtils.toPx(11.25F);
            extTextSize = DisplayUtils.toPx(15.0F);
        } else {
            maxTextSize = DisplayUtils.toPx(55.0F);
            unitTextSize = DisplayUtils.toPx(13.75F);
            extTextSize = DisplayUtils.toPx(18.333334F);
        }
        this.junkShadowText.setUnitTextSize(unitTextSize);
        this.junkShadowText.setExtraTextSize(extTextSize);
        this.junkShadowText.setMaxTextSize(maxTextSize);
        this.timeShadowText.setUnitTextSize(unitTextSize);
        this.timeShadowText.setExtraTextSize(extTextSize);
        this.timeShadowText.setMaxTextSize(maxTextSize, true);
        this.topAnimator = (CmViewAnimator) findViewById(R.id.boost_tag_result_top_animator);
        this.circleBackground = (CircleBackgroundView) findViewById(R.id.boost_tag_result_top_circle);
        ((ImageView) findViewById(R.id.boost_tag_result_top_after_img)).setImageResource(R.drawable.cm_result_logo_finish);
	}

	/**
	 * The pivot comes from the target's width and height, so this must run after layout; before
	 * that both values are 0. bounceMidAnimation starts on the target at once. Each listener is
	 * handed the next animation: the bounce listener gets midAnimation, inAnimation's gets
	 * outMidAnimationb, and that one's gets outMidAnimation, whose listener is a
	 * DelayedHideListener.
	 */
	void playTopAnimation(CmViewAnimator target) {
		int centerX = target.getWidth() / 2;
        int y_point = target.getHeight() / 2;
        CircleRotateAnimation inAnimation = new CircleRotateAnimation(-90.0f, 0.0f, (float) centerX, (float) y_point, 0.0f, true, false, -50);
        Interpolator linearInterpolator = new LinearInterpolator();
        // If both start together, the out animation waits 200 ms and runs 75 ms, ending at 275 ms.
        // That is exactly when this 275 ms offset lets the in animation begin, so the two do not
        // overlap.
        inAnimation.setStartOffset(275);
        inAnimation.setInterpolator(linearInterpolator);
        inAnimation.setDuration(75);
        inAnimation.prepare();
        CircleRotateAnimation midAnimation = new CircleRotateAnimation(45.0f, 0.0f, (float) centerX, (float) y_point, 0.0f, true, false, -50);
        midAnimation.setInterpolator(new AccelerateInterpolator());
        midAnimation.setDuration(50);
        midAnimation.prepare();
        CircleRotateAnimation bounceMidAnimation = new CircleRotateAnimation(0.0f, 45.0f, (float) centerX, (float) y_point, 0.0f, true, false, -50);
        bounceMidAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        bounceMidAnimation.setDuration(150);
        bounceMidAnimation.prepare();
        bounceMidAnimation.setAnimationListener(new BounceMidAnimationListener(this, target, midAnimation));
        CircleRotateAnimation outAnimation = new CircleRotateAnimation(0.0f, 90.0f, (float) centerX, (float) y_point, 0.0f, true, false, -50);
        outAnimation.setInterpolator(linearInterpolator);
        outAnimation.setStartOffset(200);
        outAnimation.setDuration(75);
        outAnimation.prepare();
        CircleRotateAnimation outMidAnimation = new CircleRotateAnimation(-45.0f, 0.0f, (float) centerX, (float) y_point, 0.0f, true, false, -50);
        outMidAnimation.setInterpolator(new DecelerateInterpolator());
        outMidAnimation.setDuration(150);
        outMidAnimation.prepare();
        outMidAnimation.setAnimationListener(new DelayedHideListener(this));
        CircleRotateAnimation outMidAnimationb = new CircleRotateAnimation(0.0f, -45.0f, (float) centerX, (float) y_point, 0.0f, true, false, -50);
        outMidAnimationb.setInterpolator(linearInterpolator);
        outMidAnimationb.setDuration(50);
        outMidAnimationb.prepare();
        outMidAnimationb.setAnimationListener(new ReverseMidAnimationListener(this, target, outMidAnimation));
        inAnimation.setAnimationListener(new InAnimationListener(this, target, outMidAnimationb));
        // The in and out animations are set before child 1 is requested, so that switch can use
        // them.
        target.startAnimation(bounceMidAnimation);
        target.setOutAnimation(outAnimation);
        target.setInAnimation(inAnimation);
        target.setDisplayedChild(1);
        
	}
	
	/**
	 * Fades the first result stage from full opacity to zero over 300 ms. The start is posted, so
	 * it runs on a later pass of the message queue, and ResultAnimationEndListener receives its
	 * events.
	 */
	private void fadeOutContainer() {
		final View target = findViewById(R.id.boost_tag_result_container);
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new ResultAnimationEndListener(this));
        post(new AnimateViewTask(this, target, alphaAnimation));
	}
	
    /**
     * Requires showResult to have built publicResultLayout, which is used without a check at the
     * end. The first-enter preference is read and then cleared, so showRecommend is true only on
     * the first call while that stored value persists.
     */
    final void showPublicResult() {
        this.slideOutAnimation = createSlideInAnimation(new HideViewAnimationListener(this));
        if (this.publicResultContainer != null) {
            this.publicResultContainer.addView(this.publicResultLayout);
        }
        fadeOutContainer();
        this.startTime = System.currentTimeMillis();
        boolean isFirst = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).isPublicResultPageFirstEnter();
        if (isFirst) {
            AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setPublicResultPageFirstEnter(false);
        }
        this.startTime = System.currentTimeMillis();
        this.publicResultLayout.showRecommend = isFirst;
    }
    
	boolean finished = false; 
	/**
	 * The null checks let this run before either animation has been created.
	 */
	public void cancelAnimations() {
    	if ( slideInAnimation != null ) {
    		slideInAnimation.cancel();
    	}
    	if ( slideOutAnimation != null ) {
    		slideOutAnimation.cancel();
    	}
    }
	 /**
	  * Null until showResult builds it; hideCard checks for that.
	  */
	 PublicResultLayout publicResultLayout=null;
	/**
	 * Defaults to 3 until showResult stores the caller's type.
	 */
	private int resultType = 3;
	private Animation slideInAnimation;
	private JunkShadowText junkShadowText;
	private CoverShadowTextView timeShadowText;
	
	/**
	 * Loads a new instance on each call, so the two stored animations never share one object or
	 * listener. A null listener leaves the animation without one.
	 */
	private Animation createSlideInAnimation(Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        return animation;
    }
	
    /**
     * Asks the layout to slide out its last card with action id 6. Before showResult, it does
     * nothing.
     */
    public void hideCard() {
        if (this.publicResultLayout != null) {
            this.publicResultLayout.removeCardByType(6);
        }
    }

}
