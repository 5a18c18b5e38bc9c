/*
 * Static helpers for the abnormal-detection notifications: a CPU check over IPC, rate limiting,
 * building the title, subtitle and intent, and posting or cancelling the notification. The
 * interval checks compare the current time with the last-notify time stored in AlteRelPrefs, using
 * per-level delays from prefs with config and hard-coded fallbacks. updateIntervalCounters and
 * updateFreqStartCounter count successive notifications and, on every third, double the stored
 * delays up to two days. showNotification cancels notification 257 before posting a new one.
 */
package com.alterel.function.abnormal.notify;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;

import com.nornelia.cmclean.R;
import com.alterel.cloudconfig.AbnormalDetectionConfig;
import com.alterel.function.abnormal.freqstart.ActionTable;
import com.alterel.function.abnormal.ui.NotifyIntentBuilder;
import com.alterel.notification.NotificationHelper;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.notification.normal.NotifyContent;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.ixvatra.security.core.MoSecurityApplication;

public final class NotifyHelper {
	/**
	 * Reads the CPU value from the IPC service and scales it to a percent, so 0.42 becomes 42. A
	 * missing service, a RemoteException or a non-positive result all count as not high. The
	 * config threshold defaults to 30, so 42 >= 30 returns true.
	 */
	public static boolean isCpuHigh() {
		int threshold = -1;
		IProcessCpuManager processCpuManager = (IProcessCpuManager)IpcServiceManager.getInstance().getService(IpcServiceRegistry.processCpuManagerName);
		if (null != processCpuManager) {
			try{
				float cpuUsage = processCpuManager.getCpuThreshold();
				threshold = Math.round(cpuUsage * 100.0F);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		if (threshold <= 0) {
			// we treat CPU is not high when getting CPU failed.
			return false;
		}

		int usageLineForHit = AbnormalDetectionConfig.getFreqStartCpuThreshold();
		if (usageLineForHit <= 0) {
			usageLineForHit = 30;
		}

		return threshold >= usageLineForHit;
	}

	/**
	 * Does nothing unless AbnormalDetectionConfig.isDelayHourExtend() is true. Each call adds one
	 * to the unclicked count. On the third call the count resets to 0 and both level delays are
	 * doubled, capped at 172800000 ms. Example: a 4-hour normal delay becomes 8, then 16, then 32,
	 * then the 48-hour cap.
	 */
	public static void updateIntervalCounters() {
		if (!AbnormalDetectionConfig.isDelayHourExtend()) {
			return;
		}

		AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());
		int count = prefs.getAbnormalDetectionNotifyUnclickCount();
		if (++count >= 3) {
			prefs.setAbnormalDetectionNotifyUnclickCount(0);

			long normalInterval = getIntervalMillis(false);
			normalInterval = normalInterval * 2;
			if (normalInterval <= 172800000l /* 2days */) {
				prefs.setAbnormalDetectionNotifyDelayMillis(false, normalInterval);
			} else {
				prefs.setAbnormalDetectionNotifyDelayMillis(false, 172800000l);
			}

			long dangerInterval = getIntervalMillis(true);
			dangerInterval = dangerInterval * 2;
			if (dangerInterval <= 172800000l /* 2days */) {
				prefs.setAbnormalDetectionNotifyDelayMillis(true, dangerInterval);
			} else {
				prefs.setAbnormalDetectionNotifyDelayMillis(true, 172800000l);
			}
		} else {
			prefs.setAbnormalDetectionNotifyUnclickCount(count);
		}
	}

	/**
	 * Uses the same every-third-call doubling on the delay that getDefaultIntervalMillis reads: 12
	 * hours becomes 24, then 48, and further doubling stays at the cap.
	 */
	public static void updateFreqStartCounter() {
		AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());
		int count = prefs.getAbnormalDetectionNotifyFreqstartUnclickCount();
		if (++count >= 3) {
			prefs.setAbnormalDetectionNotifyFreqstartUnclickCount(0);

			long defaultInterval = getDefaultIntervalMillis();
			defaultInterval = defaultInterval * 2;
			if (defaultInterval <= 172800000l /* 2days */) {
				prefs.setAbnormalDetectionNotifyDelayMillisFreqstartExt(defaultInterval);
			} else {
				prefs.setAbnormalDetectionNotifyDelayMillisFreqstartExt(172800000l);
			}
		} else {
			prefs.setAbnormalDetectionNotifyFreqstartUnclickCount(count);
		}
	}

	public static boolean isFreqStartEnabled() {
		AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());
		return prefs.isProcessFreqstartReminder();
	}

	/**
	 * 总分钟间隔限制，距离上个通知弹窗间隔小于最小时间间隔
	 * @return true - skip notify, false -otherwise
	 */
	public static boolean isWithinMinInterval() {
		// safe de-reference
		MoSecurityApplication app = MoSecurityApplication.getInstance();
		AlteRelPrefs prefs = AlteRelPrefs.getInstance(app);

		long first = prefs.getAbnormalDetectionNotifyLastTime();
		long second = System.currentTimeMillis();

		// 时间计算，分钟计算
		long interval = second - first;
		// A stored time later than now is reset to now and reported as within the interval, so the
		// next check measures from the reset.
		if (interval < 0) {
			// 修正最后时间
			AlteRelPrefs.getInstance(app).setAbnormalDetectionNotifyLastTime(System.currentTimeMillis());
			return true;
		}

		long limit = getIntervalMillis(true);
		long limit2 = getIntervalMillis(false);
		// Takes the shorter of the two level delays. With nothing stored or configured, 3 h and 4
		// h give a 3-hour limit.
		limit = Math.min(limit, limit2);
		if (interval > limit) {
			// 大于间隔，可以允许发通知弹窗
			return false;
		} else {
			// 间隔不够，不允许发通知弹窗
			return true;
		}
	}

	/**
	 * 总分钟间隔限制，距离上个通知弹窗间隔小于最小时间间隔
	 * @return true - skip notify, false -otherwise
	 */
	public static boolean isWithinInterval(boolean dangerous) {
		// safe de-reference
		MoSecurityApplication app = MoSecurityApplication.getInstance();
		AlteRelPrefs prefs = AlteRelPrefs.getInstance(app);

		long first = prefs.getAbnormalDetectionNotifyLastTime();
		long second = System.currentTimeMillis();

		// 时间计算，分钟计算
		long interval = second - first;
		if (interval < 0) {
			// 修正最后时间
			AlteRelPrefs.getInstance(app).setAbnormalDetectionNotifyLastTime(System.currentTimeMillis());
			return true;
		}

		long limit = getIntervalMillis(dangerous);
		// A gap equal to the limit still counts as within it; only a strictly longer gap returns
		// false. FreqStartNotifier.notify calls this only when root is available.
		if (interval > limit) {
			// 大于间隔，可以允许发通知弹窗
			return false;
		} else {
			// 间隔不够，不允许发通知弹窗
			return true;
		}
	}

	/**
	 * 总分钟间隔限制，距离上个通知弹窗间隔小于默认时间间隔
	 * @return true - skip notify, false -otherwise
	 */
	public static boolean isWithinDefaultInterval() {
		// safe de-reference
		MoSecurityApplication app = MoSecurityApplication.getInstance();
		AlteRelPrefs prefs = AlteRelPrefs.getInstance(app);

		long first = prefs.getAbnormalDetectionNotifyLastTime();
		long second = System.currentTimeMillis();

		// 时间计算，分钟计算
		long interval = second - first;
		if (interval < 0) {
			// 修正最后时间
			AlteRelPrefs.getInstance(app).setAbnormalDetectionNotifyLastTime(System.currentTimeMillis());
			return true;
		}

		// Uses the freqstart delay, which is 12 hours unless a positive value is stored.
		long limit = getDefaultIntervalMillis();
		if (interval > limit) {
			// 大于间隔，可以允许发通知弹窗
			return false;
		} else {
			// 间隔不够，不允许发通知弹窗
			return true;
		}
	}

	/**
	 * A positive stored delay is used, passed through Math.max with the configured value when that
	 * value is positive. When nothing positive is stored, a positive configured hour count is
	 * converted to ms. Otherwise the default is 3 hours for danger and 4 hours for normal.
	 * Example: nothing stored and a danger config of 5 gives 5 * 3600000 = 18000000 ms.
	 */
	private static long getIntervalMillis(boolean isDanger) {
		AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());
		long interval = prefs.getAbnormalDetectionNotifyDelayMillis(isDanger);
		if (isDanger) {
			int val = AbnormalDetectionConfig.getDelayHourDanger();
			if (interval <= 0) {
				if (val <= 0) {
					// 3 hours
					interval = 10800000;
				} else {
					interval = val * 3600000L;
				}
			} else {
				if (val > 0) {
					interval = Math.max(val, interval);
				}
			}
		} else {
			int val = AbnormalDetectionConfig.getDelayHourNormal();
			if (interval <= 0) {
				if (val <= 0) {
					// by default, 4 hours
					interval = 14400000l;
				} else {
					interval = val * 3600000L;
				}
			} else {
				if (val > 0) {
					interval = Math.max(val, interval);
				}
			}
		}
		return interval;
	}

	private static long getDefaultIntervalMillis() {
		AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());
		long interval = prefs.getAbnormalDetectionNotifyDelayMillisFreqstartExt();
		if (interval <= 0) {
			// by default, 12 hours
			interval = 43200000l;
		}
		return interval;
	}

	/**
	 * Maps entries of ActionTable.bootActions to codes: index 11 to 1, and indexes 9 and 10 to 2.
	 * Any other action, including null or empty, gives 0.
	 */
	public static short toActionCode(String action) {
		short actionCode = 0;

		if (!TextUtils.isEmpty(action)) {
			if (action.equals(ActionTable.bootActions[11])) {
				actionCode = 1;
			} else if (action.equals(ActionTable.bootActions[9])) {
				actionCode = 2;
			} else if (action.equals(ActionTable.bootActions[10])) {
				actionCode = 2;
			}
		}
		return actionCode;
	}

	/**
	 * Returns false without posting when the context or intent is null. Otherwise it posts with id
	 * 257 for type 1 or 258 for any other type, layout style 2, and the title reused as the
	 * ticker. The result is whatever NotificationHelper.postNotification returns.
	 */
	public static boolean showNotification(NotifyParams params) {
		boolean notified = false;

		if (null == params.context || null == params.intent) {
			return notified;
		}

		// clear previous notification
		cancelNotification();

		// general settings
		NotificationSetting setting = new NotificationSetting();
		setting.notifyId = params.type == 1 ? 257 : 258;
		setting.notifyType  = 1;
		setting.enabled = true;

		// content
		NotifyContent content = new NotifyContent();
		content.ticker = params.title;
		content.title = params.title;
		content.text = params.text;
		setting.layoutStyle = 2;
		content.buttonIconRes = R.drawable.notify_boost_icon;
		content.buttonText= params.context.getString(R.string.boost_tag_low_memory_notify_right_text_2);
		content.appIcon = params.icon;
		content.clickIntent = params.intent;

		if (params.isSilent) {
		}

		// show notification
		notified = NotificationHelper.getInstance().postNotification(setting, content);
		return notified;
	}

	/**
	 * Cancels only id 257, the id that showNotification gives type 1.
	 */
	public static void cancelNotification() {
		NotificationHelper.getInstance().cancelNotification(257);
	}

	/**
	 * Returns null for scene codes outside 0..8. The source is 3 when direct and 2 otherwise, and
	 * the level is 2 when dangerous and 1 otherwise. obj becomes the foreground value only for
	 * scene 3 and only when it is a String.
	 */
	public static Intent createIntent(boolean nodisplay, boolean dangerous, boolean direct, short scene, Object obj) {
		if (!NotifyCodeChecker.isValidCode(scene)) {
			return null;
		}

		MoSecurityApplication app = MoSecurityApplication.getInstance();
		NotifyIntentBuilder builder = new NotifyIntentBuilder(app);

		int src = -1;
		if (direct) {
			src = 3;
		} else {
			src = 2;
		}
		builder.setSource(src);
		builder.setScene(scene);
		builder.setNewTask(true);

		if (dangerous) {
			builder.setLevel((short) 2);
		} else {
			builder.setLevel((short) 1);
		}

		if (3 == scene && null != obj && (obj instanceof String)) {
			builder.setForeground((String)obj);
		}
		Intent intent = builder.build();
		return intent;
	}

	/**
	 * Returns null when there is no context or count is not positive. Dangerous notifications use
	 * a plural title at index 0 and a single string otherwise. Normal ones pick one of three
	 * titles by index, and an index outside 0..2 yields null, which makes doNotify stop.
	 */
	public static CharSequence buildTitle(boolean dangerous, int count, int notifyCount) {
		String content = null;

		Context cx = MoSecurityApplication.getInstance();
		if (null != cx && count > 0) {
			if (dangerous) {
				if (0 == notifyCount) {
					content = cx.getResources().getQuantityString(
							R.plurals.boost_tag_abnormal_freqstart_notify_normal_new_danger_title_1,
							count,
							Integer.toString(count)
							);
				} else {
					content = cx.getResources().getString(
							R.string.boost_tag_abnormal_freqstart_notify_normal_new_danger_title_2,
							Integer.toString(count)
							);
				}
			} else {
				final int[] ids = {
					R.string.boost_tag_abnormal_freqstart_notify_normal_new_normal_title_1,
					R.string.boost_tag_abnormal_freqstart_notify_normal_new_normal_title_2,
					R.string.boost_tag_abnormal_freqstart_notify_normal_new_normal_title_3
				};
				if (notifyCount >= 0 && notifyCount < ids.length) {
					content = cx.getString(ids[notifyCount]);
				}
			}
		}

		CharSequence text = content;
		return text;
	}

	/**
	 * The second subtitle is used when dangerous or when the index is non-zero; the first appears
	 * only for a normal notification at index 0. The plural form is chosen with quantity 1 while
	 * count is still formatted in. The string is parsed with Html.fromHtml, so markup in the
	 * resource is rendered.
	 */
	static CharSequence buildSubtitle(boolean dangerous, int count, int notifyCount, Context cx) {
		if (null == cx) {
			return null;
		}

		String content = null;

		if (dangerous || notifyCount != 0) {
			// dangerous, or not the first text in rotation
			content = cx.getResources().getQuantityString(
					R.plurals.boost_tag_abnormal_freqstart_notify_normal_new_subtitle_2,
					1,
					Integer.toString(count)
					);
		} else {
			// low && notifyCount == 0
			content = cx.getString(R.string.boost_tag_abnormal_freqstart_notify_normal_new_subtitle_1);
		}

		CharSequence text = null;
		if (!TextUtils.isEmpty(content)) {
			text = Html.fromHtml(content);
		}

		return text;
	}
}
