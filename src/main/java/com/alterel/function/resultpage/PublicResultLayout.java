/*
 * Builds a result page with a header tinted by result type, an HTML tip text, and a column of
 * recommendation cards chosen by that type. init must run before the other methods, because it
 * inflates the layout, looks up the tip layout and the card container, creates the cards and
 * colours the header. Cards are added hidden. playEntryAnimation and playCardAnimation then post
 * animations onto the tip layout and onto the card at cardIndex. removeCardByType slides a card
 * out by its action id, and getResultCode maps the same type onto a compact code.
 */
package com.alterel.function.resultpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.function.security.widget.ViewAnimator;
import com.alterel.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The two inflation constructors leave the view empty. A result type reaches the view only through
 * init, either called directly or through the three-argument constructor.
 */
public class PublicResultLayout extends RelativeLayout {
    Context context;
    /**
     * Position in cards of the card that playCardAnimation animates. It starts at 0 and is never
     * changed inside this class.
     */
    int cardIndex = 0;
    /**
     * Null until addRecommendCards first runs. After that it holds the cards in the order they
     * were added to recommendContainer.
     */
    List<ResultPageCommonCard> cards = null;
    /**
     * One handler is shared by every card. It is built at field initialisation, so it already
     * exists when init creates the cards.
     */
    private ResultActionListener cardClickListener = new ResultActionHandler(this);
    private boolean enabled = true;
    private LayoutInflater inflater;
    public boolean hasAnimated = false;
    public long startTime = 0;
    /**
     * Defaults to true; PublicResultView overwrites it with its first-enter flag.
     */
    public boolean showRecommend = true;
    RelativeLayout topTipLayout;
    LinearLayout recommendContainer;
    /**
     * Stays -1 until init stores the type, which then picks the header colour, the card set and
     * the result code.
     */
    int resultType = -1;

    /**
     * Slides the view out and hands this layout and the view to HideViewListener for the
     * animation's events.
     */
    private void animateRemove(View view) {
        new ViewAnimator(view, new HideViewListener(this, view)).slideOut(view);
    }

    /**
     * Order matters here. The layout is inflated into this view first, so the lookups below can
     * find its children. recommendContainer must also be found before addRecommendCards adds
     * children to it.
     */
    public void init(int resultType, String resultText) {
        this.resultType = resultType;
        this.inflater.inflate(R.layout.public_result_view_layout, this, true);
        setTopTipTextContent(resultText);
        this.recommendContainer = (LinearLayout) findViewById(R.id.public_result_func_recommend_container);
        ImageView effectIconView = (ImageView) findViewById(R.id.result_effect_icon_net);
        this.topTipLayout = (RelativeLayout) findViewById(R.id.result_top_tip_rl);
        addRecommendCards(resultType);
        updateHeaderColor();
    }

    public void setCallback(ResultPageMarker marker) {
    }

    /**
     * Keeps only the context and the inflater. init must be called afterwards before any other
     * method is used.
     */
    public PublicResultLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public PublicResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Builds the whole page immediately by passing the type and HTML text to init.
     */
    public PublicResultLayout(Context paramContext, int resultType, String title) {
        super(paramContext);
        this.inflater = LayoutInflater.from(paramContext);
        this.context = paramContext;
        init(resultType, title);
    }

    /**
     * Type 2 gets its own header colour, and types 1 and 3 to 6 share another. For any other type
     * headColor stays 0, which as an ARGB value is fully transparent.
     */
    public void updateHeaderColor() {
        int headColor = 0;
        View hearColorView = findViewById(R.id.public_result_header_container);
        switch (this.resultType) {
            case 1:
                headColor = Color.parseColor("#FF2F6BD6");
                break;
            case 2:
                headColor = Color.parseColor("#FF115FB1");
                break;
            case 3:
                headColor = Color.parseColor("#FF2F6BD6");
                break;
            case 4:
                headColor = Color.parseColor("#FF2F6BD6");
                break;
            case 5:
                headColor = Color.parseColor("#FF2F6BD6");
                break;
            case 6:
                headColor = Color.parseColor("#FF2F6BD6");
                break;
        }
        hearColorView.setBackgroundColor(headColor);
    }

    /**
     * On API level 10 or lower the text is fixed at two lines. Newer versions allow up to three
     * lines and cut overflow with an ellipsis at the end. The content is parsed as HTML, so tags
     * such as the font markup built by PublicResultView are rendered. If the TextView is missing,
     * nothing happens.
     */
    public void setTopTipTextContent(String content) {
        TextView resultText = (TextView) findViewById(R.id.public_result_view_top_tip_textview);
        if (resultText != null) {
            if (Build.VERSION.SDK_INT <= 10) {
                resultText.setLines(2);
            } else {
                resultText.setMaxLines(3);
                resultText.setEllipsize(TextUtils.TruncateAt.END);
            }
            resultText.setText(Html.fromHtml(content));
        }
    }

    /**
     * Fills cards with three cards whose order depends on the type. Types 1 and 5 give boost, CPU,
     * security; types 2 and 6 give security, junk, boost; type 3 gives junk, CPU, security; type 4
     * gives CPU, junk, boost. Any other type leaves the list empty and adds nothing. The local
     * securityCard holds the CPU card for types 1, 3, 4 and 5.
     */
    private void addRecommendCards(int resultType) {
        // clear only empties the list; views already placed in recommendContainer are not removed
        // here.
        if (this.cards == null) {
            this.cards = new ArrayList<>();
        } else {
            this.cards.clear();
        }
        ResultPageCommonCard securityCard;
        ResultPageCommonCard junkCard;
        switch (resultType) {
            case 1:
            case 5:
                ResultPageCommonCard boostCard = createBoostCard(this.cardClickListener);
                securityCard = createCpuCard(this.cardClickListener);
                ResultPageCommonCard trailingSecurityCard = createSecurityCard(this.cardClickListener);
                this.cards.add(boostCard);
                if (null != null) {
                    this.cards.add(null);
                }
                this.cards.add(securityCard);
                this.cards.add(trailingSecurityCard);
                break;
            case 2:
                securityCard = createSecurityCard(this.cardClickListener);
                junkCard = createJunkCard(this.cardClickListener);
                ResultPageCommonCard trailingBoostCard = createBoostCard(this.cardClickListener);
                this.cards.add(securityCard);
                this.cards.add(junkCard);
                this.cards.add(trailingBoostCard);
                if (null != null) {
                    this.cards.add(null);
                    break;
                }
                break;
            case 3:
                junkCard = createJunkCard(this.cardClickListener);
                securityCard = createCpuCard(this.cardClickListener);
                ResultPageCommonCard lastSecurityCard = createSecurityCard(this.cardClickListener);
                this.cards.add(junkCard);
                this.cards.add(securityCard);
                if (null != null) {
                    this.cards.add(null);
                }
                this.cards.add(lastSecurityCard);
                break;
            case 4:
                securityCard = createCpuCard(this.cardClickListener);
                junkCard = createJunkCard(this.cardClickListener);
                ResultPageCommonCard lastBoostCard = createBoostCard(this.cardClickListener);
                if (null != null) {
                    this.cards.add(null);
                }
                this.cards.add(securityCard);
                this.cards.add(junkCard);
                this.cards.add(lastBoostCard);
                break;
            case 6:
                securityCard = createSecurityCard(this.cardClickListener);
                junkCard = createJunkCard(this.cardClickListener);
                ResultPageCommonCard finalBoostCard = createBoostCard(this.cardClickListener);
                this.cards.add(securityCard);
                this.cards.add(junkCard);
                this.cards.add(finalBoostCard);
                if (null != null) {
                    this.cards.add(null);
                    break;
                }
                break;
        }
        // Each card is set to INVISIBLE (value 4), which hides it but keeps its space. It is then
        // added in list order, so the container's child order matches cards.
        int i = 0;
        int length = this.cards.size();
        while (i < length) {
            ((ResultPageCommonCard) this.cards.get(i)).setVisibility(4);
            LinearLayout linearLayout = this.recommendContainer;
            ResultPageCommonCard resultPageCommonCard = (ResultPageCommonCard) this.cards.get(i);
            linearLayout.addView(resultPageCommonCard);
            i++;
        }
    }

    /**
     * Boost card with action id 3. The id goes to bindData together with the title, body, icon and
     * button text from resources.
     */
    private ResultPageCommonCard createBoostCard(ResultActionListener listener) {
        return createCard(3, getResources().getString(R.string.public_result_view_tag_reconmed_title_text_boost), getResources().getString(R.string.public_result_view_tag_reconmed_content_text_boost), getResources().getDrawable(R.drawable.result_view_result_title_icon_boost), getResources().getString(R.string.public_result_view_tag_reconmed_bottom_text_boost), listener);
    }

    /**
     * Junk card with action id 2.
     */
    private ResultPageCommonCard createJunkCard(ResultActionListener listener) {
        return createCard(2, getResources().getString(R.string.public_result_view_tag_reconmed_title_text_junk), getResources().getString(R.string.public_result_view_tag_reconmed_content_text_junk), getResources().getDrawable(R.drawable.result_view_result_title_icon_junk), getResources().getString(R.string.public_result_view_tag_reconmed_bottom_text_junk), listener);
    }

    /**
     * Security card with action id 4.
     */
    private ResultPageCommonCard createSecurityCard(ResultActionListener listener) {
        return createCard(4, getResources().getString(R.string.result_securityprivacy_title_normal), getResources().getString(R.string.result_securityprivacy_summery_normal_r1), getResources().getDrawable(R.drawable.result_view_result_title_icon_security), getResources().getString(R.string.result_securityprivacy_bt_normal), listener);
    }

    /**
     * CPU card with action id 8.
     */
    private ResultPageCommonCard createCpuCard(ResultActionListener listener) {
        return createCard(8, getResources().getString(R.string.result_cpu_title_normal), getResources().getString(R.string.result_cpu_summery_normal_r1), getResources().getDrawable(R.drawable.result_view_result_title_icon_power), getResources().getString(R.string.result_cpu_bt_normal), listener);
    }

    /**
     * Each card is built with the view's context and receives its action id and texts through
     * bindData. Every caller in this class passes cardClickListener as the shared listener.
     */
    private ResultPageCommonCard createCard(int actionId, CharSequence title, CharSequence content, Drawable drawable, CharSequence buttonTitle, ResultActionListener listener) {
        ResultPageCommonCard card = new ResultPageCommonCard(getContext());
        card.bindData(actionId, title, content, drawable, buttonTitle);
        card.setOnCardOnClickListener(listener);
        return card;
    }

    /**
     * Only four types have their own code: type 1 gives 1, 3 gives 2, 4 gives 3 and 6 gives 4.
     * Types 2 and 5, the unset -1 and any other value all give 99.
     */
    public byte getResultCode() {
        switch (this.resultType) {
            case 1:
                return (byte) 1;
            case 3:
                return (byte) 2;
            case 4:
                return (byte) 3;
            case 6:
                return (byte) 4;
            default:
                return (byte) 99;
        }
    }

    /**
     * Scans the container from the last child back to the first and acts only on the first match,
     * which is the last card with that action id. Children that are not ResultPageCommonCard are
     * skipped. For example, with children junk (2), CPU (8) and boost (3) and actionId 8, index 2
     * is checked first and skipped, then index 1 matches. With no container, no children or no
     * match, nothing happens.
     */
    public void removeCardByType(int actionId) {
        if (this.recommendContainer != null) {
            int cnt = this.recommendContainer.getChildCount();
            if (cnt > 0) {
                View target = null;
                while (cnt > 0) {
                    View v = this.recommendContainer.getChildAt(cnt - 1);
                    if (v != null && (v instanceof ResultPageCommonCard) && ((ResultPageCommonCard) v).getActionId() == actionId) {
                        target = v;
                        break;
                    }
                    cnt--;
                }
                if (target != null) {
                    animateRemove(target);
                }
            }
        }
    }

    /**
     * size is converted with DisplayUtils.toPx. The cast assumes the container's layout params are
     * LinearLayout params. The margin is changed in place, and no new layout is requested here.
     */
    public void setRecommendContainerMargin(float size) {
        if (this.recommendContainer != null) {
            ((LinearLayout.LayoutParams) this.recommendContainer.getLayoutParams()).topMargin = DisplayUtils.toPx(size);
        }
    }

    /**
     * Requires init, because topTipLayout is used without a check. AnimationSet(false) lets the
     * fade and the move keep their own interpolators. The set starts through a task posted to
     * topTipLayout, so it begins on a later pass of the message queue, and
     * LayoutAnimationEndListener receives its events.
     */
    public void playEntryAnimation() {
        Animation fade_in_animation = AnimationUtils.loadAnimation(this.context, R.anim.float_fade_in_slow);
        Animation move_in_animation = AnimationUtils.loadAnimation(this.context, R.anim.move_in_v_fp);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fade_in_animation);
        animationSet.addAnimation(move_in_animation);
        animationSet.setAnimationListener(new LayoutAnimationEndListener(this));
        this.topTipLayout.post(new StartLayoutAnimationTask(this, animationSet));
    }

    /**
     * Requires init, because cards is dereferenced. It does nothing when there are no cards or
     * when cardIndex is past the end. Otherwise the card at cardIndex gets its fade and move set
     * after delay milliseconds. cardIndex is not advanced here.
     */
    public void playCardAnimation(int delay) {
        if (this.cards.size() > 0 && this.cardIndex < this.cards.size()) {
            ResultPageCommonCard target = (ResultPageCommonCard) this.cards.get(this.cardIndex);
            Animation fade_in_animation = AnimationUtils.loadAnimation(getContext(), R.anim.float_fade_in_slow);
            Animation move_in_animation = AnimationUtils.loadAnimation(getContext(), R.anim.move_in_v);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(fade_in_animation);
            animationSet.addAnimation(move_in_animation);
            animationSet.setAnimationListener(new CardAnimationListener(this));
            target.postDelayed(new StartCardAnimationTask(this, target, animationSet), (long) delay);
        }
    }
}
