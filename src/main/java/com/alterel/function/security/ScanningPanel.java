/*
 * Controls the scanning panel. The constructor finds the views, shows either the shield or the
 * rotating circle depending on a heuristic-scan preference, and starts the shield animation, whose
 * callback sets animationDone. startScanAnimation then spins the light image and starts a thread
 * that waits for animationDone and posts message 1 to the handler. That message makes the panel
 * visible and, when hasPackage was false, calls the listener's onScanFinished. stopScanning
 * detaches the listener and releases the shield.
 */
package com.alterel.function.security;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.nornelia.cmclean.R;
import com.alterel.function.security.widget.ScanFinishListener;
import com.alterel.function.security.widget.ScanningShieldView;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.ui.widget.ShadowText;
import com.alterel.util.DeviceUtils2;
import com.alterel.util.DisplayUtils;

/**
 * 安全扫描页面上扫描面板布局的控制类
 *
 */
public class ScanningPanel
{
    // 所在的Activity类，用于获取Context和页面状态
    Activity activity;

    // 扫描状态回调函数，当扫描结束时调用
    ScanningPanelListener listener;

    // 盾牌扫描控件
    private ScanningShieldView shieldView;

    // 顺时针转动动画
    private Animation circleAnimation;

    // 顺时针动画所在View
    private ImageView lightImage;

    /**
     * The large percentage label; it starts at "0" with a "%" unit and is updated by setProgress.
     */
    private ShadowText shadowText;

    // 扫描面板根View
    private View panelView;

    // 面板背景，用于设置背景色
    private View panelBackground;

    /**
     * The layout passed in by the owner; every view is looked up inside it.
     */
    private View rootView;

    // 完成标志位
    boolean animationDone = false;

    // Handler，接收消息
    Handler handler = new ScanningPanelHandler(this);

    private int progressValue = 0;

    /**
     * Must run on a thread with a Looper, because the handler field is created with the default
     * Handler constructor before this body runs and binds to the constructing thread's looper.
     */
    public ScanningPanel(Activity activity, View rootView, ScanningPanelListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        this.rootView = rootView;

        initViews();
        setupShield();
    }

    // 初始化各个控件
    private void initViews()
    {
        // Both fields look up the same id, so panel visibility and background colour act on one
        // view.
        panelView = rootView.findViewById(R.id.layout_scanning_panel);
        panelBackground = rootView.findViewById(R.id.layout_scanning_panel);
        shieldView = (ScanningShieldView) rootView.findViewById(R.id.scanning_shield_view);
        View circleView = rootView.findViewById(R.id.scanning_circle_view);
        lightImage = (ImageView) rootView.findViewById(R.id.scanning_light_Iv);

        circleAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.scan_circle);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the circle's rotation speed constant through each turn.
        circleAnimation.setInterpolator(lin);

        shadowText = (ShadowText) rootView.findViewById(R.id.shadow_text);
        // 设置尺寸
        shadowText.setMaxTextSize(DeviceUtils2.dipToPx(activity, 54f));
        shadowText.setNumber("0");
        shadowText.setUnit("%");

        // 文字背景色改为白色
        shadowText.setShadowTextBackgroundColor(activity.getResources().getColor(R.color.white));

        // 设置控件的可见性
        if (AlteRelPrefs.getInstance(activity).isCmSecurityScanHeuristicEnable())
        {
            // With the heuristic scan preference on, the rotating circle replaces the shield;
            // otherwise the shield shows and the circle is hidden.
            shieldView.setVisibility(View.GONE);
            circleView.setVisibility(View.VISIBLE);
        }
        else
        {
            shieldView.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.GONE);
        }
    }

    // 启动盾牌扫描动画
    private void setupShield()
    {
        System.currentTimeMillis();
        // The shield size is 190 dip converted to pixels, and it is passed to the shield view
        // along with the screen width.
        int size = DeviceUtils2.dipToPx(activity, 190f);
        // This callback only sets animationDone, which the wait thread started in
        // startScanAnimation polls.
        ScanningPanelCallback callback = new ScanningPanelCallback(this);
        this.startShieldAnimation(callback, R.drawable.security_main_scan_icon,
                R.drawable.security_main_scan_cover_icon,
                size, DisplayUtils.getScreenWidth());
    }

    /**
     * 启动扫描闪光动画及结束扫描的回调接口
     * @param hasPackage
     */
    public void startScanAnimation(boolean hasPackage)
    {
        lightImage.startAnimation(circleAnimation);// 开始动画（顺时针转动）

        // The thread polls animationDone every 100 ms for about ten seconds and, once it is set,
        // posts hasPackage to the handler. If it is never set, no message is sent and the listener
        // is never called.
        ScanningPanelWaitThread th = new ScanningPanelWaitThread(this, "SecurityScanningPanel_start", hasPackage);
        th.start();
    }

    /**
     * 启动闪烁动画，并在动画结束后进行回调。
     * @param callback
     * @param iconResId
     * @param coverIconResId
     * @param size
     * @param screenSize
     */
    public void startShieldAnimation(ScanningShieldCallback callback, int iconResId, int coverIconResId, int size, int screenSize)
    {
        shieldView.startScan(callback, iconResId, coverIconResId, size,
                screenSize);
    }

    /**
     * @return the shieldView
     */
    public ScanningShieldView getShieldView()
    {
        return shieldView;
    }

    /**
     * 设置扫描百分比
     * @param progress
     */
    public void setProgress(float progress)
    {
        if (shieldView != null)
            shieldView.setPercent(progress);
        if (shadowText != null)
        {
            // Progress is a 0–1 fraction, so 0.456 is shown as 45 because the cast truncates.
            int percent = (int) (progress * 100);
            shadowText.setNumber(String.valueOf(percent));
        }
    }

    public void stopScanning()
    {
        // Clearing the listener first means a finish message still queued in the handler no longer
        // triggers onScanFinished.
        listener = null;
        lightImage.clearAnimation();

        if (shieldView != null)
            shieldView.release();
    }

    public void setShieldStatus(int status)
    {
        if (shieldView != null)
            shieldView.addDot(status);
    }

    public void setPanelBackgroundColor(int color)
    {
        panelBackground.setBackgroundColor(color);
    }

    public void setTwinklingFinishedCallback(ScanFinishListener callback)
    {
        // A null callback leaves any callback set earlier in place.
        if (callback != null)
            shieldView.setAllTwinklingFinishedCallback(callback);
    }

    // 确保面板是可见的
    public void showPanel()
    {
        // Only a GONE panel is made visible; an INVISIBLE one is left as it is. ensurePanelVisible
        // below does the same.
        if (panelView != null && panelView.getVisibility() == View.GONE)
            panelView.setVisibility(View.VISIBLE);
    }

    // 确保面板状态为可见
    public void ensurePanelVisible()
    {
        if (panelView != null && panelView.getVisibility() == View.GONE)
            panelView.setVisibility(View.VISIBLE);
    }
}
