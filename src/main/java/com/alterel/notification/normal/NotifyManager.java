/*
 * Exposes the notification controller through the INotifyManager binder interface. Each call maps
 * onto one controller method, and the only work done here is choosing a large icon for
 * postNotification. Interface method names differ from the controller methods they reach, so check
 * each mapping before changing either side.
 */
package com.alterel.notification.normal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alterel.bitloader.BitmapLoader;
import com.alterel.synipc.INotifyManager;
import com.alterel.synipc.ISecurityCallback;
import com.ixvatra.security.core.MoSecurityApplication;

public class NotifyManager extends INotifyManager.Stub implements
		ISecurityCallback {
	private NotifyController controller = null;

	public NotifyManager() {
		controller = new NotifyController();
	}

	@Override
	public void onInit() {

	}

	@Override
	public void onStart() {

	}

	/**
	 * Asks the dispatcher to dismiss the id and returns true whatever happens.
	 */
	@Override
	public boolean canShow(int id) {
		controller.dismiss(id);
		return true;
	}

	@Override
	public boolean postNotification(int id, CharSequence title, int iconResId,
			String packageName, Intent clickIntent) {
		// The icon comes from the resource id when that id is nonzero and decodes, otherwise from
		// the package's icon through BitmapLoader; if neither gives one, null is passed on.
		Bitmap largeIcon = null;
		if (iconResId != 0)
			largeIcon = BitmapFactory.decodeResource(MoSecurityApplication
					.getInstance().getResources(), iconResId);
		if (largeIcon == null) {
			if (!TextUtils.isEmpty(packageName)) {
				largeIcon = BitmapLoader.getInstance().loadBitmap(packageName);
			}
		}
		return controller.sendBitmapNotify(id, title, largeIcon, clickIntent);
	}

	@Override
	public boolean hasNotification(int id) {
		return controller.isSettingEnabled(id);
	}

	/**
	 * Returns the controller's isAllowed result: false while this app or a whitelisted one is in
	 * front, and otherwise the dispatcher's answer.
	 */
	@Override
	public boolean isShowing(int id) {
		return controller.isAllowed(id);
	}

	/**
	 * Returns the icon notifier's dismiss result for the id.
	 */
	@Override
	public boolean isAllowed(int id) {
		return controller.isQuotaAvailable(id);
	}

	@Override
	public void setMode(int mode) {
		controller.setLaunchType(mode);
	}

	@Override
	public void setLastNotifyTime(long value) {
		controller.setLastShownTime(value);
	}

	/**
	 * Removes the id from the controller's lists and also cancels the system notification;
	 * dismissNotification below only removes it from the lists.
	 */
	@Override
	public void cancelNotification(int id) {
		controller.removeNotify(true, id);
	}

	@Override
	public void dismissNotification(int id) {
		controller.removeNotify(false, id);
	}

	@Override
	public void clearAll() {
		controller.cancelAll();
	}

	@Override
	public boolean postSimpleNotification(int id, CharSequence title,
			CharSequence text, Intent clickIntent) {
		return controller.sendTextNotify(id, title, text, clickIntent);
	}

	@Override
	public boolean applySetting(NotificationSetting setting) {
		return controller.handleSetting(setting);
	}

	@Override
	public boolean isServiceRunning() {
		// Returns the controller's pkgChanged flag, which installs and removals of security apps
		// set.
		return controller.getPkgChanged();
	}

	@Override
	public boolean isBlocked(int id) {
		// True when the id is in any of the controller's three shown lists.
		return controller.isShowing(id);
	}

	@Override
	public void removeByPackage(String packageName) {
		// Passes the name on as the new foreground package.
		controller.onTopPackageChanged(packageName);
	}

	@Override
	public void updatePackageMessage(String packageName, String action) {
		controller.onPackageEvent(packageName, action);
	}
}
