/*
 * Inflates a result-page recommendation card and lets callers fill it, adjust its top and bottom
 * spacing and attach a click callback. bindData stores the action id; getActionId returns it, and
 * CardClickListener hands it to the ResultActionListener when the root layout is tapped. Both
 * constructors run initViews, which treats the card as both first and last. A lone card therefore
 * gets no top margin and a bottom margin of toPx(10).
 */
package com.alterel.function.resultpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.util.DisplayUtils;

public class ResultPageCommonCard extends LinearLayout {

    private LinearLayout rootLayout;

    private TextView titleView;
    private TextView contentView;
    private TextView bottomTextView;
    private ImageView iconView;

    private RelativeLayout titleContainer;
    private RelativeLayout bottomLayout;

    /**
     * Set by bindData; it stays 0 until bindData runs.
     */
    int actionId;
    /**
     * Set to true by CardClickListener on a tap and never reset in this class.
     */
    boolean clicked = false;

    public ResultPageCommonCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ResultPageCommonCard(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this card itself, so the layout's views become its children and the
        // findViewById calls below resolve against them.
        inflater.inflate(R.layout.result_page_common_card_layout, this);
        rootLayout = (LinearLayout) findViewById(R.id.recommend_root_layout);

        titleView = (TextView) findViewById(R.id.reconmend_title);
        contentView = (TextView) findViewById(R.id.recommend_content);
        // API level 10 and below get a fixed height of two lines; newer levels allow up to three
        // lines and end truncated text with an ellipsis.
        if (Build.VERSION.SDK_INT <= 10) {
            contentView.setLines(2);
        } else {
            contentView.setMaxLines(3);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
        }
        ((LinearLayout) findViewById(R.id.recommend_content_bottom_icon_layout)).setVisibility(View.GONE);

        bottomTextView = (TextView) findViewById(R.id.bottom_text);
        iconView = (ImageView) findViewById(R.id.reconmend_icon);
        titleContainer = (RelativeLayout) findViewById(R.id.recommend_title_container);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        // Both defaults are true, so the card starts with the spacing of a single card.
        setIsFirst(true);
        setIsLast(true);
    }

    /**
     * A first card gets no top margin above its title; any other card gets toPx(10).
     */
    public void setIsFirst(boolean isFirst) {
        // The cast assumes the title container's parent is a LinearLayout; other parameter types
        // would fail here.
        LinearLayout.LayoutParams params = (LayoutParams) titleContainer.getLayoutParams();
        if (isFirst) {
            params.topMargin = DisplayUtils.toPx(0.0F);
        } else {
            params.topMargin = DisplayUtils.toPx(10.0F);
        }
        titleContainer.setLayoutParams(params);
    }

    /**
     * A last card keeps toPx(10) below its bottom layout; any other card gets none.
     */
    public void setIsLast(boolean isLast) {
        LinearLayout.LayoutParams params = (LayoutParams) bottomLayout.getLayoutParams();
        if (isLast) {
            params.bottomMargin = DisplayUtils.toPx(10.0F);
        } else {
            params.bottomMargin = DisplayUtils.toPx(0.0F);
        }
        bottomLayout.setLayoutParams(params);
    }

    /**
     * The action id set here is the value a later click reports.
     */
    public void bindData(int actionId, CharSequence title, CharSequence content, Drawable icon, CharSequence buttonTitle) {
        this.actionId = actionId;
        titleView.setText(title);
        contentView.setText(content);
        bottomTextView.setText(buttonTitle);
        iconView.setImageDrawable(icon);
    }

    public void setOnCardOnClickListener(ResultActionListener l) {
        // A null listener leaves any existing click handler in place.
        if (l != null) {
            rootLayout.setOnClickListener(new CardClickListener(this, l));
        }
    }

    public int getActionId() {
        return actionId;
    }
}
