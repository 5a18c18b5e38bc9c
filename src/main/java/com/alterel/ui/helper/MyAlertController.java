/*
 * Builds a custom alert dialog inside a given window. Setters record the title, message, buttons,
 * custom view and flags. installContent then inflates the dialog layout, sizes the window and
 * calls setupView, which fills the content, buttons and title in that order and attaches the
 * custom view and the list. Setters that also update views do so only after installContent has
 * looked those views up. Button clicks go through ButtonClickListener to the stored messages, and
 * the handler made in the constructor receives both button messages and dismiss requests.
 */
package com.alterel.ui.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alterel.util.DisplayUtils;

public class MyAlertController {
    /**
     * One message per button, filled by setButton. ButtonClickListener sends a copy of the one
     * that matches the clicked view.
     */
    Message negativeMessage;
    Message neutralMessage;
    ScrollView scrollView;
    Message positiveMessage;
    Button positiveButton;
    Button negativeButton;
    Button neutralButton;
    /**
     * Set directly by code in this package. setupView attaches the adapter only when both the list
     * and the adapter are present.
     */
    ListView listView;
    ListAdapter listAdapter;
    private TextView titleView;
    private CharSequence title;
    private TextView subtitleView;
    private CharSequence subtitle;
    private boolean logoTitleMode;
    private View logoView;
    private View secondLogoView;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence neutralText;
    private View customTitleView;
    private TextView messageView;
    private CharSequence message;
    private View customView;
    private boolean customViewNoPadding;
    private boolean paddedContent;
    private int gravity;
    private int customPadLeft;
    private int customPadTop;
    private int customPadRight;
    private int customPadBottom;
    private boolean hasCustomPadding = false;
    private LinearLayout topPanel;
    private boolean negativeEnabled;
    private boolean positiveWarning;
    /**
     * Read by ButtonClickListener. A false value keeps the dialog open after that button's click.
     */
    boolean positiveDismiss = true;
    boolean negativeDismiss = true;
    boolean neutralDismiss = true;
    /**
     * Item to check and scroll to after the adapter is set; -1 leaves nothing checked.
     */
    int checkedItem = -1;
    /**
     * transparentParent takes effect only when a custom view exists. alternateScroll selects
     * scrollView2 and message2 instead of scrollView and message.
     */
    boolean transparentParent = false;
    boolean alternateScroll = false;
    /**
     * When true, adjustHeightToScreen caps the dialog window's height.
     */
    public boolean fitToScreen = false;
    View.OnClickListener buttonClickListener = new ButtonClickListener(this);
    final DialogInterface dialog;
    final Context context;
    private final Window window;
    /**
     * Half of this value becomes the button padding whenever buttonPadding is not positive.
     */
    private final int defaultPadding = DisplayUtils.toPx(16.0f);
    int buttonPadding;
    /**
     * DialogButtonHandler made in the constructor. It is the target of the messages that setButton
     * builds and of the dismiss message that ButtonClickListener sends.
     */
    Handler handler;

    public MyAlertController(Context context, DialogInterface di, Window window) {
        this.context = context;
        this.dialog = di;
        this.window = window;
        this.handler = new DialogButtonHandler(di);
    }

    // True if the view or any of its descendants is a text editor.
    static boolean hasTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup vg = (ViewGroup) view;
        int i = vg.getChildCount();
        // Children are checked from the last index down to 0, stopping at the first editor. For
        // example, three children are checked at 2, then 1, then 0, and a group with no children
        // yields false.
        do {
            int i2 = i;
            i = i2 - 1;
            if (i2 <= 0) {
                return false;
            }
        } while (!hasTextEditor(vg.getChildAt(i)));
        return true;
    }

    /**
     * Must run after the setters, because setupView reads the stored title, message, buttons and
     * views only once.
     */
    public void installContent() {
        // It must be requested before setContentView or the window throws.
        this.window.requestFeature(Window.FEATURE_NO_TITLE);
        // Without a text editor in the custom view the dialog need not take the input method.
        if (this.customView == null || !hasTextEditor(this.customView)) {
            // 131072 is WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, passed as both value and
            // mask, so only that bit changes.
            this.window.setFlags(131072, 131072);
        }
        this.window.setContentView(com.nornelia.cmclean.R.layout.my_alert_dialog);
        DisplayMetrics metrics = new DisplayMetrics();
        this.window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        WindowManager.LayoutParams params = this.window.getAttributes();
        // Screens wider than 240 and taller than 320 pixels get a 315 dp width, e.g. 630 px at
        // density 2.0. Smaller screens use the full screen width.
        if (w > 240 && h > 320) {
            params.width = (int) (315.0f * density);
        } else {
            params.width = w;
        }
        // Stays 0 unless setGravity ran first.
        params.gravity = this.gravity;
        // -2 is WRAP_CONTENT, so the height follows the content unless a cap is applied later.
        params.height = -2;
        this.window.setAttributes(params);
        this.window.setBackgroundDrawableResource(com.nornelia.cmclean.R.drawable.trans_piece);
        setupView();
    }

    public void setGravity(int g) {
        this.gravity = g;
    }

    /**
     * Before installContent titleView is null, so the text is only stored for setupTitle.
     * titleView exists only if a non-empty title was present at setup.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (this.messageView != null) {
            this.messageView.setText(message);
        }
    }

    /**
     * Once the subtitle view exists it is made visible even for empty text. That view is looked up
     * only when both the title and the subtitle were non-empty at setup.
     */
    public void setSubtitle(CharSequence t) {
        this.subtitle = t;
        if (this.subtitleView != null) {
            this.subtitleView.setVisibility(0);
            this.subtitleView.setText(t);
        }
    }

    /**
     * Logo mode hides the title and subtitle, shows both logo views and sets the title background;
     * the other mode reverses each step. Null views are skipped, so before setup only the flag is
     * stored, and setupTitle applies it again.
     */
    public void setLogoTitleMode(boolean logoTitleMode) {
        this.logoTitleMode = logoTitleMode;
        if (logoTitleMode) {
            if (this.topPanel != null) {
                this.topPanel.setBackgroundResource(com.nornelia.cmclean.R.drawable.dialog_title_bg);
            }
            if (this.titleView != null) {
                this.titleView.setVisibility(8);
            }
            if (this.subtitleView != null) {
                this.subtitleView.setVisibility(8);
            }
            if (this.logoView != null) {
                this.logoView.setVisibility(0);
            }
            if (this.secondLogoView != null) {
                this.secondLogoView.setVisibility(0);
                return;
            }
            return;
        }
        if (this.topPanel != null) {
            this.topPanel.setBackgroundDrawable(null);
        }
        if (this.titleView != null) {
            this.titleView.setVisibility(0);
        }
        if (this.subtitleView != null) {
            this.subtitleView.setVisibility(0);
        }
        if (this.logoView != null) {
            this.logoView.setVisibility(8);
        }
        if (this.secondLogoView != null) {
            this.secondLogoView.setVisibility(8);
        }
    }

    /**
     * Clears any spacing recorded by an earlier setViewWithSpacing.
     */
    public void setView(View view) {
        this.customView = view;
        this.hasCustomPadding = false;
    }

    public void setCustomViewNoPadding(boolean b) {
        this.customViewNoPadding = b;
    }

    public void setPaddedContent(boolean b) {
        this.paddedContent = b;
    }

    /**
     * Changes only the text color; the button stays clickable.
     */
    public void setNegativeEnabled(boolean enabled) {
        this.negativeEnabled = enabled;
        if (this.negativeButton != null) {
            if (this.negativeEnabled) {
                this.negativeButton.setTextColor(this.context.getResources().getColorStateList(com.nornelia.cmclean.R.color.dialog_cancel_text_normal));
            } else {
                this.negativeButton.setTextColor(this.context.getResources().getColor(com.nornelia.cmclean.R.color.dialog_text_disable));
            }
        }
    }

    public void setPositiveWarning(boolean warning) {
        this.positiveWarning = warning;
        if (this.positiveButton != null) {
            int resid = this.positiveWarning ? com.nornelia.cmclean.R.drawable.btn_junk_clean_warning_selector : com.nornelia.cmclean.R.drawable.btn_junk_clean_selector;
            this.positiveButton.setBackgroundResource(resid);
        }
    }

    public void setPressedState(boolean pressed) {
    }

    /**
     * The spacing is applied in setupView after customViewNoPadding, so it overrides that setting.
     */
    public void setViewWithSpacing(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        this.customView = view;
        this.hasCustomPadding = true;
        this.customPadLeft = viewSpacingLeft;
        this.customPadTop = viewSpacingTop;
        this.customPadRight = viewSpacingRight;
        this.customPadBottom = viewSpacingBottom;
    }

    /**
     * whichButton is -1 for positive, -2 for negative and -3 for neutral, as in
     * DialogInterface.BUTTON_*. An explicit msg is used as given. Otherwise a listener is wrapped
     * in a handler message whose what is the button code and whose obj is the listener. With
     * neither, the message is null and a click only dismisses, and only if that button's dismiss
     * flag is true.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        if (msg == null && listener != null) {
            msg = this.handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case -3:
                this.neutralText = text;
                this.neutralMessage = msg;
                return;
            case -2:
                this.negativeText = text;
                this.negativeMessage = msg;
                return;
            case -1:
                this.positiveText = text;
                this.positiveMessage = msg;
                return;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Key events go to the scroll view so its content can scroll by keys. Before installContent
     * there is no scroll view, and false is returned.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.scrollView != null && this.scrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.scrollView != null && this.scrollView.executeKeyEvent(event);
    }

    // Limits the dialog height to 60% of the screen height once it is laid out.
    public void adjustHeightToScreen() {
        // Needs fitToScreen and an Activity context. DialogLayoutHandler drops the message unless
        // the dialog is showing when the message is handled.
        if (this.fitToScreen && (this.context instanceof Activity)) {
            int screenHeight = 0;
            WindowManager wm = ((Activity) this.context).getWindowManager();
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    screenHeight = display.getHeight();
                }
            }
            if (screenHeight > 0 && this.dialog != null && (this.dialog instanceof Dialog)) {
                Window wnd = ((Dialog) this.dialog).getWindow();
                // Example: a screen 1920 pixels high gives a 1152 cap. The cap goes in arg1 and
                // the window in obj, and the resize waits until the message is handled on the
                // looper.
                int height = (screenHeight * 6) / 10;
                Handler handler = new DialogLayoutHandler(this);
                handler.sendMessage(handler.obtainMessage(0, height, 0, wnd));
            }
        }
    }

    /**
     * Content is set up before the buttons and the title, and the custom view comes last.
     * setupContent's check of customPanel visibility therefore sees the layout's own state,
     * because customPanel is shown or hidden only afterwards.
     */
    private void setupView() {
        LinearLayout contentPanel = (LinearLayout) this.window.findViewById(com.nornelia.cmclean.R.id.contentPanel);
        setupContent(contentPanel);
        setupButtons();
        boolean hasTitle = setupTitle();
        if (this.customView != null) {
            FrameLayout custom = (FrameLayout) this.window.findViewById(com.nornelia.cmclean.R.id.customPanel);
            custom.setVisibility(0);
            // The split line below the title shows only when a title exists.
            if (hasTitle) {
                this.window.findViewById(com.nornelia.cmclean.R.id.centerPanel_dotted_split_line_color).setVisibility(0);
            } else {
                this.window.findViewById(com.nornelia.cmclean.R.id.centerPanel_dotted_split_line_color).setVisibility(8);
            }
            if (this.transparentParent) {
                this.window.findViewById(com.nornelia.cmclean.R.id.parentPanel).setBackgroundColor(this.window.getContext().getResources().getColor(android.R.color.transparent));
            }
            LinearLayout customPanel = (LinearLayout) this.window.findViewById(com.nornelia.cmclean.R.id.custom_view);
            if (this.customViewNoPadding) {
                customPanel.setPadding(0, 0, 0, 0);
            }
            // Both sizes are MATCH_PARENT, and gravity 17 is CENTER.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
            lp.gravity = 17;
            customPanel.addView(this.customView, lp);
            // Applied after customViewNoPadding zeroes the padding, so explicit spacing wins.
            if (this.hasCustomPadding) {
                customPanel.setPadding(this.customPadLeft, this.customPadTop, this.customPadRight, this.customPadBottom);
            }
            // With both a custom view and a list, the custom panel's weight drops to 0, so the
            // list panel, which has weight 1 from setupContent, takes the spare height.
            if (this.listView != null) {
                ((LinearLayout.LayoutParams) custom.getLayoutParams()).weight = 0.0f;
            }
        } else {
            this.window.findViewById(com.nornelia.cmclean.R.id.customPanel).setVisibility(8);
            if (this.window.findViewById(com.nornelia.cmclean.R.id.contentPanel).getVisibility() == 8) {
                this.window.findViewById(com.nornelia.cmclean.R.id.centerPanel_dotted_split_line_color).setVisibility(8);
            }
        }
        // Runs after the custom view setup, so this padding replaces any padding set on
        // custom_view above: 18 dp on each side and 16 dp at the bottom.
        if (this.paddedContent) {
            int leftright = DisplayUtils.toPx(18.0f);
            int topbottom = DisplayUtils.toPx(16.0f);
            this.window.findViewById(com.nornelia.cmclean.R.id.custom_view).setPadding(leftright, 0, leftright, topbottom);
            this.window.findViewById(com.nornelia.cmclean.R.id.contentPanel).setPadding(leftright, 0, leftright, topbottom);
            this.window.findViewById(com.nornelia.cmclean.R.id.centerPanel_dotted_split_line_color).setVisibility(8);
        }
        if (this.listView != null && this.listAdapter != null) {
            this.listView.setAdapter(this.listAdapter);
            if (this.checkedItem > -1) {
                this.listView.setItemChecked(this.checkedItem, true);
                this.listView.setSelection(this.checkedItem);
            }
        }
    }

    /**
     * A custom title view replaces the title template. Otherwise a non-empty title fills
     * alertTitle and, if present, the subtitle. With neither, the whole top panel is hidden and
     * false is returned.
     */
    private boolean setupTitle() {
        boolean hasTitle;
        this.topPanel = (LinearLayout) this.window.findViewById(com.nornelia.cmclean.R.id.topPanel);
        if (this.customTitleView != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            this.topPanel.addView(this.customTitleView, lp);
            this.window.findViewById(com.nornelia.cmclean.R.id.title_template).setVisibility(8);
            hasTitle = true;
        } else {
            boolean hasTextTitle = !TextUtils.isEmpty(this.title);
            if (hasTextTitle) {
                this.titleView = (TextView) this.window.findViewById(com.nornelia.cmclean.R.id.alertTitle);
                this.titleView.getPaint().setFakeBoldText(true);
                this.titleView.setText(this.title);
                if (!TextUtils.isEmpty(this.subtitle)) {
                    this.subtitleView = (TextView) this.window.findViewById(com.nornelia.cmclean.R.id.alertTitle2);
                    this.subtitleView.setVisibility(0);
                    this.subtitleView.getPaint().setFakeBoldText(true);
                    this.subtitleView.setText(this.subtitle);
                }
                // The logo views are looked up only here, so setLogoTitleMode has views to change
                // only after a text title was set up.
                this.logoView = this.window.findViewById(com.nornelia.cmclean.R.id.logo1);
                this.secondLogoView = this.window.findViewById(com.nornelia.cmclean.R.id.logo2);
                setLogoTitleMode(this.logoTitleMode);
                hasTitle = true;
            } else {
                this.window.findViewById(com.nornelia.cmclean.R.id.title_template).setVisibility(8);
                this.topPanel.setVisibility(8);
                hasTitle = false;
            }
        }
        return hasTitle;
    }

    private void setupContent(LinearLayout contentPanel) {
        if (this.alternateScroll) {
            this.window.findViewById(com.nornelia.cmclean.R.id.scrollView).setVisibility(8);
            this.window.findViewById(com.nornelia.cmclean.R.id.scrollView2).setVisibility(0);
        } else {
            this.window.findViewById(com.nornelia.cmclean.R.id.scrollView2).setVisibility(8);
            this.window.findViewById(com.nornelia.cmclean.R.id.scrollView).setVisibility(0);
        }
        // ScrollLayoutListener reads controller.scrollView, so this field is assigned before the
        // listener is added.
        this.scrollView = (ScrollView) this.window.findViewById(this.alternateScroll ? com.nornelia.cmclean.R.id.scrollView2 : com.nornelia.cmclean.R.id.scrollView);
        this.scrollView.setFocusable(false);
        this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
        HorizontalScrollView horizontalScroll = (HorizontalScrollView) this.window.findViewById(com.nornelia.cmclean.R.id.horizontalScrollView);
        horizontalScroll.setFocusable(false);
        this.messageView = (TextView) this.window.findViewById(this.alternateScroll ? com.nornelia.cmclean.R.id.message2 : com.nornelia.cmclean.R.id.message);
        // If the layout lacks the chosen message view, setup stops here and any list is left
        // unattached.
        if (this.messageView == null) {
            return;
        }
        // With a message the scroll view stays in place. Which background is cleared depends on
        // alternateScroll.
        if (this.message != null) {
            this.messageView.setText(this.message);
            if (this.alternateScroll) {
                this.window.findViewById(com.nornelia.cmclean.R.id.horizontalScrollView).setBackgroundDrawable(null);
                return;
            } else {
                this.window.findViewById(com.nornelia.cmclean.R.id.scrollView).setBackgroundDrawable(null);
                return;
            }
        }
        // Without a message the message view is removed; in alternateScroll mode the horizontal
        // scroll view wrapping it is removed as well.
        this.messageView.setVisibility(8);
        if (this.alternateScroll) {
            horizontalScroll.removeView(this.messageView);
            this.scrollView.removeView(horizontalScroll);
        } else {
            this.scrollView.removeView(this.messageView);
        }
        // With neither a message nor a list, the content panel is hidden, and its split line too
        // when the custom panel is already hidden.
        if (this.listView == null) {
            contentPanel.setVisibility(8);
            if (this.window.findViewById(com.nornelia.cmclean.R.id.customPanel).getVisibility() == 8) {
                this.window.findViewById(com.nornelia.cmclean.R.id.centerPanel_dotted_split_line_color).setVisibility(8);
                return;
            }
            return;
        }
        // The list takes the background of the view it replaces.
        if (this.alternateScroll) {
            this.listView.setBackgroundDrawable(horizontalScroll.getBackground());
        } else {
            this.listView.setBackgroundDrawable(this.scrollView.getBackground());
        }
        // The list takes the place of the scroll view in the content panel.
        contentPanel.removeView(this.window.findViewById(this.alternateScroll ? com.nornelia.cmclean.R.id.scrollView2 : com.nornelia.cmclean.R.id.scrollView));
        contentPanel.addView(this.listView, new LinearLayout.LayoutParams(-1, -1));
        // A height of 0 with weight 1 lets the list panel take the remaining height of the dialog.
        contentPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
    }

    private boolean setupButtons() {
        // Bit mask of visible buttons: 1 positive, 2 negative, 4 neutral.
        int hasButtons = 0;
        // Example: if toPx(16) gives 48, an unset buttonPadding yields 24.
        int padding = this.buttonPadding <= 0 ? this.defaultPadding / 2 : this.buttonPadding;
        this.positiveButton = (Button) this.window.findViewById(com.nornelia.cmclean.R.id.button1);
        // The listener is attached even to buttons that end up hidden.
        this.positiveButton.setOnClickListener(this.buttonClickListener);
        if (TextUtils.isEmpty(this.positiveText)) {
            this.positiveButton.setVisibility(8);
        } else {
            this.positiveButton.setText(this.positiveText);
            this.positiveButton.setVisibility(0);
            hasButtons |= 1;
            int id = this.positiveWarning ? com.nornelia.cmclean.R.drawable.btn_junk_clean_warning_selector : com.nornelia.cmclean.R.drawable.btn_junk_clean_selector;
            this.positiveButton.setBackgroundResource(id);
            DisplayUtils.setMargins(this.positiveButton, padding, -3, padding, -3);
        }
        this.negativeButton = (Button) this.window.findViewById(com.nornelia.cmclean.R.id.button2);
        this.negativeButton.setOnClickListener(this.buttonClickListener);
        if (TextUtils.isEmpty(this.negativeText)) {
            this.negativeButton.setVisibility(8);
            this.window.findViewById(com.nornelia.cmclean.R.id.btn2_solid_split_line).setVisibility(8);
        } else {
            this.negativeButton.setText(this.negativeText);
            this.negativeButton.setVisibility(0);
            hasButtons |= 2;
            if (this.negativeEnabled) {
                this.negativeButton.setTextColor(this.context.getResources().getColorStateList(com.nornelia.cmclean.R.color.dialog_cancel_text_normal));
            } else {
                this.negativeButton.setTextColor(this.context.getResources().getColor(com.nornelia.cmclean.R.color.dialog_text_disable));
            }
            DisplayUtils.setMargins(this.negativeButton, padding, -3, padding, -3);
        }
        this.neutralButton = (Button) this.window.findViewById(com.nornelia.cmclean.R.id.button3);
        this.neutralButton.setOnClickListener(this.buttonClickListener);
        if (TextUtils.isEmpty(this.neutralText)) {
            this.neutralButton.setVisibility(8);
            this.window.findViewById(com.nornelia.cmclean.R.id.btn3_solid_split_line).setVisibility(8);
        } else {
            this.neutralButton.setText(this.neutralText);
            this.neutralButton.setVisibility(0);
            hasButtons |= 4;
            DisplayUtils.setMargins(this.neutralButton, padding, -3, padding, -3);
        }
        // Only a single visible button is styled. For example, positive plus neutral gives mask 5,
        // and neither button is styled.
        if (hasButtons == 1) {
            styleButton(this.positiveButton);
        } else if (hasButtons == 2) {
            styleButton(this.negativeButton);
        } else if (hasButtons == 4) {
            styleButton(this.neutralButton);
        }
        View buttonPanel = this.window.findViewById(com.nornelia.cmclean.R.id.buttonPanel);
        // The panel padding adds 1 on each side and 3 at the bottom, each converted by toPx, to
        // the button padding.
        buttonPanel.setPadding(DisplayUtils.toPx(1.0f) + padding, padding, DisplayUtils.toPx(1.0f) + padding, DisplayUtils.toPx(3.0f) + padding);
        // With no buttons the panel and its split line are hidden, and false is returned.
        if (hasButtons == 0) {
            buttonPanel.setVisibility(8);
            this.window.findViewById(com.nornelia.cmclean.R.id.bottom_solid_split_line).setVisibility(8);
        }
        return hasButtons != 0;
    }

    // A single visible button is stretched to the full width.
    private void styleButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        // Gravity 1 is CENTER_HORIZONTAL and width -1 is MATCH_PARENT.
        params.gravity = 1;
        params.width = -1;
        button.setLayoutParams(params);
        // A neutral button keeps its existing background.
        if (button == this.positiveButton) {
            button.setBackgroundResource(this.positiveWarning ? com.nornelia.cmclean.R.drawable.btn_junk_clean_warning_selector : com.nornelia.cmclean.R.drawable.btn_junk_clean_selector);
        } else if (button == this.negativeButton) {
            button.setBackgroundResource(com.nornelia.cmclean.R.drawable.btn_junk_clean_cancel_selector);
        }
        // Both split lines between buttons are hidden, because only one button shows.
        this.window.findViewById(com.nornelia.cmclean.R.id.btn2_solid_split_line).setVisibility(8);
        this.window.findViewById(com.nornelia.cmclean.R.id.btn3_solid_split_line).setVisibility(8);
    }
}
