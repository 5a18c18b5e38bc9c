/*
 * Builds and posts the app's notifications, either as plain system notifications or through one of
 * several custom RemoteViews layouts chosen by the setting's layoutStyle. postNotification is the
 * entry point: style 1 goes to showSystemNotification, and other styles go to a layout builder and
 * then showNotification. Both paths first pass sendNotification, which applies OEM gating and
 * hands the setting to the INotifyManager service fetched over IPC. Icon choice depends on
 * isMaterialStyle, which only postNotification sets. scheduleCancel and CancelRunnable share
 * pendingRunnables to cancel a notification after a delay on the application handler.
 */
package com.alterel.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import java.lang.reflect.Field;

import com.nornelia.cmclean.R;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.notification.normal.NotifyContent;
import com.alterel.synipc.INotifyManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.alterel.util.CommonLog;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.update.OemChecker;

public class NotificationHelper {
    /**
     * Eagerly created single instance; the constructor is private, so getInstance is the only way
     * to reach it.
     */
    private static NotificationHelper sInstance = new NotificationHelper();
    /**
     * Maps a notification id to the one CancelRunnable currently posted for it; package-visible so
     * CancelRunnable can remove its own entry once it has run.
     */
    SparseArray<Runnable> pendingRunnables = new SparseArray<>();
    /**
     * Set to true by postNotification on API 21 and above and never cleared. It selects the
     * material background views in layouts 01, 02 and 04 and the material icons in
     * getIconResource, so showNotification calls made before any postNotification see false.
     */
    private boolean isMaterialStyle = false;


    private NotificationHelper() {}

    public static NotificationHelper getInstance() {
        return sInstance;
    }

    /**
     * Asks the IPC notification service to remove entries registered under the given key; nothing
     * happens when the service is unavailable, and a RemoteException is dropped.
     */
    public void cancelByKey(String key) {
        try {
            INotifyManager notifyManager = (INotifyManager)IpcServiceManager.getInstance()
                    .getService(IpcServiceRegistry.notifyManagerName);
            if (notifyManager != null) {
                notifyManager.removeByPackage(key);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Gate that every posting path passes before anything is shown. On OEM builds, unless
     * skipOemCheck is set, it refuses and logs the id when free notifications are disallowed or
     * the setting is not allowedOnOem. Otherwise the service's applySetting result decides; a
     * missing service or a RemoteException yields false, so nothing is posted.
     */
    private boolean sendNotification(NotificationSetting setting) {
        if (!setting.skipOemCheck && OemChecker.isOemBuild()) {
            if (!OemChecker.isFreeNotifyAllowed()) {
                CommonLog.logCommon("OEM Blocked free notification id: " + setting.notifyId);
                return false;
            }

            if (!setting.allowedOnOem) {
                CommonLog.logCommon("OEM Blocked notification id: " + setting.notifyId);
                return false;
            }
        }

        try {
            INotifyManager notifyManager = (INotifyManager)IpcServiceManager.getInstance()
                    .getService(IpcServiceRegistry.notifyManagerName);
            if (notifyManager != null) {
                return notifyManager.applySetting(setting);
            }
        } catch (RemoteException e) {
        }

        return false;
    }

    private void reportSetting(final NotificationSetting setting, final NotifyContent content) {
        if ((content != null)) {
            if (setting.notifyType == 2 && setting.notifyId >= 12304 && setting.notifyId <= 12441) {
            } else if (setting.notifyId != 1281) {
            }
        }
    }

    /**
     * Cancels through the IPC service rather than the system NotificationManager, and
     * CancelRunnable relies on this; with no service or on a RemoteException nothing is cancelled.
     */
    public void cancelNotification(int nid) {
        try {
            INotifyManager notifyManager = (INotifyManager)IpcServiceManager.getInstance()
                    .getService(IpcServiceRegistry.notifyManagerName);
            if (notifyManager != null) {
                notifyManager.cancelNotification(nid);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Posts a notification whose content view is the supplied RemoteViews, which may be null.
     * Content needs clickIntent or contentIntent because buildContentIntent uses one of them.
     * Returns true once the post is attempted, even if notifySafely swallowed a SecurityException.
     */
    public boolean showNotification(NotificationSetting setting, NotifyContent content, RemoteViews remoteviews) {
        if (setting == null || content == null || (content.clickIntent == null && content.contentIntent == null)) {
            return false;
        }

        if (!sendNotification(setting)) {
            return false;
        }

        // The extra must be added before buildContentIntent so the PendingIntent created from
        // clickIntent carries it.
        if (content.clickIntent != null) {
            content.clickIntent.putExtra("notify_style_type", (byte)1);
        }
        Context context = MoSecurityApplication.getInstance();
        NotificationManager notificationmanager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = buildNotification(context, content, setting.highPriority, setting.postImmediately);
        // useDefault is true here, so types 1 and 2 get the material icon when isMaterialStyle is
        // set and the danger fallback otherwise.
        notification.icon = getIconResource(content.type, false, true);
        notification.contentIntent = buildContentIntent(context, content);
        notification.tickerText = content.ticker;
        notification.contentView = remoteviews;
        // Below API 21 the extra posts go through the IPC service, and postDelay there first
        // applies postDelayValue as a setting and then posts a simple title and text notification.
        // On API 21 and above only postDelay has an effect: it reuses the custom view as the
        // heads-up view.
        if ((setting.postImmediately || setting.postDelay) && (Build.VERSION.SDK_INT < 21)) {
            try {
                INotifyManager notifyManager = (INotifyManager)IpcServiceManager.getInstance()
                        .getService(IpcServiceRegistry.notifyManagerName);
                if (notifyManager != null) {
                    if (setting.postImmediately) {
                        notifyManager.postNotification(setting.notifyId, content.postMessage, content.postIconRes, content.postPackage, content.clickIntent);
                    }

                    if (setting.postDelay) {
                        notifyManager.applySetting(setting.postDelayValue);
                        notifyManager.postSimpleNotification(setting.notifyId, content.title, content.text, content.clickIntent);
                    }
                }
            } catch (RemoteException e) {
            }
        } else if (setting.postDelay) {
            setHeadsUpView(remoteviews, notification);
        }

        notifySafely(notificationmanager, setting.notifyId, notification);
        reportSetting(setting, content);
        return true;
    }

    @SuppressLint("NewApi")
    private void setHeadsUpView(RemoteViews remoteviews, Notification notification) {
        if (null != remoteviews && null != notification) {
            if (Build.VERSION.SDK_INT >= 21) {
                notification.headsUpContentView = remoteviews;
            }
        }
    }

    /**失败返回false**/
    public boolean postNotification(NotificationSetting setting, NotifyContent content) {
        // Same validation as showNotification, repeated here because layout style 1 never reaches
        // that method.
        if (setting == null || content == null || (content.clickIntent == null && content.contentIntent == null)) {
            return false;
        }
        RemoteViews remoteviews = null;
        // Setting the flag before any layout or icon is chosen makes the builders below, and all
        // later calls, pick the API 21 variants.
        if (Build.VERSION.SDK_INT >= 21) {
            isMaterialStyle = true;
        }
        // Style 1 is the plain system notification, and styles 2 to 6 each map to one layout
        // builder. Any other value leaves remoteviews null, so showNotification posts with a null
        // contentView. Example: layoutStyle 4 builds notification_layout_03_white through
        // buildWhiteLayout03.
        if (setting.layoutStyle == 1) {
            if (!sendNotification(setting)) {
                return false;
            }

            if (content.clickIntent != null) {
                content.clickIntent.putExtra("notify_style_type", (byte)1);
            }
            showSystemNotification(setting.notifyId, content, setting.highPriority, setting.postImmediately, setting.postDelay);
            reportSetting(setting, content);
            return true;
        }else {
            if (setting.layoutStyle == 2) {
                remoteviews = buildLayout01(content);
            } else if (setting.layoutStyle == 3) {
                remoteviews = buildLayout02(content);
            } else if (setting.layoutStyle == 4) {
                remoteviews = buildWhiteLayout03(content);
            } else if (setting.layoutStyle == 5) {
                remoteviews = buildBlackLayout04(content);
            } else if (setting.layoutStyle == 6) {
                remoteviews = buildWhiteLayout05(content);
            }
            return showNotification(setting, content, remoteviews);
        }
    }

    /**
     * An empty title or text hides its view, and the app icon shows only when text is present and
     * appIcon is non-null. The logo comes from iconUri, else iconBitmap, else the non-default
     * resource icon for the type. Button text is hidden when empty, and the button image is hidden
     * when buttonIconRes is not positive.
     */
    private RemoteViews buildBlackLayout04(NotifyContent notifyContent) {
        String packageName = MoSecurityApplication.getInstance().getPackageName();
        RemoteViews layout04 =
                new RemoteViews(packageName, R.layout.notification_layout_04_black);
        if (isMaterialStyle) {
            layout04.setViewVisibility(R.id.push_background_tv, View.GONE);
            layout04.setViewVisibility(R.id.push_background_m_tv, View.VISIBLE);
        } else {
            layout04.setViewVisibility(R.id.push_background_tv, View.VISIBLE);
            layout04.setViewVisibility(R.id.push_background_m_tv, View.GONE);
        }
        if (!TextUtils.isEmpty(notifyContent.title)) {
            layout04.setTextViewText(R.id.content_title, notifyContent.title);
        } else {
            layout04.setViewVisibility(R.id.content_title, View.GONE);
        }
        if (!TextUtils.isEmpty(notifyContent.text)) {
            layout04.setTextViewText(R.id.content_text, notifyContent.text);
            if(notifyContent.appIcon == null){
                layout04.setViewVisibility(R.id.game_icon, View.GONE);
            }else {
                layout04.setImageViewBitmap(R.id.game_icon, notifyContent.appIcon);
            }
        } else {
            layout04.setViewVisibility(R.id.game_icon, View.GONE);
            layout04.setViewVisibility(R.id.content_text, View.GONE);
        }
        if (notifyContent.iconUri != null) {
            layout04.setImageViewUri(R.id.notif_logo_iv, notifyContent.iconUri);
        } else if (notifyContent.iconBitmap != null) {
            layout04.setImageViewBitmap(R.id.notif_logo_iv, notifyContent.iconBitmap);
        } else {
            layout04.setImageViewResource(R.id.notif_logo_iv , getIconResource(notifyContent.type,false, false));
        }
        // 下一步icon
        if (!TextUtils.isEmpty(notifyContent.buttonText)) {
            layout04.setTextViewText(R.id.boost_btn_text, notifyContent.buttonText);
        } else {
            layout04.setViewVisibility(R.id.boost_btn_text, View.GONE);
        }
        if(notifyContent.buttonIconRes > 0) {
            layout04.setImageViewResource(R.id.boost_btn_drawable, notifyContent.buttonIconRes);
        } else {
            layout04.setViewVisibility(R.id.boost_btn_drawable, View.GONE);
        }
        return layout04;
    }

    /**
     * White layout with no background switch and no button; title, text, app icon and logo follow
     * the same rules as buildBlackLayout04.
     */
    private RemoteViews buildWhiteLayout03(NotifyContent notifyContent) {
        String packageName = MoSecurityApplication.getInstance().getPackageName();
        RemoteViews layout03 =
                new RemoteViews(packageName, R.layout.notification_layout_03_white);
        if (!TextUtils.isEmpty(notifyContent.title)) {
            layout03.setTextViewText(R.id.notify_content_title, notifyContent.title);
        } else {
            layout03.setViewVisibility(R.id.notify_content_title, View.GONE);
        }
        if(!TextUtils.isEmpty(notifyContent.text)){
            layout03.setTextViewText(R.id.notify_content_text, notifyContent.text);
            if(notifyContent.appIcon == null){
                layout03.setViewVisibility(R.id.abnormal_app_icon, View.GONE);
            }else {
                layout03.setImageViewBitmap(R.id.abnormal_app_icon, notifyContent.appIcon);
            }
        } else {
            layout03.setViewVisibility(R.id.notify_content_text, View.GONE);
            layout03.setViewVisibility(R.id.abnormal_app_icon, View.GONE);
        }

        if(notifyContent.iconUri != null){
            layout03.setImageViewUri(R.id.notify_icon, notifyContent.iconUri);
        } else if(notifyContent.iconBitmap != null){
            layout03.setImageViewBitmap(R.id.notify_icon, notifyContent.iconBitmap);
        } else{
            layout03.setImageViewResource(R.id.notify_icon, getIconResource(notifyContent.type, false, false));
        }
        return layout03;
    }

    /**
     * Unlike the other builders, a Uri is used only when its path is non-empty; otherwise the logo
     * falls back to iconBitmap, then to the type's resource icon. No app icon or button views are
     * set.
     */
    private RemoteViews buildWhiteLayout05(NotifyContent notifyContent) {
        String packageName = MoSecurityApplication.getInstance().getPackageName();
        RemoteViews layout05 =
                new RemoteViews(packageName, R.layout.notification_layout_05_white);
        if (!TextUtils.isEmpty(notifyContent.title)) {
            layout05.setTextViewText(R.id.notify_content_title, notifyContent.title);
        } else {
            layout05.setViewVisibility(R.id.notify_content_title, View.GONE);
        }
        if(!TextUtils.isEmpty(notifyContent.text)){
            layout05.setTextViewText(R.id.notify_content_text, notifyContent.text);
        } else {
            layout05.setViewVisibility(R.id.notify_content_text, View.GONE);
        }

        if (notifyContent.iconUri != null && !TextUtils.isEmpty(notifyContent.iconUri.getPath())) {
            layout05.setImageViewUri(R.id.notify_icon, notifyContent.iconUri);
        } else if (notifyContent.iconBitmap != null) {
            layout05.setImageViewBitmap(R.id.notify_icon, notifyContent.iconBitmap);
        } else {
            layout05.setImageViewResource(R.id.notify_icon, getIconResource(notifyContent.type, false, false));
        }
        return layout05;
    }

    /**
     * Like buildBlackLayout04 without the app icon; the button uses clean_text and clean_btn.
     */
    private RemoteViews buildLayout02(NotifyContent notifyContent) {
        String packageName = MoSecurityApplication.getInstance().getPackageName();
        RemoteViews layout02 =
                new RemoteViews(packageName, R.layout.notification_layout_02);
        if (isMaterialStyle) {
            layout02.setViewVisibility(R.id.push_background_tv, View.GONE);
            layout02.setViewVisibility(R.id.push_background_m_tv, View.VISIBLE);
        } else {
            layout02.setViewVisibility(R.id.push_background_tv, View.VISIBLE);
            layout02.setViewVisibility(R.id.push_background_m_tv, View.GONE);
        }
        if (!TextUtils.isEmpty(notifyContent.title)) {
            layout02.setTextViewText(R.id.content_title, notifyContent.title);
        } else {
            layout02.setViewVisibility(R.id.content_title, View.GONE);
        }
        if (!TextUtils.isEmpty(notifyContent.text)) {
            layout02.setTextViewText(R.id.content_text, notifyContent.text);
        } else {
            layout02.setViewVisibility(R.id.content_text, View.GONE);
        }
        if (notifyContent.iconUri != null) {
            layout02.setImageViewUri(R.id.notif_logo_iv, notifyContent.iconUri);
        } else if (notifyContent.iconBitmap != null) {
            layout02.setImageViewBitmap(R.id.notif_logo_iv, notifyContent.iconBitmap);
        } else {
            layout02.setImageViewResource(R.id.notif_logo_iv , getIconResource(notifyContent.type,false, false));
        }
        // 下一步icon
        if(!TextUtils.isEmpty(notifyContent.buttonText)) {
            layout02.setTextViewText(R.id.clean_text, notifyContent.buttonText);
        } else {
            layout02.setViewVisibility(R.id.clean_text, View.GONE);
        }
        if(notifyContent.buttonIconRes > 0) {
            layout02.setImageViewResource(R.id.clean_btn, notifyContent.buttonIconRes);
        } else {
            layout02.setViewVisibility(R.id.clean_btn, View.GONE);
        }
        return layout02;
    }

    /**
     * Sets only the background switch, title, text and logo, each hidden or falling back as in the
     * other builders.
     */
    private RemoteViews buildLayout01(NotifyContent notifyContent) {
        String packageName = MoSecurityApplication.getInstance().getPackageName();
        RemoteViews layout01 = new RemoteViews(packageName, R.layout.notification_layout_01);
        if (isMaterialStyle) {
            layout01.setViewVisibility(R.id.push_background_tv, View.GONE);
            layout01.setViewVisibility(R.id.push_background_m_tv, View.VISIBLE);
        } else {
            layout01.setViewVisibility(R.id.push_background_tv, View.VISIBLE);
            layout01.setViewVisibility(R.id.push_background_m_tv, View.GONE);
        }
        if (!TextUtils.isEmpty(notifyContent.title)) {
            layout01.setTextViewText(R.id.push_notify_content_title, notifyContent.title);
        } else {
            layout01.setViewVisibility(R.id.push_notify_content_title, View.GONE);
        }
        if (!TextUtils.isEmpty(notifyContent.text)) {
            layout01.setTextViewText(R.id.push_notify_content_text, notifyContent.text);
        } else {
            layout01.setViewVisibility(R.id.push_notify_content_text, View.GONE);
        }
        if (notifyContent.iconUri != null) {
            layout01.setImageViewUri(R.id.push_notif_logo_iv, notifyContent.iconUri);
        } else if (notifyContent.iconBitmap != null) {
            layout01.setImageViewBitmap(R.id.push_notif_logo_iv, notifyContent.iconBitmap);
        } else {
            layout01.setImageViewResource(R.id.push_notif_logo_iv , getIconResource(notifyContent.type,false, false));
        }
        return layout01;
    }

    /**
     * Posts the default-look notification for layout style 1. The content intent is built from the
     * application context, and on API 11 to 20 the type's resource icon is also decoded as the
     * large icon. After posting, below API 21 it makes the same extra IPC posts as
     * showNotification, except that postDelay here does not apply postDelayValue first.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void showSystemNotification(int notifyId, NotifyContent content, boolean heads_up,
                              boolean postImmediately, boolean postDelay) {
        Context context = MoSecurityApplication.getInstance();
        PendingIntent pIntent = buildContentIntent(MoSecurityApplication.getInstance().getApplicationContext(), content);
        NotificationManager notificationmanager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = buildNotification(context, content, heads_up, postImmediately);
        notification.contentIntent = pIntent;
        notification.tickerText = content.ticker;
        notification.icon = getIconResource(content.type, false, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < 21) {
            notification.largeIcon = BitmapFactory.decodeResource(MoSecurityApplication.getInstance()
                        .getResources(), getIconResource(content.type, false, false));
        }
        notifySafely(notificationmanager, notifyId, notification);
        if ((postImmediately || postDelay) && Build.VERSION.SDK_INT < 21) {
            try {
                INotifyManager notifyManager = (INotifyManager)IpcServiceManager.getInstance()
                        .getService(IpcServiceRegistry.notifyManagerName);
                if (notifyManager != null) {
                    if (postImmediately) {
                        notifyManager.postNotification(notifyId, content.postMessage, content.postIconRes, content.postPackage, content.clickIntent);
                    }

                    if (postDelay) {
                        notifyManager.postSimpleNotification(notifyId, content.title, content.text, content.clickIntent);
                    }
                }
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * A SecurityException from notify is swallowed so callers carry on and still report success.
     */
    private void notifySafely(NotificationManager notificationmanager, int notifyId, Notification notification) {
        try {
            notificationmanager.notify(notifyId, notification);
        } catch (SecurityException e) {

        }
    }

    /**
     * Returns a notification with only flags, defaults, priority and delete intent filled; callers
     * set the icon, content intent, ticker and views afterwards.
     */
    @SuppressLint("NewApi")
    private Notification buildNotification(Context context,  final NotifyContent content,
                                           boolean heads_up, boolean immediate) {
        Notification notification;
        // The Builder is used only on Lollipop and above when immediate is set, to mark the
        // notification publicly visible; otherwise a bare Notification is constructed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && immediate) {
            Notification.Builder notifBuilder = new Notification.Builder(context);
            notifBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            notification = notifBuilder.build();
        } else {
            notification = new Notification();
        }
        // Assigning rather than OR-ing replaces any flags the builder set, leaving only
        // auto-cancel; defaults of 0 turns off the default sound, vibration and lights.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = 0;

        // Heads-up is requested on API 16 and above by writing 2 into the priority field through
        // reflection. On older releases it ORs in the value of a FLAG_HIGH_PRIORITY field read
        // reflectively. Any reflection failure is ignored and priority stays unchanged.
        if (heads_up) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    Field field = Notification.class.getField("priority");
                    field.setInt(notification,  2);
                } catch (Exception e) {
                }
            } else {
                try {
                    final Field field = Notification.class.getDeclaredField("FLAG_HIGH_PRIORITY");
                    final int value = field.getInt(null);
                    notification.flags = notification.flags | value;
                } catch (Exception e) {
                }
            }
        }

        // A ready-made deletePendingIntent wins over a raw deleteIntent. With FLAG_CANCEL_CURRENT,
        // building a new delete intent cancels the one held by any earlier notification whose
        // intent matches.
        if (content.deletePendingIntent != null) {
            notification.deleteIntent = content.deletePendingIntent;
        } else if (content.deleteIntent != null) {
            // Request code 2 is shared by every delete intent.
            notification.deleteIntent = PendingIntent.getActivity(context, 2, content.deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        return notification;
    }

    /**
     * Uses the caller's contentIntent when present; otherwise it wraps clickIntent as an activity
     * PendingIntent keyed by content.requestCode with the given flag value.
     */
    private PendingIntent buildContentIntent(Context context, final NotifyContent  content) {
        PendingIntent contentPIntent;
        if (content.contentIntent != null) {
            contentPIntent = content.contentIntent;
        } else {
            contentPIntent = PendingIntent.getActivity(context, content.requestCode, content.clickIntent, 134217744);
            // The first getActivity can return an existing token with the same request code and a
            // matching intent. Cancelling it and asking again yields a new token carrying the
            // current extras, and earlier notifications holding the old token can no longer fire
            // it.
            if(Build.VERSION.SDK_INT>=17){
                // cancel and re-create the PendingIntent on API 17+
                contentPIntent.cancel();
                contentPIntent = PendingIntent.getActivity(context,content.requestCode, content.clickIntent, 134217744);
            }
        }
        return contentPIntent;
    }

    /**
     * Maps the content type to a small-icon resource. Type 1 with invisible or useDefault gives
     * the material normal logo when isMaterialStyle is set and otherwise keeps
     * main_icon_48_danger; without those flags it gives main_icon. Type 2 follows the same pattern
     * with the warn icons, and any other type returns 0. Example: type 2 with useDefault true
     * returns main_icon_48_danger when isMaterialStyle is false, and cm_logo_notification_warn_m
     * when it is true.
     */
    private int getIconResource(int msgLevel, boolean invisible, boolean useDefault) {
        int iconId = R.drawable.main_icon_48_danger;
        switch (msgLevel) {
            case 1 : {
                if (invisible || useDefault) {
                    if (isMaterialStyle) {
                        iconId = R.drawable.cm_logo_notification_normal_m;
                    }
                } else {
                    iconId = R.drawable.main_icon;
                }
                break;
            }

            case 2 : {
                if (invisible || useDefault) {
                    if (isMaterialStyle) {
                        iconId = R.drawable.cm_logo_notification_warn_m;
                    }
                } else {
                    iconId = R.drawable.cm_logo_notification_warn;
                }
                break;
            }

            default:
                iconId = 0;
        }
        return iconId;
    }

    /**
     * Returns the service's isBlocked answer for the id, or false when the service is unavailable
     * or the remote call fails.
     */
    public boolean isShowing(int notifyId) {
        boolean result = false;
        try {
            INotifyManager notifyManager = (INotifyManager)IpcServiceManager.getInstance()
                    .getService(IpcServiceRegistry.notifyManagerName);
            if (notifyManager != null) {
                result = notifyManager.isBlocked(notifyId);
            }
        } catch (RemoteException e) {
        }
        return result;
    }

    /**
     * Cancels the notification after delay milliseconds on the application handler. A repeat call
     * for the same id reuses the stored runnable, removes its pending post and posts it again, so
     * the timer restarts. Example: scheduling id 7 for 3000 ms and again 1000 ms later cancels at
     * about 4000 ms.
     */
    public void scheduleCancel(int nid, long delay) {
        if (pendingRunnables == null) {
            pendingRunnables = new SparseArray<>();
        }
        Runnable r = pendingRunnables.get(nid);
        if (r == null) {
            r = new CancelRunnable(this, nid);
            pendingRunnables.put(nid, r);
        } else {
            MoSecurityApplication.getInstance().getHandler().removeCallbacks(r);
        }
        MoSecurityApplication.getInstance().getHandler().postDelayed(r,delay);
    }
}
