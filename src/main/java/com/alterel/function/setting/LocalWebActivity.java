/*
 * Shows one of several fixed pages (help FAQ, privacy, licence, EULA, input user agreement, input
 * privacy) in a WebView. The title and URL are chosen from an integer launch extra. start and
 * startWithTransition build the intent. onCreate sets up the title bar first, then the WebView and
 * its client, chrome client and script bridge, then reads the extras and loads the URL; it
 * finishes at once when no URL was chosen. showLoadError and onRetry switch between the page and
 * an error view, and retryCount limits how many retries are offered.
 */
package com.alterel.function.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.ui.widget.AnimImageView;
import com.alterel.ui.widget.FontFitTextView;
import com.alterel.util.StatusBarIconStyle;
import com.alterel.util.UrlUtil;

public class LocalWebActivity extends GATrackedBaseActivity {
    /**
     * Values stored under LAUNCH_KEY. Any other value matches no branch in onCreate, leaves url
     * empty and closes the screen.
     */
    public static final int CM_HELP = 0;
    public static final int PRIVATE_POLICY = 1;
    public static final int CM_LICENCE = 2;
    public static final int CM_EULA = 3;
    public static final int CM_INPUT_USER_POLICY = 4;
    public static final int CM_INPUT_PRIVATE_POLICY = 5;
    public static final String LAUNCH_KEY = "launch";
    private WebView webView;
    private FontFitTextView titleView;
    private AnimImageView loadingProgress;
    private TextView loadingTip;
    private ImageView badFaceView;
    private Button retryButton;
    /**
     * Package-visible so that LocalWebChromeClient can write load progress into it.
     */
    ProgressBar  progressBar;

    private int launchType;
    /**
     * Extra keys that are read in onCreate for any launch type but used only to build the CM_HELP
     * query string.
     */
    public static final String HELP_EXPAND = "expand";
    public static final String HELP_TOP = "top";

    private Handler handler = new LocalWebHandler(this);

    /**
     * Raised by each onRetry. showLoadError drops the retry button once it reaches 3.
     */
    private int retryCount = 0;
    /**
     * Defaults kept when the intent has no HELP_EXPAND or HELP_TOP extra. Both go to
     * UrlUtil.buildExpandParams.
     */
    private String expandValue = "";
    private boolean topFlag = false;

    /**
     * Sets only the launch type, so a help page opened this way uses the default expand
     * parameters.
     */
    public static void start(Context ctx, int action) {
        Intent intent = new Intent(ctx, LocalWebActivity.class);
        intent.putExtra(LAUNCH_KEY, action);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_help);
        StatusBarIconStyle.setStatusBarStyle(this, true);
        setStatusBarColorRes(R.color.color_EDEDED);

        // Both init calls must come before the branches below, because setTitle writes to
        // titleView and loadUrl needs webView.
        initTitleBar();

        initWebView();
        String url = "";
        // A missing extra falls back to CM_HELP.
        launchType = getIntent().getIntExtra(LAUNCH_KEY, CM_HELP);

        if(getIntent().hasExtra(HELP_EXPAND)){
            expandValue = getIntent().getStringExtra(HELP_EXPAND);
        }

        if(getIntent().hasExtra(HELP_TOP)){
            topFlag = getIntent().getBooleanExtra(HELP_TOP,false);
        }

        if (launchType == CM_HELP) {
            setTitle(getString(R.string.mainMenu_Help));
            // A system property can replace the help base URL. The expand parameters are appended
            // to whichever base is used.
            url = System.getProperty("cmclean.setting.help_url",
                    "http://help.vendor.example/app/faq.php") + UrlUtil.buildExpandParams(expandValue,topFlag);
        } else if (launchType == PRIVATE_POLICY) {
            setTitle(getString(R.string.settings_privacy));
            url = UrlUtil.getPrivacyUrl();
        } else if (launchType == CM_LICENCE) {
            setTitle(getString(R.string.cm_lisence));
            url = UrlUtil.getLicenseUrl();
        } else if (launchType == CM_EULA) {
            // The EULA screen reuses the licence title string.
            setTitle(getString(R.string.cm_lisence));
            url = System.getProperty("cmclean.setting.eula_url",
                    "http://www.vendor.example/protocol/app/eula.html");
        } else if (launchType == CM_INPUT_USER_POLICY) {
            setTitle(getString(R.string.splash_user_policy));
            url = System.getProperty("cmclean.setting.user_agreement_url",
                    "https://www.vendor.example/protocol/site/input-user-agreement");
        } else if (launchType == CM_INPUT_PRIVATE_POLICY) {
            setTitle(getString(R.string.private_policy_title));
            url = System.getProperty("cmclean.setting.input_privacy_url",
                    "https://www.vendor.example/protocol/site/input-privacy");
        }
        // TextUtils.isEmpty treats null as empty too, so a null from UrlUtil also closes the
        // screen.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            webView.loadUrl(url);
        }
    }

    private void setTitle(String t) {
        titleView.setText(t);
    }

    private void initTitleBar() {
        findViewById(R.id.help_title_layout).setBackgroundColor(
                getResources().getColor(R.color.color_EDEDED));
        titleView = (FontFitTextView) this.findViewById(R.id.custom_title_txt);
        titleView.setOnClickListener(new LocalWebTitleClickListener(this));
    }

    /**
     * Turns on JavaScript and DOM storage, and gives the page the bridge object before any URL is
     * loaded.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.web);
        loadingProgress = (AnimImageView) findViewById(R.id.waiting_progress);
        loadingTip = (TextView) findViewById(R.id.loading_tip);
        badFaceView = (ImageView) findViewById(R.id.bad_face);
        retryButton = (Button) findViewById(R.id.retry);
        progressBar = (ProgressBar)findViewById(R.id.process_bar);

        LocalWebViewClient webViewClient = new LocalWebViewClient(this);

        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach LocalWebJsBridge under the name android.
        webView.addJavascriptInterface(new LocalWebJsBridge(this), "android");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Wide viewport together with overview mode lays the page out at its own viewport width
        // and zooms out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new LocalWebChromeClient(this));
    }

    /**
     * Hides the page with INVISIBLE, which keeps its layout space, and shows the error face.
     * Example: after the third onRetry, retryCount is 3, so the next error shows the retry-later
     * text and no button.
     */
    final void showLoadError() {
        loadingProgress.setVisibility(View.GONE);
        badFaceView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        loadingTip.setText(R.string.faq_get_failed);
        webView.setVisibility(View.INVISIBLE);
        if (retryCount >= 3) {
            retryButton.setVisibility(View.GONE);
            loadingTip.setText(R.string.faq_retry_later);
        }
    }

    /**
     * Makes the WebView visible again before reloading, so a successful reload is seen. The raised
     * count is what showLoadError checks.
     */
    public void onRetry(View v) {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            retryCount++;
            webView.reload();
        }
    }

    /**
     * When bmoveAnim is true, context must be an Activity, or the cast throws ClassCastException.
     */
    public static void startWithTransition(Context context, int type, boolean bmoveAnim) {
        Intent intent = new Intent();
        intent.setClass(context, LocalWebActivity.class);
        intent.putExtra(LocalWebActivity.LAUNCH_KEY, type);
        if(bmoveAnim){
            ((Activity) context).overridePendingTransition(R.anim.move_in, R.anim.move_out);
        }
        context.startActivity(intent);
    }
}
