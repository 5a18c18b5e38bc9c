/*
 * Runs a transparent one-tap memory clean screen: it starts a process clean task on creation,
 * animates an icon over the launcher icon, shows the processes being cleaned, then shows a result
 * card and closes itself. Each phase ends by posting a message to the ActivityHandler. Listener
 * classes in this package read and write the package-private fields here, so those fields are the
 * state the phases share. The order is intro, process animation (skipped when no names are
 * available), background fade, result slide-in, result fade-out and finish. The back key, a click
 * on the card, or leaving the screen jump straight to finish.
 */
package com.alterel.function.boost.onetap;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornelia.cmclean.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.data.ScanResultCache;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.depsdefaultimpl.launcher.LauncherResolver;
import com.alterel.function.boost.boostengine.process.ProcessCleanMode;
import com.alterel.function.boost.boostengine.process.ProcessCleanModel;
import com.alterel.function.boost.boostengine.process.ProcessCleanTask;
import com.alterel.function.boost.onetap.widget.OnetapResultView;
import com.alterel.function.boost.onetap.widget.UFOView;
import com.alterel.function.boost.util.BoostStateHelper;
import com.alterel.function.power.acc.battery.AccTimingConfig;
import com.alterel.kinfoc.c.BaseReportEntry;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.synipc.IMemoryWatcher;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.alterel.ui.helper.HardwareLayerUtils;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.ComponentUtils;
import com.alterel.util.DisplayUtils;
import com.alterel.util.SizeFormatter;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class OneTapCleanerActivity extends GATrackedBaseActivity
        implements View.OnClickListener {
    private View rootView = null;
    View colorBgView = null;
    /**
     * Placed over the source icon by layoutIcon, then shown and hidden by the intro listener and
     * resetIconAnimation.
     */
    View iconContainer = null;
    /**
     * Icon position in screen coordinates. It comes from the widget's icon_pos extra, else the
     * intent's source bounds, else a rectangle centred on the screen. It is also the origin handed
     * to the UFO view.
     */
    private Rect iconBounds = null;
    private ImageView lineView;
    private ImageView iconView;
    private UFOView ufoView;
    private OnetapResultView resultView;

    /**
     * Set by the clean task callback; while it is null, showResult treats the run as having
     * released no memory.
     */
    ProcessCleanModel cleanModel = null;
    /**
     * Names from the clean task scan, used once processReady is true; filled only before
     * showCloudProcesses asks for them.
     */
    ArrayList<String> cloudProcessNames = null;
    /**
     * Filled by ProcessListLoader on the background thread and used while processReady is still
     * false.
     */
    ArrayList<String> localProcessNames = null;
    /**
     * Created with the field so every lifecycle method can post to it, including onStop and
     * onKeyDown.
     */
    ActivityHandler handler = new ActivityHandler(this);
    private AnimatorSet animator = null;
    OnetapController config = null;
    private boolean stopped = false;
    private OnetapResult resultModel = null;

    /**
     * Loaded from the first-click preference in initConfig; when true, onDestroy clears that
     * preference.
     */
    private boolean autoCloseEnabled = true;
    /**
     * Lets finishSafely finish only once, though several paths post the exit message.
     */
    private boolean finishCalled = false;
    /**
     * Gates onClick; showResult or ResultAnimListener sets it once the result card may act on
     * taps.
     */
    boolean clickable = false;
    private boolean translucentSupported = false;
    boolean fromIconWidget = false;
    /**
     * Timing defaults in milliseconds. showResult may replace them from AccTimingConfig before the
     * card animates: boostDuration goes to the card, and the two delays set when
     * ResultAnimListener hides it.
     */
    private long boostDuration = 1000L;
    long shortDelay = 1800L;
    long longDelay = 1500L;

    /**
     * Whether the result card sits below the icon; layoutIcon clears it when there is no room
     * below, and slideIn receives it.
     */
    private boolean iconBelow = true;
    private boolean hasMoreFunctions = false;

    /**
     * True once the clean task has reported or could not start. It makes showCloudProcesses use
     * the scan list instead of the local one, and makes ProcessListLoader return early.
     */
    boolean processReady = false;
    /**
     * Set when showCloudProcesses runs, so scan results arriving later no longer replace the list
     * being shown.
     */
    boolean listRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateWithTheme(savedInstanceState, R.style.Transparent);
        HardwareLayerUtils.disableWindowHardwareAcceleration(this);

        // A widget launch without a valid icon_pos extra closes the screen before any view or task
        // is set up.
        if (!parseLaunchIntent()) {
            finishSafely();
            return;
        }

        // The root is sized to the full screen, the same space the icon bounds are measured in.
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());

        LayoutInflater inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(R.layout.boost_tag_activity_onetap_clean, null);

        // Must run before layoutIcon, which reads translucentSupported to decide whether to shift
        // the icon bounds by the status bar height.
        enableTransparentStatus();
        setContentView(rootView, layoutParams);

        // Starts the clean task, or local listing, before anything is shown; its results are
        // needed only when the intro's expand step ends.
        startProcessScan();
        initConfig();
        ComponentUtils.overridePendingTransition(this);

        ActivityStatHelper.record(this, 5);
        bindViews();
        // Needs the bound views and the hasMoreFunctions value from initConfig, so it runs after
        // both.
        layoutIcon();

        reportStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        // -1 is the unspecified orientation, which leaves the choice to the system.
        setRequestedOrientation(-1);
    }

    @TargetApi(19)
    private void enableTransparentStatus() {
        // Translucent status and navigation flags exist from API 19. The same flag drives the
        // status bar handling in layoutIcon and isSpecialDevice.
        translucentSupported = Build.VERSION.SDK_INT >= 19;
        if (translucentSupported) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Returns false only for a widget launch (from_type 2) whose icon_pos extra is missing or is
     * not exactly four ints, read as left, top, right, bottom. Other launches, including a missing
     * from_type, which defaults to 1, return true and leave iconBounds to layoutIcon.
     */
    private boolean parseLaunchIntent() {
        Intent intent = getIntent();
        int fromType = intent.getIntExtra("from_type", 1);
        fromIconWidget = fromType == 2;

        if (fromIconWidget) {
            if (!intent.hasExtra("icon_pos")) {
                return false;
            }

            int[] pos = intent.getIntArrayExtra("icon_pos");
            if (pos == null || pos.length != 4) {
                return false;
            }

            iconBounds = new Rect(pos[0], pos[1], pos[2], pos[3]);
        }

        return true;
    }

    private void bindViews() {
        colorBgView = rootView.findViewById(R.id.onetap_color_bg);
        ufoView = (UFOView)rootView.findViewById(R.id.ufo_view);

        iconContainer = rootView.findViewById(R.id.onetap_icon_container);
        lineView = (ImageView) rootView.findViewById(R.id.onetap_line);
        iconView = (ImageView) rootView.findViewById(R.id.onetap_icon);
        // Hidden until the intro listener shows it, so the icon does not appear before onStart
        // posts the init message.
        iconContainer.setVisibility(View.GONE);

        resultView = (OnetapResultView) rootView.findViewById(R.id.onetap_result_view);
        resultView.setOnClickListener(this);
    }

    /**
     * Puts the icon container over the source icon and places the result card relative to it, or
     * centres them when there are no bounds. Example: bounds (100, 400, 200, 500) and an 80 by 80
     * container give leftMargin 100 + (100 - 80) / 2 = 110 and topMargin 400.
     */
    private void layoutIcon() {
        Rect rect = new Rect();
        if (iconBounds == null) {
            iconBounds = resolveSourceBounds();
        }

        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        RelativeLayout.LayoutParams containerParams =
                (RelativeLayout.LayoutParams) iconContainer.getLayoutParams();
        // Unspecified specs measure the container at its natural size, since no layout pass has
        // run yet.
        int wspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        iconContainer.measure(wspec, hspec);
        int iconContainerHeight = iconContainer.getMeasuredHeight();
        int iconContainerWidth = iconContainer.getMeasuredWidth();

        if (iconBounds != null) {
            // Without translucent bars the content starts below the status bar, so the
            // screen-based bounds are moved up by its height.
            if (!translucentSupported) {
                iconBounds.top -= DisplayUtils.getStatusBarHeight();
                iconBounds.bottom -= DisplayUtils.getStatusBarHeight();
            }

            // Centres the container vertically on the icon and adds the status bar height.
            // Example: top 300, height 120, container 80 and a 50 px bar give 300 + 20 + 50 = 370.
            if(isSpecialDevice()) {
                containerParams.topMargin =
                        iconBounds.top + (iconBounds.height() - iconContainerHeight) / 2 +
                                DisplayUtils.getStatusBarHeight();
            } else {
                containerParams.topMargin = iconBounds.top;
            }

            containerParams.leftMargin =
                    iconBounds.left + (iconBounds.width() - iconContainerWidth) / 2;
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconContainer.setLayoutParams(containerParams);

            RelativeLayout.LayoutParams resultParams =
                    (RelativeLayout.LayoutParams) resultView.getLayoutParams();
            // The card goes right below the icon if the space below is taller than the container;
            // otherwise it goes right above and iconBelow is cleared. Example: screen 1920,
            // topMargin 1800 and container 80 leave 40 px, so the card's topMargin becomes 1720.
            if (hasMoreFunctions) {
                int screenHeight = DisplayUtils.getScreenHeight();
                int bottomSpace =
                        screenHeight - (containerParams.topMargin + iconContainerHeight);

                if (bottomSpace > iconContainerHeight) {
                    resultParams.topMargin = containerParams.topMargin + iconContainerHeight;
                } else {
                    iconBelow = false;
                    resultParams.topMargin = containerParams.topMargin - iconContainerHeight;
                }
            } else {
                resultParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                resultParams.bottomMargin = DisplayUtils.toPx(90.0F);
            }

            resultView.setLayoutParams(resultParams);
        } else {
            // With no bounds, a container-sized rectangle centred on the screen becomes iconBounds
            // for the UFO view. Example: 1080 by 1920 with an 80 by 80 container gives (500, 920,
            // 580, 1000).
            int screenWidth = DisplayUtils.getScreenWidth();
            int screenHeight = DisplayUtils.getScreenHeight();

            int left = screenWidth / 2 - iconContainerWidth / 2;
            int top = screenHeight / 2 - iconContainerHeight / 2;
            int right = screenWidth / 2 + iconContainerWidth / 2;
            int bottom = screenHeight / 2 + iconContainerHeight / 2;
            iconBounds = new Rect(left, top, right, bottom);
            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            iconContainer.setLayoutParams(containerParams);

            RelativeLayout.LayoutParams resultParams =
                    (RelativeLayout.LayoutParams) resultView.getLayoutParams();
            if (hasMoreFunctions) {
                resultParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                resultParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                resultParams.bottomMargin = DisplayUtils.toPx(90.0F);
            }
            resultView.setLayoutParams(resultParams);
        }
    }

    // True only for a ZTE Blade S6 running its stock launcher with a translucent status bar
    private boolean isSpecialDevice() {
        boolean isSpecial = false;

        if(translucentSupported){
            String model = BaseReportEntry.getDeviceModel();
            if(!TextUtils.isEmpty(model)){
                if("Blade S6".equalsIgnoreCase(model)) {
                    String launcherPackage =
                            LauncherResolver.getInstance().getDefaultLauncher(false, MoSecurityApplication.getInstance());
                    if(!TextUtils.isEmpty(launcherPackage)&&
                            "com.zte.lqsoft.launcher".equalsIgnoreCase(launcherPackage)){
                        isSpecial = true;
                    }
                }
            }
        }

        return isSpecial;
    }

    /**
     * Returns the rectangle attached to the start intent, or null below API 7, when there is no
     * intent, or when the intent carries none.
     */
    private Rect resolveSourceBounds() {
        Rect bounds;
        if (Build.VERSION.SDK_INT < 7) {
            return null;
        }

        final Intent startIntent = getIntent();
        if (startIntent == null) {
            return null;
        }

        bounds = null;
        Method getter = null;
        // The getter is looked up reflectively and any failure is swallowed; if that path yields
        // null, the direct call is used instead.
        try {
            getter = startIntent.getClass().getMethod("getSourceBounds");
        } catch (Exception nfe) {
            // ignored
        }

        if (getter != null) {
            try {
                bounds = (Rect) getter.invoke(startIntent);
            } catch (Exception e) {
                // ignored
            }
        }
        if (bounds == null) {
            bounds = startIntent.getSourceBounds();
        }
        return bounds;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        // Back does not finish directly; it goes through the exit message and finishSafely like
        // the other exits.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handler.sendEmptyMessage(ActivityHandler.MESSAGE_EXIT);
            return true;
        }

        return super.onKeyDown(keyCode, ev);
    }

    @Override
    protected void onStart() {
        stopped = false;
        super.onStart();

        // Queues the intro 10 ms later; the handler drops it if the activity is already finishing.
        handler.sendEmptyMessageDelayed(ActivityHandler.MESSAGE_INIT, 10);
    }

    @Override
    protected void onStop() {
        if (handler != null) {
            // Leaving the screen hides the content and closes the activity instead of keeping it
            // for a later return.
            rootView.setVisibility(View.GONE);
            handler.sendEmptyMessage(ActivityHandler.MESSAGE_EXIT);
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Tells the memory watcher service over IPC that memory changed; a missing service is
        // skipped and a remote failure is only printed.
        IMemoryWatcher watcher = (IMemoryWatcher) IpcServiceManager.getInstance().getService(
                IpcServiceRegistry.memoryWatcherName);
        if (watcher != null) {
            try {
                watcher.notifyChanged();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();

        // When the first-click preference was set at start, it is cleared on the way out.
        if (autoCloseEnabled) {
            AlteRelPrefs.getInstance(this).setFirstClickOneTap(false);
        }
    }

    /**
     * Widget launches first record the cached process group from the last scan. A nonzero return
     * from startClean marks processing ready at once and skips local listing. With zero, running
     * apps are listed in the background as a fallback until the task reports.
     */
    private void startProcessScan() {
        if (fromIconWidget) {
            BoostStateHelper.recordProcessGroup((ProcessGroup) ScanResultCache.getInstance().getResult(PowerEngineConfig.PROCESS_GROUP));
        }

        ProcessCleanTask task = new ProcessCleanTask(ProcessCleanMode.ONE_TAP);
        task.setCallback(new OneTapProcessCallback(this));
        if (task.startClean() != 0) {
            processReady = true;
            return;
        }

        loadLocalProcesses();
    }

    private void loadLocalProcesses() {
        // The list is created on the main thread before the loader is posted, because the loader
        // only appends to it.
        localProcessNames = new ArrayList<String>();
        BackgroundThread.getHandler().post(new ProcessListLoader(this));
    }

    private void initConfig() {
        // For non-widget launches the controller is told to show a result only when this is not
        // the first-click run, then asked to try showing it.
        autoCloseEnabled = AlteRelPrefs.getInstance(this).isFirstClickOneTap();
        config = new OnetapController();
        if (!fromIconWidget) {
            config.setShouldShow(!autoCloseEnabled);
            config.tryShowResult();
        }

        hasMoreFunctions = false;
    }

    /**
     * Builds the intro: a 400 ms container pulse, then the line rotation (1200 ms) and the icon
     * expand together. setDuration(150) on the expand set overrides its children's 800 and 600 ms.
     * So ScaleAnimListener posts the process message about 550 ms after start, while the line
     * still turns; resetIconAnimation later cancels the rest through animator.
     */
    final void playIntroAnimation() {
        AnimatorSet contactAnimator = new AnimatorSet();
        ObjectAnimator anim0 =
                ObjectAnimator.ofFloat(iconContainer, "scaleX", 1.0f, 0.9f, 0.9f, 1.0f);
        anim0.setDuration(400);

        ObjectAnimator anim1 =
                ObjectAnimator.ofFloat(iconContainer, "scaleY", 1.0f, 0.9f, 0.9f, 1.0f);
        anim1.setDuration(400);
        contactAnimator.playTogether(anim0, anim1);

        ObjectAnimator anim3 = ObjectAnimator.ofFloat(lineView, "rotation", 0f, 1000000f);
        anim3.setDuration(1200);

        ObjectAnimator anim4 =
                ObjectAnimator.ofFloat(iconView, "scaleX", 1.0f, 0.9f, 0.9f, 1.2f);
        anim4.setDuration(800);

        ObjectAnimator anim5 =
                ObjectAnimator.ofFloat(iconView, "scaleY", 1.0f, 0.9f, 0.9f, 1.2f);
        anim5.setDuration(800);

        ValueAnimator anim6 = new ValueAnimator();
        anim6.setFloatValues(0f, 1f);
        anim6.setDuration(600);
        anim6.addListener(new ScaleAnimListener(this));

        AnimatorSet expandAnimator = new AnimatorSet();
        expandAnimator.playTogether(anim4, anim5, anim6);
        expandAnimator.setDuration(150);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim3, expandAnimator);

        animator = new AnimatorSet();
        animator.playSequentially(contactAnimator, animatorSet);
        animator.addListener(new IconContainerAnimListener(this));
        animator.start();
    }

    /**
     * Cancels the intro if it is still running, shrinks the icon back from the expanded 1.2 scale
     * over 10 ms, and hides the container. It relies on playIntroAnimation having set animator.
     */
    public void resetIconAnimation() {
        if (animator.isRunning()) {
            animator.cancel();
        }

        iconContainer.clearAnimation();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(iconView, "scaleX", 1.2f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(iconView, "scaleY", 1.2f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim1, anim2);
        set.setDuration(10);
        set.start();

        iconContainer.setVisibility(View.GONE);
    }

    /**
     * Animates the scan list once processing is ready, otherwise the local list. With no names it
     * resets the icon and goes straight to the result. Otherwise it fades in the background,
     * starts the UFO animation from iconBounds, and resets the icon 100 ms later;
     * ResultViewCallback takes over from there.
     */
    final void showCloudProcesses() {
        // Set first so scan results that arrive afterwards do not swap the list being shown.
        listRequested = true;

        boolean found = true;
        ArrayList<String> list = null;
        if (processReady) {
            found = !(cloudProcessNames == null || cloudProcessNames.isEmpty());
            if (found) {
                list = cloudProcessNames;
            }
        } else {
            list = localProcessNames;
        }

        if (!found || list == null || list.isEmpty()) {
            handler.sendEmptyMessage(ActivityHandler.MESSAGE_ICON_RESET);
            handler.sendEmptyMessage(ActivityHandler.MESSAGE_SHOW_RESULT);
            return;
        }

        ufoView.setVisibility(View.VISIBLE);
        // Alpha is zeroed before the view becomes visible, so it does not flash at full opacity
        // before the fade.
        com.nineoldandroids.view.ViewHelper.setAlpha(colorBgView, 0f);
        colorBgView.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(colorBgView, "alpha", 0, 1f);
        anim.setDuration(300);
        anim.start();

        long now = SystemClock.uptimeMillis();
        ufoView.applyTimeline();
        logDebug("init cloud time : " + (SystemClock.uptimeMillis() - now));
        ufoView.start2(list, iconBounds, new ResultViewCallback(this));
        handler.sendEmptyMessageDelayed(ActivityHandler.MESSAGE_ICON_RESET, 100);
    }

    /**
     * Builds and animates the result card. Memory counts as released at 1.0 or more; e.g. 12.5
     * becomes 12.5 × 1024 × 1024 = 13,107,200 bytes for the formatter. A card with a function
     * shows its icon and title, or the shortcut suggestion for widget launches. A card without one
     * shows the more-functions text and is clickable at once.
     */
    final void showResult() {
        boolean hasResult = cleanModel != null
                && cleanModel.getReleaseMemory() >= 1.0f;
        resultModel = config.getResult();
        // Without released memory every result type except 1 falls back to type 6
        if (!hasResult && resultModel.type != 1) {
            resultModel.type = 6;
        }

        // Usage is recorded with the type after any fallback.
        config.recordUsage(resultModel.type);
        // Only type 6 or a missing result leaves the card without a function, and widget launches
        // override even that.
        boolean hasFunction =
                !(resultModel == null || resultModel.type == 6);
        if (fromIconWidget) {
            hasFunction = true;
        }

        String strFunction = getString(R.string.boost_tag_onetap_boost_result_more_func);
        CharSequence strResult;
        if (hasResult) {
            long bytes = (long) (cleanModel.getReleaseMemory() * 1024.0f * 1024.0f);
            String value = SizeFormatter.format(bytes, 1);
            strResult = String.format(getString(R.string.boost_tag_onetap_clean_result), value);
            strResult = Html.fromHtml(strResult.toString());
        } else {
            strResult = getString(R.string.boost_tag_widget_clear_memory_shortcut_10s);
        }

        resultView.setResultText(strResult, hasFunction ? null : strFunction);
        if (!hasFunction && !fromIconWidget) {
            clickable = true;
            resultView.setRightIconVisible(View.VISIBLE);
        }
        resultView.setVisibility(View.VISIBLE);

        // With a function, the scan interval and maximum wait replace boostDuration and
        // shortDelay; without one, only longDelay changes.
        if (hasFunction) {
            boostDuration = AccTimingConfig.getScanIntervalMs();
            shortDelay = AccTimingConfig.getMaxWaitMs();
        } else {
            longDelay = AccTimingConfig.getTimeoutMs();
        }

        Drawable icon = null;
        CharSequence description = null;
        if (hasFunction) {
            if (!fromIconWidget) {
                icon = resultModel.getIcon();
                description = resultModel.getTitle();
            } else {
                icon = getResources().getDrawable(R.drawable.boost_tag_onetap_shortcut);
                description = getString(R.string.boost_tag_onetap_replace_recommend_text);
            }
        }

        // The slide direction follows iconBelow from layoutIcon. ResultAnimListener gets the same
        // hasFunction flag to pick its hide delay.
        resultView.setResultData(200, boostDuration, 700, description, null, icon);
        resultView.setAnimListener(new ResultAnimListener(this, hasFunction));
        resultView.slideIn(iconBelow);
    }

    /**
     * Fades the card over 200 ms; ExitAnimListener posts the exit message when the fade ends.
     */
    final void hideResult() {
        resultView.fadeOut(200, new ExitAnimListener(this));
    }

    /**
     * Fades the background over 300 ms, and ColorBgAnimListener hides it at the end. The result
     * message is scheduled on its own, after AccTimingConfig's minimum interval, not after the
     * fade ends.
     */
    final void fadeOutBackground() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(colorBgView, "alpha", 1f, 0);
        anim.setDuration(300);
        anim.addListener(new ColorBgAnimListener(this));
        anim.start();

        long duration = AccTimingConfig.getMinIntervalMs();
        handler.sendEmptyMessageDelayed(ActivityHandler.MESSAGE_SHOW_RESULT, duration);
    }

    /**
     * Back, onStop, the result fade-out and a click can all post exit, so finish and the exit
     * transition run once.
     */
    final void finishSafely() {
        if (!finishCalled) {
            finishCalled = true;
            finish();
            ComponentUtils.overridePendingTransition(this);
        }
    }

    /**
     * Taps are ignored until clickable is set. A tap on the card runs the result's action with
     * argument 1, if a result exists, and then exits.
     */
    @Override
    public void onClick(View v) {
        if (!clickable) {
            return;
        }

        if (v.getId() == R.id.onetap_result_view) {
            if (resultModel != null) {
                resultModel.startAction(this, 1);
            }
            handler.sendEmptyMessage(ActivityHandler.MESSAGE_EXIT);
        }
    }

    private void logDebug(String message) {
    }

    /**
     * Turns statistics on and reports the start with field s set to 0.
     */
    private void reportStart() {
        setStatEnabled(true);
        Bundle bundle = new Bundle();
        bundle.putByte("s", (byte)0);
        reportStat(bundle);
    }
}
