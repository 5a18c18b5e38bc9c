/*
 * Builds and posts the low-battery saver notification. startProcessScan starts a scan whose result
 * reaches StandbyProcessListener, which adds checked processes to pendingCount and calls
 * notifyLowBattery with a shortlist. notifyLowBattery picks a layout from the cloud-configured
 * scheme, fills in texts or app icons, and records the show time only when the helper reports
 * success. isCooldownElapsed and canShowNotification gate showing on the last show time and on
 * three packages being absent. The static style fields and the stored scheme type carry state
 * between calls, so the title texts alternate from one notification to the next.
 */
package com.alterel.function.power.acc.standby;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.nornelia.cmclean.R;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.boost.powerengine.scan.PowerProcessRequest;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.ProcessOptions;
import com.alterel.cloudconfig.BoostPowerConfig;
import com.alterel.cloudconfig.FeatureSwitchConfig;
import com.alterel.function.boost.engine.BoostLauncher;
import com.alterel.function.boost.boostengine.BoostTaskIds;
import com.alterel.function.power.acc.ui.AppStandbyMainActivity;
import com.alterel.function.stats.PushStatEvent;
import com.alterel.notification.normal.NotifyContent;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.notification.NotificationHelper;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.receiver.BatteryInfoReceiver;
import com.alterel.util.PackageUtils;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class AppStandbyNotifier {
    /**
     * Overwritten by the text-filling methods with the style chosen for the next notification.
     */
    public static int titleStyle = 2;
    /**
     * Overwritten by notifyLowBattery with the scheme it used.
     */
    public static int batteryMode = 1;
    public static int threshold = 20;

    /**
     * normalStyle is stored after the b1 texts are shown and altStyle after the b2 texts;
     * defaultStyle is the fallback passed to the cloud config.
     */
    private final int normalStyle = 2;
    private final int altStyle = 1;
    private final int defaultStyle = 2;

    private Context context;
    /**
     * StandbyProcessListener raises this once per checked process, the b1 title shows it, and both
     * text-filling methods reset it to zero.
     */
    int pendingCount = 0;
    /**
     * A single list reused across calls: loadProcessIcons clears it, refills it and returns this
     * same instance.
     */
    List<Bitmap> iconBitmaps = new ArrayList<>();

    public AppStandbyNotifier(Context context) {
        this.context = context;
    }

    /**
     * A stored time of zero means the notification was never shown, so it may show now. For
     * example, 1.5 days after the last show gives 129,600,000 ms, which is below the default
     * 172,800,000 ms, so the result is false; with delete way 1 the limit is 86,400,000 ms, so the
     * result is true.
     */
    public boolean isCooldownElapsed() {
        long lastShowTime = AlteRelPrefs.getInstance(context).getPrefsLowBatteryShowTimeLast();
        if (lastShowTime == 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        int deleteWay = AlteRelPrefs.getInstance(context).getPrefsLowBatteryDeleteWay();
        long cooldownInterval = 2 * 24L * 60 * 60 * 1000;
        // delete way 1 shortens the wait to one day
        switch (deleteWay) {
            case 1:
                cooldownInterval = 1 * 24L * 60 * 60 * 1000;
                break;
        }
        long elapsed = now - lastShowTime;
        return elapsed >= cooldownInterval;
    }

    /**
     * True only when the cooldown has elapsed and none of the three listed packages is installed.
     */
    public boolean canShowNotification(int appCount) {
        return isCooldownElapsed()
                && !PackageUtils.isInstalled("com.alterel.mguard")
                && !PackageUtils.isInstalled("com.alterel.mguard_cn")
                && !PackageUtils.isInstalled("com.alterel.security");
    }

    /**
     * Does nothing while the power feature switch is off. Scheme 1 shows an icon-row layout, and
     * any other scheme shows a text-and-button layout with its texts carried in NotifyContent.
     */
    public void notifyLowBattery(List<ProcessModel> list) {
        if (FeatureSwitchConfig.isPowerFeatureOn()) {
            int currentBattery = AlteRelPrefs.getInstance(
                    MoSecurityApplication.getInstance().getApplicationContext()).getCurrentBatteryPercentage();

            Intent clickIntent =
                    AppStandbyMainActivity.createIntent(context, 2);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent but
            // replaces its extras with this intent's.
            PendingIntent clickPendingIntent = PendingIntent.getActivity(context, 0, clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            // The scheme comes from cloud config with a fallback of 2 and is kept in the static
            // batteryMode.
            int customize = getNotifyScheme();
            batteryMode = customize;

            if (customize != 1) {
                RemoteViews customContentView = new RemoteViews(context.getPackageName(),
                        R.layout.notifycation_low_battery_saver_scheme_b);
                customContentView.setTextViewText(R.id.cpu_toast_right_icon, context.getString(
                        R.string.boost_tag_notify_low_battery_save));
                customContentView.setOnClickPendingIntent(R.id.cpu_toast_right_icon, clickPendingIntent);

                // Dismissing the notification broadcasts this action to BatteryInfoReceiver.
                // FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent before a new one is
                // made.
                Intent deleteIntent = new Intent(context, BatteryInfoReceiver.class);
                deleteIntent.setAction("action_low_battery_notification_delete");
                PendingIntent contentIntent2 = PendingIntent.getBroadcast(context, 0,
                        deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                NotificationSetting setting = new NotificationSetting();
                // Both branches post under id 260, so a new low-battery notification replaces the
                // previous one.
                setting.notifyId = 260;
                setting.priority = 3;
                setting.layoutStyle = 1;
                setting.autoCancel = true;

                NotifyContent content = new NotifyContent();
                // Picks the alternating title pair, stores the next style and resets pendingCount
                // to zero.
                fillNotifyTexts(content);
                content.type = 2;
                content.clickIntent = clickIntent;
                content.deletePendingIntent = contentIntent2;
                content.ticker = context.getString(R.string.boost_tag_notify_low_battery_save);
                content.buttonIconRes = R.drawable.power_saver_tag_notify;

                boolean done = NotificationHelper.getInstance().showNotification(setting, content, customContentView);
                // The show time is saved only when posting succeeds, so a failed post does not
                // start the cooldown.
                if (done) {
                    AlteRelPrefs.getInstance(context).setPrefsLowBatteryShowTimeLast(
                            System.currentTimeMillis());
                    PushStatEvent.create((byte) 3).report();
                }
            } else {
                RemoteViews customContentView = new RemoteViews(context.getPackageName(),
                        R.layout.notification_low_battery_saver);
                customContentView.setImageViewResource(R.id.icon, R.drawable.main_icon_48_danger);
                customContentView.setTextViewText(R.id.title, context.getString(
                        R.string.boost_tag_notify_low_battery_title, currentBattery));
                customContentView.setOnClickPendingIntent(R.id.btn_change, clickPendingIntent);

                // Both the app's target SDK and the running device must be at Lollipop (API 21) or
                // above for the alternate background text view to be shown.
                boolean hasMoreText = (MoSecurityApplication.getInstance().getApplicationInfo().targetSdkVersion >=
                        Build.VERSION_CODES.LOLLIPOP && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP));
                if (hasMoreText) {
                    customContentView.setViewVisibility(R.id.push_background_tv, View.GONE);
                    customContentView.setViewVisibility(R.id.push_background_m_tv, View.VISIBLE);
                } else {
                    customContentView.setViewVisibility(R.id.push_background_tv, View.VISIBLE);
                    customContentView.setViewVisibility(R.id.push_background_m_tv, View.GONE);
                }

                // customize is 1 in this branch, so fillNotifyViews takes its icon path with up to
                // five app icons.
                fillNotifyViews(customContentView, loadProcessIcons(list), customize);
                Intent deleteIntent = new Intent(context, BatteryInfoReceiver.class);
                deleteIntent.setAction("action_low_battery_notification_delete");
                PendingIntent contentIntent2 = PendingIntent.getBroadcast(context, 0,
                        deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                NotifyContent content = new NotifyContent();
                content.type = 1;
                content.clickIntent = clickIntent;
                content.deletePendingIntent = contentIntent2;
                NotificationSetting setting = new NotificationSetting();
                setting.autoCancel = true;
                setting.notifyId = 260;

                if (NotificationHelper.getInstance().showNotification(setting, content, customContentView)) {
                    AlteRelPrefs.getInstance(context).setPrefsLowBatteryShowTimeLast(System.currentTimeMillis());
                    PushStatEvent.create((byte) 3).report();
                }
            }
        }
    }

    public int getNotifyScheme() {
        return BoostPowerConfig.getLowBatteryNotificationType(defaultStyle);
    }

    /**
     * The condition i <= 4 caps the scan at the first five processes, and null icons are skipped.
     * For example, six processes with one missing icon among the first five give four bitmaps.
     */
    private List<Bitmap> loadProcessIcons(List<ProcessModel> list) {
        if (iconBitmaps.size() > 0) {
            iconBitmaps.clear();
        }

        for (int i = 0; i < list.size() && i <= 4; i++) {
            ProcessModel model = list.get(i);
            String pkgName = model.getPkgName();
            Bitmap it = BitmapLoader.getInstance().getAppIcon(pkgName);
            if (it != null) {
                iconBitmaps.add(it);
            }
        }
        return iconBitmaps;
    }

    /**
     * Style 2 sets the alternating title and subtitle like fillNotifyTexts and resets
     * pendingCount. Any other style fills icon slots 1 to 5 by count and always shows slot 6. A
     * null list counts as zero icons; with three icons, slots 1 to 3 are set and slots 4 and 5 are
     * left as the layout has them.
     */
    public void fillNotifyViews(RemoteViews cvs, List<Bitmap> iconList, int style) {
        int cur = iconList == null ? 0 : iconList.size();
        if (style == 2) {
            int currentBattery = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()
                    .getApplicationContext()).getCurrentBatteryPercentage();
            titleStyle = AlteRelPrefs.getInstance(context).getLastTimeSchemeType();
            // The stored type flips on every call: a stored 1 shows the b1 texts and stores 2, and
            // the next call shows the b2 texts and stores 1.
            if (titleStyle == 1) {
                cvs.setTextViewText(R.id.cpu_toast_title, context.getString(
                        R.string.boost_tag_notify_low_battery_title_b1_1, pendingCount));
                cvs.setTextViewText(R.id.cpu_toast_subtitle,
                        context.getString(R.string.boost_tag_notify_low_battery_title_b1_2, currentBattery));
                titleStyle = normalStyle;
            } else {
                cvs.setTextViewText(R.id.cpu_toast_title, context.getString(
                        R.string.boost_tag_notify_low_battery_title_b2_1, currentBattery));
                cvs.setTextViewText(R.id.cpu_toast_subtitle,
                        context.getString(R.string.boost_tag_notify_low_battery_title_b2_2));
                titleStyle = altStyle;
            }

            AlteRelPrefs.getInstance(context).setLastTimeSchemeType(titleStyle);
            pendingCount = 0;
        } else {
            if (cur > 0) {
                setIconOrHide(cvs, R.id.notify_icon1, iconList.get(0));
            }
            if (cur > 1) {
                setIconOrHide(cvs, R.id.notify_icon2, iconList.get(1));
            }
            if (cur > 2) {
                setIconOrHide(cvs, R.id.notify_icon3, iconList.get(2));
            }
            if (cur > 3) {
                setIconOrHide(cvs, R.id.notify_icon4, iconList.get(3));
            }
            if (cur > 4) {
                setIconOrHide(cvs, R.id.notify_icon5, iconList.get(4));
            }
            cvs.setViewVisibility(R.id.notify_icon6, View.VISIBLE);
        }
    }

    /**
     * Shows the slot with its bitmap when one is given and hides it otherwise. Any exception while
     * setting the bitmap also hides the slot.
     */
    public static void setIconOrHide(RemoteViews customContentView, int resId, Bitmap b) {
        try {
            if (b != null) {
                customContentView.setViewVisibility(resId, View.VISIBLE);
                customContentView.setImageViewBitmap(resId, b);
            } else {
                customContentView.setViewVisibility(resId, View.GONE);
            }
        } catch (Exception e) {
            customContentView.setViewVisibility(resId, View.GONE);
        }
    }

    /**
     * The scan runs as the process task with the cloud mode read by the launcher, and its result
     * goes to a StandbyProcessListener bound to this notifier.
     */
    public void startProcessScan() {
        PowerProcessRequest request = new PowerProcessRequest();
        request.scanType = BoostTaskIds.TASK_PROCESS;
        ProcessOptions options = new ProcessOptions();
        options.enabled = true;
        options.scanType = BoostTaskIds.TASK_PROCESS;
        BoostLauncher launcher = new BoostLauncher(1, context);
        options.cloudMode = launcher.readCloudMode(true);
        request.scanOptions.put(request.scanType, options);
        launcher.startBoost(options, new StandbyProcessListener(this));
    }

    /**
     * Writes the same alternating pair as fillNotifyViews into the content's text and subText. The
     * b1 text uses pendingCount and the battery percentage, while the b2 text uses only the
     * percentage.
     */
    private void fillNotifyTexts(NotifyContent content) {
        int currentBattery = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()
                .getApplicationContext()).getCurrentBatteryPercentage();
        titleStyle = AlteRelPrefs.getInstance(context).getLastTimeSchemeType();
        if (titleStyle == 1) {
            content.text = context.getString(R.string.boost_tag_notify_low_battery_title_b1_1, pendingCount);
            content.subText = context.getString(R.string.boost_tag_notify_low_battery_title_b1_2, currentBattery);
            titleStyle = normalStyle;
        } else {
            content.text = context.getString(R.string.boost_tag_notify_low_battery_title_b2_1, currentBattery);
            content.subText = context.getString(R.string.boost_tag_notify_low_battery_title_b2_2);
            titleStyle = altStyle;
        }
        AlteRelPrefs.getInstance(context).setLastTimeSchemeType(titleStyle);
        pendingCount = 0;
    }
}
