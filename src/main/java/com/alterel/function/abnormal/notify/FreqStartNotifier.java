/*
 * Decides whether and how to show the frequent-start notification for a scene code and a list of
 * apps. notify rejects codes outside 0..8 and applies NotifyHelper.isWithinInterval only when root
 * is available, then casts the payload to AppNotifyData. doNotify picks the rotating text index
 * and builds the title, subtitle and intent. It lowers the scene to 0 when config or the
 * whitelists say so. It then either shows the notification or, for scene 2 during a call, queues
 * it on AbnormalScenePhoneListener. The text index, interval counters and last-notify time are
 * saved only after a notification is shown or queued.
 */
package com.alterel.function.abnormal.notify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.boost.autostarts.core.FreqStartApp;
import com.alterel.cloudconfig.AbnormalDetectionConfig;
import com.alterel.function.abnormal.ui.AbnormalDetectionUtils;
import com.alterel.function.stats.PushStatEvent;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.PackageUtils;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.core.RootHelper;
import common.build.BuildFlags;

public final class FreqStartNotifier {
	/**
	 * The instance is created when InstanceHolder is first loaded.
	 */
	public static FreqStartNotifier getInstance() {
		return InstanceHolder.INSTANCE;
	}

	FreqStartNotifier() {
	}

	public void notify(short sceneCode, boolean isDanger, Object obj) {
		if (!NotifyCodeChecker.isValidCode(sceneCode)) {
			return;
		}

		// Without root this interval check is skipped; updateNotifyState then advances a separate
		// frequent-start counter instead.
		boolean freqStartEnabled = RootHelper.getInstance().isRootAvailable();
		if (freqStartEnabled && NotifyHelper.isWithinInterval(isDanger)) {
			// 不允许弹窗
			return;
		}

		AppNotifyData data = null;
		try {
			// A payload of any other type throws ClassCastException, which is caught, so data
			// stays null and nothing is shown. A null obj casts to null with the same result.
			data = (AppNotifyData)obj;
		} catch (Exception e) {
			// kill-exception
		}
		if (null != data) {
			this.doNotify(sceneCode, isDanger, data);
		}
	}

	/**
	 * Returns 0 when AbnormalDetectionConfig disables the scene. For scene 3 it also returns 0
	 * when the label is empty, when the package is in the safe list, or when ActivityStatHelper
	 * marks the app as ignored. Other enabled scenes, and scene 0, are returned unchanged.
	 */
	private short sanitizeType(short scene, AppNotifyData d, Context cx, String label) {
		if (0 != scene) {
			if (!AbnormalDetectionConfig.isSceneEnabled(scene)) {
				// config disabled this notify scene
				scene = 0;
			} else {
				// check whitelist
				if (3 == scene) {
					if (TextUtils.isEmpty(label)) {
						// not local installed
						scene = 0;
					} else {
						if (null != d && null != cx && !TextUtils.isEmpty(d.pkgName)) {
							if (AbnormalDetectionUtils.getSafePackages().contains(d.pkgName)) {
								// white package
								scene = 0;
							} else {
								// ignored app
								if (ActivityStatHelper.isIgnoredApp(PackageUtils.getApplicationInfo(d.pkgName))) {
									scene = 0;
								}
							}
						}
					}
				}
			}
		}

		return scene;
	}

	/**
	 * Encodes danger and the rotation index into the "key_textid" extra: index 0..2 becomes 1..3,
	 * plus 20 when dangerous or 10 otherwise. Example: dangerous with notifyCount 1 gives 1 + 1 +
	 * 20 = 22.
	 */
	private static int getTextId(boolean dangerous, int notifyCount) {
		// 1/2/3, corresponding to string id
		int count = notifyCount + 1;
		if (dangerous) {
			count += 20;
		} else {
			count += 10;
		}
		return count;
	}

	private void doNotify(short scene, boolean dangerous, AppNotifyData d) {
		if (null == d || null == d.apps || d.apps.isEmpty()) {
			// no data
			return;
		}

		MoSecurityApplication app = MoSecurityApplication.getInstance();
		if (null == app) {
			return;
		}

		// rotation index for the notification texts
		int notifyCount = this.nextNotifyCount(app);

		int itemCount = d.apps.size();
		CharSequence title = NotifyHelper.buildTitle(dangerous, itemCount, notifyCount);
		CharSequence text = NotifyHelper.buildSubtitle(dangerous, itemCount, notifyCount, app);
		// A missing string stops here, before the index or any counter is touched.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
			return;
		}

		FreqStartApp item  = d.apps.get(0);
		String itemLabel   = (null != item) ? PackageUtils.getAppLabel(item.pkgName) : null;
		// The first app's label goes into params.pkgName only in debug builds; release builds pass
		// null.
		String pkgname     = BuildFlags.isDebugBuild() ? itemLabel : null;
		String label       = null;
		String appPkg = null;
		// Scene 3 falls back to the raw package name when no label is found, so label is empty
		// only when d.pkgName is empty too. sanitizeType then drops that scene to 0.
		if (3 == scene) {
			label = PackageUtils.getAppLabel(d.pkgName);
			if (TextUtils.isEmpty(label) && !TextUtils.isEmpty(d.pkgName)) {
				label = d.pkgName;
			}

			appPkg = d.pkgName;
		}
		// Runs after the label lookup because it needs the label, and before createIntent so the
		// intent and actionCode carry the final scene.
		scene = this.sanitizeType(scene, d, app, label);

		boolean direct = false;
		Intent intent = NotifyHelper.createIntent(false, dangerous, direct, scene, label);

		if (null == intent) {
			return;
		}

		intent.putExtra("key_textid", getTextId(dangerous, notifyCount));

		NotifyParams params = new NotifyParams();
		params.context = app;
		params.type    = 1;
		params.title   = title;
		params.text    = text;
		params.icon    = null;
		params.isDirect = direct;
		params.intent  = intent;
		params.actionCode = scene;
		params.appPkg  = appPkg;
		params.pkgName = pkgname;
		params.label   = label;
		params.count   = itemCount;

		params.isSilent = false;

		boolean notified = false;
		// Tests the sanitized scene, so a scene 2 that config disabled is shown now rather than
		// queued. Queuing counts as notified, so the index and counters are updated at enqueue
		// time, not when the listener later shows it.
		if (2 == scene && !AbnormalScenePhoneListener.isIdle()) {
			// cache for later use
			FreqStartNotifyData srcdata = new FreqStartNotifyData();
			srcdata.isDanger = dangerous;
			srcdata.intent = intent;
			srcdata.title = title;
			srcdata.text = text;

			NotifyCacheEntry data = new NotifyCacheEntry();
			data.type = AbnormalScenePhoneListener.NotifyCacheType.FREQSTART;
			data.payload = srcdata;
			AbnormalScenePhoneListener.enqueue(data);

			notified = true;
		} else {
			notified = NotifyHelper.showNotification(params);
		}

		if (notified) {
			// report push event
			PushStatEvent.create((byte) 5).report();

			// notify success 
			AlteRelPrefs prefs = AlteRelPrefs.getInstance(app);
			// save notify count
			prefs.setAbnormalFreqstartNotificationIndex(notifyCount);
			// update flag
			this.updateNotifyState(app);
		}
	}

	private int nextNotifyCount(Context cx) {
		AlteRelPrefs prefs = AlteRelPrefs.getInstance(cx);
		int count = prefs.getAbnormalFreqstartNotificationIndex();
		if (count < 0) {
			count = 0;
		}
		return (++count) % 3;
	}

	/**
	 * With root, the first success only sets the notify flag, and each later success advances the
	 * unclicked counter. Without root, the freqstart flag alternates, so every second success
	 * advances the freqstart counter. The last-notify time is written in both cases, and the
	 * NotifyHelper interval checks read it.
	 */
	private void updateNotifyState(Context cx) {
		if (null == cx) {
			return;
		}

		AlteRelPrefs prefs = AlteRelPrefs.getInstance(cx);
		boolean freqStartEnabled = RootHelper.getInstance().isRootAvailable();
		if (freqStartEnabled) {
			boolean flag = prefs.isAbnormalDetectionNotifyFlag();
			if (flag) {
				NotifyHelper.updateIntervalCounters();
			} else {
				prefs.setAbnormalDetectionNotifyFlag(true);
			}
		} else {
			boolean flag = prefs.isAbnormalDetectionNotifyFreqstartFlag();
			if (flag) {
				NotifyHelper.updateFreqStartCounter();

				prefs.setAbnormalDetectionNotifyFreqstartFlag(false);
			} else {
				prefs.setAbnormalDetectionNotifyFreqstartFlag(true);
			}
		}

		prefs.setAbnormalDetectionNotifyLastTime(System.currentTimeMillis());
	}
}
