/*
 * Shows the progress cover as a full-screen overlay added straight through WindowManager.
 * AccCoverHelper hands it the item list and then one item at a time; each item's icon is queued
 * into the animation layout. That layout calls back through ActionCallback to move the counter
 * and, on a true toggle, switch to the finished view. show adds the window and then confirms,
 * either when the slide-in ends or 200 ms later; if the add fails it dismisses instead. Mode 5
 * swaps in the abnormal-detection titles and hides the tips and the bottom button.
 */
package com.alterel.function.power.acc.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.ui.widget.FontFitTextView;
import com.alterel.util.DeviceUtils2;
import com.alterel.util.DisplayUtils;
import com.alterel.util.RomUtils;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.List;

public final class CoverWindow implements CoverListener, ActionCallback {

	private Context context;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	private View rootView;
    View container;
    private Animation slideAnimation;

	private AccCoverAnimLayout animLayout;
    private CoverShadowTextView shadowText;
    CheckBox tipCheckbox;
    private TextView titleText;
    private TextView tipsText;
    private TextView bottomButton;

    /**
     * Size of the last item list, or 0 when that list was null.
     */
    private int totalCount = 0;
    /**
     * Counts down once per showItem so the last queued item can be marked.
     */
    private int pendingCount = 0;
	/**
	 * Never reset: showItems and every onToggle bump it, and onReset compares it with totalCount +
	 * 1.
	 */
	private int itemCount;
    /**
     * Mode 5 selects the abnormal-detection layout and disables title clicks.
     */
    int mode = 0;

	/**
	 * Set only after addView succeeds and cleared only after removeView succeeds, so show and
	 * dismissWindow act once each.
	 */
	private boolean shown;
	/**
	 * Both are read from preferences in initViews and steer the finished state's checkbox.
	 */
	private boolean rememberChoice = false;
	private boolean checkedDefault = true;
	/**
	 * initViews runs from the constructor before setTipsEnabled can be called, so it always sees
	 * true here. Later changes reach only isTipChecked and onFinishedState.
	 */
	boolean tipsEnabled = true;
    /**
     * Must be set before show, which reads it to load and start the slide.
     */
    private boolean slideIn = false;
    boolean finished = false;
    /**
     * Picks the toast window type and the extra title and button margins.
     */
    private boolean useNewWindowType = false;

    StateListener callback;

	public CoverWindow(Context context, int mode) {
		this.context = context;
		this.mode = mode;
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		// On Android M and above the toast type is always used. Below that, only MIUI or custom
		// ROMs that report they need it use it.
		useNewWindowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (!useNewWindowType && (DeviceUtils2.isMiui() || RomUtils.isCustomRom()))
        	useNewWindowType = RomUtils.needsToastWindow();

		// Runs last because the layout setup reads mode and useNewWindowType.
		initViews();
	}

    public void setCallback(StateListener listener) {
    	callback = listener;
    }

	@Override
	public void showItems(List<String> items, int source) {
        // 初始化数据
	    totalCount = items == null ? 0 : items.size();
	    pendingCount = totalCount;
        // Adds to the counter instead of resetting it, so a second list continues from the old
        // count.
        ++itemCount;
        // Shows the total as a suffix, such as "/3" for three items.
        if (shadowText != null)
            shadowText.setExtra("/" + totalCount, true);
	}

	@Override
	public void showItem(String title, int source, int method, boolean last) {
		// 显示抽图标动画
	    Drawable drawable = null;
        // The title is the loader key; a missing or recycled bitmap falls back to the system
        // default app icon.
        Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(title);
        if (bitmap != null && !bitmap.isRecycled())
    		drawable = new BitmapDrawable(bitmap);
        if (drawable == null)
        	drawable = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);

        --pendingCount;
        CoverItem coverItem = new CoverItem();
        // Position 2 marks the final item. With three items, the first two calls leave 2 and 1
        // pending and get 1, and the third reaches 0 and gets 2.
        coverItem.position = pendingCount <= 0 ? 2 : 1;
        coverItem.icon = drawable;
        animLayout.enqueue(coverItem);
	}

	@Override
	public void hide() {
		dismissWindow();
	}

	@Override
	public void onToggle(boolean toggled) {
		// Every toggle event advances the counter, but only a true one ends the run.
		++itemCount;
        if (toggled) {
        	if (callback != null)
        		callback.onComplete();
        	// The finished view is set up before onReset updates or hides the number.
        	onFinishedState();
            onReset();
        }
	}

	@Override
	public void onReset() {
		// With totalCount 3, a counter of 2 shows "2" and a counter of 4 hides the number.
		// shadowText is assumed set, as initViews always does.
		if (itemCount >= totalCount + 1)
			shadowText.setVisibility(View.INVISIBLE);
		else
		    shadowText.setNumber(String.valueOf(itemCount), true);
	}

    @Override
	public void onHide() {
	}

	public boolean isTipChecked() {
		// True only when the checkbox exists, is checked, is visible and tips are enabled.
		return tipCheckbox != null && (tipCheckbox.isChecked() && tipCheckbox.getVisibility() == View.VISIBLE) && tipsEnabled;
	}

	public void setSlideIn(boolean enabled) {
        slideIn = enabled;
    }

    public void setTipsEnabled(boolean enabled) {
        tipsEnabled = enabled;
    }

    public void show() {
		if (shown) return;
        if (slideIn) {
            // The container is hidden and the slide loaded before the window is added, so nothing
            // shows before the slide starts.
            container.setVisibility(View.INVISIBLE);
            prepareSlideAnim();
        }
        if (windowManager != null && rootView != null) {
            // A failed add is swallowed and shown stays false, which leads to the dismiss call
            // below.
            try {
                windowManager.addView(rootView, buildLayoutParams());
                shown = true;
            } catch (Exception e) {}
		}
        if (shown) {
        	if (slideIn)
        		container.startAnimation(slideAnimation);
        	else
                AccCoverHelper.postDelayed(new ConfirmDelayRunnable(this), 200L);
		} else
			AccCoverHelper.dismiss();
	}

	public void dismissWindow() {
		if (!shown) return;
		if (animLayout != null) {
			// Animations stop before the view is removed.
			animLayout.stopAnimations();
		}
		if (windowManager != null && rootView != null) {
			try {
				windowManager.removeView(rootView);
				// If removal throws, shown stays true, so a later call can try again; the items
				// are cleared either way.
				shown = false;
			} catch (Exception e) {
                e.printStackTrace();
			}
		}
		if (animLayout != null) {
			animLayout.clearItems();
		}
	}

    private void prepareSlideAnim() {
        if (slideIn) {
        	// A fresh animation with its listener is loaded for each show.
        	slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
        	slideAnimation.setAnimationListener(new CoverAnimationListener(this));
        }
    }

	private void initViews() {
		rootView = LayoutInflater.from(context).inflate(R.layout.boost_tag_acc_cover_window_layout_new, null);
		// Screens 480 px wide or less get tighter margins and smaller text below.
		boolean isShortScreen = DisplayUtils.getScreenWidth() <= 480;
		container = rootView.findViewById(R.id.acc_cover_window_container);
		animLayout = (AccCoverAnimLayout) rootView.findViewById(R.id.acc_cover_window_anim_layout);
		animLayout.setCallback(this);
		titleText = (TextView) rootView.findViewById(R.id.acc_cover_window_desc_title);
		// Toast-type windows push the title down by 5 dp.
		if (useNewWindowType) {
        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            lp.topMargin = DisplayUtils.toPx(5);
            titleText.setLayoutParams(lp);
        }
		if (mode == 5) {
            titleText.getPaint().setFakeBoldText(true);
			titleText.setText(context.getString(R.string.boost_tag_acc_abnormal_cover_window_desc_title));
		} else {
			titleText.setText(context.getString(R.string.boost_tag_acc_cover_window_desc_title));
		}
		View carTitle = rootView.findViewById(R.id.btn_rotate_main);
		carTitle.setVisibility(View.GONE);
		FontFitTextView customTitle = (FontFitTextView) rootView.findViewById(R.id.custom_title_txt);
		if (mode == 5) {
            customTitle.setText(context.getString(R.string.boost_tag_abnormal_detection_act_title));
		} else {
			customTitle.setText(context.getString(R.string.boost_tag_acc_cover_window_title));
		}
		customTitle.setOnClickListener(new CoverClickListener(this));
		shadowText = (CoverShadowTextView) rootView.findViewById(R.id.acc_cover_window_shadow_text);
		shadowText.setNumber("0", false);
		shadowText.setNeedShader(true);
		// This local is the tips row, not the container field; the checkbox click listener goes on
		// it.
		View container = rootView.findViewById(R.id.acc_cover_window_tips_container);
		tipCheckbox = (CheckBox) rootView.findViewById(R.id.acc_cover_window_tips_checkbox);
		tipCheckbox.setVisibility(View.INVISIBLE);
		tipsText = (TextView) rootView.findViewById(R.id.acc_cover_window_tips_tv);
		// Building a window advances the stored tip index, so each new window shows the next tip.
		tipsText.setText(context.getString(pickTipText()));
        com.nineoldandroids.view.ViewHelper.setAlpha(tipsText, 0.5F);
		if (isShortScreen) {
			RelativeLayout.LayoutParams l2 = (RelativeLayout.LayoutParams) animLayout.getLayoutParams();
			l2.topMargin = DisplayUtils.toPx(3);
			animLayout.setLayoutParams(l2);
			RelativeLayout.LayoutParams l3 = (RelativeLayout.LayoutParams) tipsText.getLayoutParams();
			l3.topMargin = DisplayUtils.toPx(5);
			tipsText.setLayoutParams(l3);
            RelativeLayout.LayoutParams l4 = (RelativeLayout.LayoutParams) shadowText.getLayoutParams();
            l4.height = DisplayUtils.toPx(45);
            l4.topMargin = DisplayUtils.toPx(5);
            shadowText.setLayoutParams(l4);
            shadowText.setUnitTextSize(DisplayUtils.toPx(11.25F));
            shadowText.setExtraTextSize(DisplayUtils.toPx(15));
            shadowText.setMaxTextSize(DisplayUtils.toPx(45), true);
		} else {
            shadowText.setUnitTextSize(DisplayUtils.toPx(13.75F));
            shadowText.setExtraTextSize(DisplayUtils.toPx(18.333334F));
            shadowText.setMaxTextSize(DisplayUtils.toPx(55), true);
		}
        if (mode == 5)
        	tipsText.setVisibility(View.INVISIBLE);
        // tipsEnabled is still true at this point, so the preferences are always loaded.
        if (tipsEnabled) {
            rememberChoice = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).isCreateAppStandbyShortcut();
            checkedDefault = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).isAppStandbyCreateShortcutCheckbox();
            container.setOnClickListener(new CheckboxToggleListener(this));
        }
		// 确定/完成 按钮
		bottomButton = (TextView) rootView.findViewById(R.id.acc_cover_window_bottom_btn);
		if (useNewWindowType) {
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) bottomButton.getLayoutParams();
            lp2.bottomMargin = DisplayUtils.toPx(60);
            bottomButton.setLayoutParams(lp2);
        }
    	bottomButton.setText(R.string.boost_tag_acc_cover_window_bottom_btn);
		bottomButton.setOnClickListener(new PanelClickListener(this));
		if (mode == 5)
			bottomButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * 按顺序轮流挑选一条提示
	 */
    private int pickTipText() {
        // The stored index must be non-negative; with index 5 the second tip is picked and 2 is
        // stored.
        int index = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getLastAppStandbyTipsIndex();
        int[] texts = { R.string.boost_tag_acc_cover_window_tips_one,
                        R.string.boost_tag_acc_cover_window_tips_two,
                        R.string.boost_tag_acc_cover_window_tips_three,
                        R.string.boost_tag_acc_cover_window_tips_four
                       };
        int len = texts.length;
        int ret = texts[index % len];
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setLastAppStandbyTipsIndex((index + 1) % len);
        return ret;
    }

	private void onFinishedState() {
		finished = true;
        if (tipsEnabled) {
        	// The checkbox and shortcut text appear only when the stored shortcut flag is false.
        	if (!rememberChoice) {
                tipCheckbox.setChecked(checkedDefault);
                tipCheckbox.setVisibility(View.VISIBLE);
                tipsText.setText(R.string.boost_tag_acc_cover_window_create_shortcut);
        	}
            bottomButton.setText(R.string.boost_tag_acc_cover_window_finish_bottom_btn);
            animateTip();
            animLayout.startAnimation();
        } else {
            bottomButton.setVisibility(View.INVISIBLE);
            bottomButton.setText(R.string.boost_tag_acc_cover_window_finish_bottom_btn);
            // onHide is empty, so the non-tips branch only hides and relabels the button.
            onHide();
        }
	}

	private WindowManager.LayoutParams buildLayoutParams() {
		// Built once and cached, so the screen size is the one read on the first show.
		if (layoutParams == null) {
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.width = DisplayUtils.getScreenWidth();
			layoutParams.height = DisplayUtils.getScreenHeight();
			layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			layoutParams.format = PixelFormat.RGBA_8888;
			if (useNewWindowType) {
				// The toast type gets only the not-focusable flag. The system-error type also gets
				// full screen and layout-in-screen.
				layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			} else {
				layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
				layoutParams.flags = (WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			}
			layoutParams.windowAnimations = R.style.AppStandby_NoAnim;
			layoutParams.packageName = context.getPackageName();
		}
		return layoutParams;
	}

	final void showTimeResult() {
	    AlteRelPrefs prefs = AlteRelPrefs.getInstance(context);
	    // The stored value is in minutes; zero or less hides the title instead of showing a
	    // result.
	    int duration = prefs.getAppStandbyPowerSaveSize();
        if (duration > 0) {
            // 125 gives 2 hours and 5 minutes, and 45 gives 0 hours and 45 minutes.
            int hour = duration >= 60 ? duration / 60 : 0;
            int minute = duration - hour * 60;
            Context appContext = MoSecurityApplication.getInstance().getApplicationContext();

            // 追加小时数
            String hourString = "";
            if (hour >= 1) {
                int hourText = R.string.boost_tag_acc_time_hour_text;
                hourString = appContext.getString(hourText);
            }

            // 追加分钟数
            String minuteString = "";
            if (minute > 1) {
                minuteString += appContext.getString(R.string.boost_tag_acc_time_min_text);
            } else if (minute == 1) {
                minuteString += appContext.getString(R.string.boost_tag_acc_time_one_min_text);
            }

            titleText.setText(context.getString(R.string.boost_tag_acc_cover_window_result_text, ""));
            if (shadowText != null) {
                shadowText.setExtra("", false);
                shadowText.setVisibility(View.VISIBLE);
                // 60 minutes has no minute part, so it takes the hours-only branch.
                if (hour >= 1 && minute >= 1) {
                    shadowText.setNumber(String.valueOf(hour), false);
                    shadowText.setUnit(hourString, false);
                    shadowText.setSubNumber(String.valueOf(minute), minuteString, false);
                } else if (hour >= 1) {
                    shadowText.setNumber(String.valueOf(hour), false);
                    shadowText.setUnit(hourString, false);
                } else if (minute >= 1) {
                    shadowText.setNumber(String.valueOf(minute), false);
                    shadowText.setUnit(minuteString, false);
                }
                shadowText.invalidate();
            }

            // The stored value goes back to 0, so the result appears only once.
            prefs.setAppStandbyPowerSaveSize(0);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }
	}

	private void animateTip() {
        // Both animators start at once on the title's alpha, and the fade-out passes the fade-in
        // to PanelAnimListener.
        com.nineoldandroids.animation.ObjectAnimator fadein = com.nineoldandroids.animation.ObjectAnimator.ofFloat(titleText, "alpha", new float[] { 0.0F, 1.0F });
        fadein.setDuration(500L);
        fadein.start();
        com.nineoldandroids.animation.ObjectAnimator fadeout = com.nineoldandroids.animation.ObjectAnimator.ofFloat(titleText, "alpha", new float[] { 1.0F, 0.0F });
        fadeout.setDuration(500L);
        fadeout.addListener(new PanelAnimListener(this, fadein));
        fadeout.start();
	}

}
