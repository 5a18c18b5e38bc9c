/*
 * Decides whether the notification a NotificationSetting describes may appear, and records the ids
 * shown in three style lists, cancelling the ids that get pushed out. handleSetting runs its
 * checks in order: foreground app, resources, per-id switch, id range, style mapping and time
 * window. It then applies the setting's strategy to the lists, enqueues the id and cancels
 * everything in overflowIds. Bitmap and text notifications go through LockerNotification and
 * NotifyDispatcher, with click handlers that read launchType. sendTextNotify needs an earlier
 * handleSetting call, and every change to overflowIds happens under its lock, while the shown
 * lists are changed without one.
 */
package com.alterel.notification.normal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nornelia.cmclean.R;
import com.alterel.notification.LockerNotification;
import com.alterel.notification.NotifyDispatcher;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.SecurityAppList;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class NotifyController {
	/**
	 * Sets how the click handlers launch their intent: 1 starts an activity, 2 starts a service, 3
	 * sends a broadcast, and any other value launches nothing.
	 */
	int launchType = 1;
	/**
	 * Holds the whitelist from SecurityAppList; a package on it counts for appOnTop when in front
	 * and for pkgChanged when installed or removed.
	 */
	private List<String> installedPackages = null;
	private boolean pkgChanged = false;
	/**
	 * True while this app or a whitelisted package is in front. It blocks text notifications and,
	 * on an unlocked screen, any setting that does not ignore the foreground.
	 */
	private boolean appOnTop = false;
	private String selfPackage = null;
	private HashSet<Integer> styleOneIds = null;
	private HashSet<Integer> styleTwoIds = null;
	private HashSet<Integer> styleThreeIds = null;
	/**
	 * Hold the ids shown for each style, oldest first; enqueue appends at the end and removes from
	 * the front.
	 */
	private List<Integer> styleOneShown = null;
	private List<Integer> styleTwoShown = null;
	private List<Integer> styleThreeShown = null;
	/**
	 * Holds ids pushed out of the shown lists that wait to be cancelled through
	 * NotificationManager.
	 */
	private List<Integer> overflowIds = new ArrayList<Integer>();
	/**
	 * Holds the last setting passed to handleSetting, kept even when that setting was rejected.
	 */
	private NotificationSetting currentSetting = null;
	private LockerNotification iconNotifier = null;
	private NotifyDispatcher dispatcher = null;

	public NotifyController() {
		iconNotifier = new LockerNotification(MoSecurityApplication.getInstance());
		dispatcher = new NotifyDispatcher(MoSecurityApplication.getInstance());
		init();
		// pkgChanged starts as whether any security app is installed.
		pkgChanged = hasSystemSupport();
		// The id sets are copied from NotifyIds at this point, so later changes to those arrays do
		// not reach this controller.
		styleOneIds = new HashSet<Integer>(Arrays.asList(NotifyIds.styleOneIds));
		styleTwoIds = new HashSet<Integer>(Arrays.asList(NotifyIds.styleTwoIds));
		styleThreeIds = new HashSet<Integer>(
				Arrays.asList(NotifyIds.styleThreeIds));
		styleOneShown = new ArrayList<Integer>();
		styleTwoShown = new ArrayList<Integer>();
		styleThreeShown = new ArrayList<Integer>();
	}

	public void setLaunchType(int value) {
		launchType = value;
	}

	public boolean isSettingEnabled(int id) {
		return iconNotifier.shouldShow(id);
	}

	public boolean sendBitmapNotify(int id, CharSequence title,
			Bitmap largeIcon, Intent clickIntent) {
		// Shows nothing when the icon notifier says this id should not show.
		if (!isSettingEnabled(id))
			return false;
		return iconNotifier.show(id, title, largeIcon,
				new ClickIntentHandler2(this, clickIntent));
	}

	public boolean isQuotaAvailable(int id) {
		return iconNotifier.dismiss(id, 1);
	}

	public boolean isAllowed(int id) {
		return !appOnTop && dispatcher.canShow(id);
	}

	public void setLastShownTime(long value) {
		dispatcher.setDuration(value);
	}

	public boolean sendTextNotify(int id, CharSequence title,
			CharSequence text, Intent clickIntent) {
		// Needs handleSetting to have stored a setting, whose contentStyle is passed on to the
		// dispatcher.
		if (!isAllowed(id) || currentSetting == null)
			return false;
		return dispatcher.show(id, currentSetting.contentStyle,
				title, text, new ClickIntentHandler3(this, clickIntent));
	}

	public void dismiss(int id) {
		dispatcher.dismiss(id);
	}

	public boolean isShowing(int id) {
		boolean result = false;
		List<?>[] data = { styleOneShown, styleTwoShown, styleThreeShown };
		int count = data.length;
		if (count <= 0)
			return false;
		for (int i = 0; i < count; ++i) {
			List<?> ids = data[i];
			if (ids != null && ids.size() > 0) {
				for (int val : (List<Integer>) ids) {
					if (id == val) {
						return true;
					}
				}
			}
		}
		return result;
	}

	public void cancelAll() {
		int count = 0;
		NotificationManager nm = (NotificationManager) MoSecurityApplication
				.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		List<?>[] data = { styleOneShown, styleTwoShown, styleThreeShown };
		count = data.length;
		for (int i = 0; i < count; ++i) {
			List<?> ids = data[i];
			if (ids != null && ids.size() > 0) {
				for (int id : (List<Integer>) ids) {
					nm.cancel(id);
				}
			}
		}
		// The pending overflow ids are cancelled too, before any list is cleared.
		synchronized (this.overflowIds) {
			Iterator<Integer> iter = this.overflowIds.iterator();
			while (iter.hasNext()) {
				int val = ((Integer) iter.next()).intValue();
				nm.cancel(val);
			}
		}
		for (int i = 0; i < count; ++i) {
			List<?> ids = data[i];
			if (ids != null && ids.size() > 0) {
				ids.clear();
			}
		}
		synchronized (this.overflowIds) {
			this.overflowIds.clear();
		}
		// After clearing, passes id 0 to the icon notifier's dismiss and to the dispatcher's
		// dismiss.
		isQuotaAvailable(0);
		dismiss(0);
	}

	public void removeNotify(boolean autoCancel, int id) {
		// With autoCancel false only the bookkeeping changes, and the posted notification stays.
		if (autoCancel) {
			((NotificationManager) MoSecurityApplication.getInstance()
					.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
		}
		List<?>[] data = { styleOneShown, styleTwoShown, styleThreeShown };
		int count = data.length;
		for (int i = 0; i < count; ++i) {
			List<?> ids = data[i];
			if (ids != null && ids.size() > 0) {
				Integer val_tmp = null;
				for (int val : (List<Integer>) ids) {
					if (val == id) {
						val_tmp = val;
					}
				}
				if (val_tmp != null) {
					// val_tmp is an Integer, so remove takes it as a value, not an index; an int
					// here would remove by position. Only the first list that holds the id is
					// changed.
					ids.remove(val_tmp);
					break;
				}
			}
		}
		synchronized (this.overflowIds) {
			Integer match = null;
			int i, value, size = overflowIds.size();
			for (i = 0; i < size; ++i) {
				value = overflowIds.get(i);
				if (value == id) {
					match = overflowIds.get(i);
					break;
				}
			}
			if (match != null) {
				// Removes by value for the same reason, and only the first copy goes.
				overflowIds.remove(match);
				return;
			}
		}
	}

	/**
	 * Returns false when either packaged resource fails to load, which stops handleSetting.
	 */
	private boolean hasResources(Context context) {
		boolean ret = true;
		try {
			Resources res = context.getResources();
			res.getLayout(R.layout.zzz_zzzzlast);
			res.getDrawable(R.drawable.zzz_zzlast);
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	public boolean handleSetting(NotificationSetting setting) {
		boolean result = false;
		if (setting == null)
			return result;
		// Stored before any check, so sendTextNotify uses this setting even if it is rejected
		// below.
		currentSetting = setting;
		// Rejects only when the setting does not ignore the foreground, the screen is unlocked and
		// appOnTop is set; if any one of the three differs, the setting goes on.
		if (!(setting.ignoreForeground
				|| !AlteRelPrefs.getInstance(
						MoSecurityApplication.getInstance())
						.isScreenUnlock() || !appOnTop))
			return result;
		if (!hasResources(MoSecurityApplication.getInstance()))
			return result;
		if (!(AlteRelPrefs
				.getInstance(MoSecurityApplication.getInstance())
				.isNotificationSwitchOn(setting.notifyId))) {
			return result;
		}
		if (!isValid(setting))
			return result;
		// Type 1 ids must lie in 0 to 4095, and type 2 ids in 12304 to 12441, the range
		// NotifyIds.nextId hands out; any other type is rejected next.
		if ((setting.notifyType == 1 && (setting.notifyId < 0 || setting.notifyId > 4095))
				|| (setting.notifyType == 2 && (setting.notifyId < 12304 || setting.notifyId > 12441)))
			return result;
		if (!(setting.notifyType == 1 || setting.notifyType == 2)) {
			return result;
		}
		// The style sets are tried from three down to one, so an id in more than one set takes the
		// higher style. Type-2 ids in no set get style 1, and every other id is rejected. For
		// example, id 1281 is in the style-two set, so its style becomes 2.
		if (styleThreeIds.contains(setting.notifyId)) {
			setting.style = 3;
		} else if (styleTwoIds.contains(setting.notifyId)) {
			setting.style = 2;
		} else if (styleOneIds.contains(setting.notifyId)) {
			setting.style = 1;
		} else if (setting.notifyType == 2 && setting.notifyId >= 12304 && setting.notifyId <= 12441) {
			setting.style = 1;
		} else
			return result;
		// Writes styleGroup, which isTimeAllowed uses as its group key.
		assignStyle(setting);
		// Passes when the id is eligible or no security app is installed, unless the id is
		// eligible, a security app is installed and the id must be force-shown. Because isEligible
		// returns true and isForceShow returns false, this test passes every time.
		if ((isEligible(setting.notifyId, setting.fromService) || !hasSystemSupport())
				&& !(isEligible(setting.notifyId, setting.fromService) && hasSystemSupport()
						&& isForceShow(setting.notifyId))) {
			// These flags return true at once, without touching the shown lists or the time
			// window.
			if (setting.directShow || setting.instantShow || setting.forceShow)
				return true;
			if (setting.notifyType == 2 && setting.notifyId >= 12304 && setting.notifyId <= 12441)
				return true;
			if (this.isTimeAllowed(setting)) {
				// An id already in a shown list returns true and is not enqueued again.
				if (!containsId(setting.notifyId)) {
					this.applyPolicy(setting.style, setting.strategy);
					// Strategy 4 makes the id non-discardable, so a full list refuses it instead
					// of pushing out its oldest id. The policy runs before the append, and
					// cancelPending then cancels whatever both steps pushed out.
					result = this.enqueue(setting.style, setting.notifyId, setting.strategy != 4);
					this.cancelPending();
				} else
					return true;
			} else
				return result;
		} else
			return result;
		return result;
	}

	private void assignStyle(NotificationSetting setting) {
		// Ids 256 to 511 get group 3 and all others get group 1; for example, id 257 gets group 3
		// and id 4 gets group 1.
		if (setting.notifyId >= 256 && setting.notifyId <= 511) {
			setting.styleGroup = 3;
		} else
			setting.styleGroup = 1;
	}

	private boolean isValid(NotificationSetting setting) {
		return true;
	}

	private boolean isTimeAllowed(NotificationSetting setting) {
		AlteRelPrefs sp = AlteRelPrefs
				.getInstance(MoSecurityApplication.getInstance());
		long now = System.currentTimeMillis();
		// Both stored values are compared with System.currentTimeMillis, so they are epoch millis.
		// The setting passes only when now has reached both the group's time and the id's own
		// time.
		if (now >= sp.getNotifyIdAlt(setting.styleGroup)
				&& now >= sp.getNotifyId(setting.notifyId)) {
			return true;
		} else
			return false;
	}

	/**
	 * Because getLimit returns 0, any non-empty list counts as full: a discardable id pushes the
	 * oldest id into overflowIds, and a non-discardable one is refused with false. Unknown styles
	 * add nothing but still return true. For example, if styleTwoShown holds [1] and a discardable
	 * 1281 arrives, 1 moves to overflowIds and the list becomes [1281].
	 */
	private boolean enqueue(int style, int id, boolean discardable) {
		int discard = 0;
		switch (style) {
		case 1: {
			int limit = getLimit(style);
			if (styleOneShown.size() >= limit && styleOneShown.size() > 0) {
				if (!discardable)
					return false;
				discard = styleOneShown.remove(0);
				synchronized (overflowIds) {
					overflowIds.add(discard);
				}
			}
			styleOneShown.add(id);
		}
			break;
		case 2: {
			int limit = getLimit(style);
			if (styleTwoShown.size() >= limit && styleTwoShown.size() > 0) {
				if (!discardable)
					return false;
				discard = styleTwoShown.remove(0);
				synchronized (overflowIds) {
					overflowIds.add(discard);
				}
			}
			styleTwoShown.add(id);
		}
			break;
		case 3: {
			int limit = getLimit(style);
			if (styleThreeShown.size() >= limit && styleThreeShown.size() > 0) {
				if (!discardable)
					return false;
				discard = styleThreeShown.remove(0);
				synchronized (overflowIds) {
					overflowIds.add(discard);
				}
			}
			styleThreeShown.add(id);
		}
			break;
		default:
			break;
		}
		return true;
	}

	private void cancelPending() {
		// The size check runs before the lock is taken; the cancel and the clear happen under it.
		if (overflowIds != null && overflowIds.size() > 0) {
			synchronized (overflowIds) {
				NotificationManager manager = (NotificationManager) MoSecurityApplication
						.getInstance().getSystemService(
								Context.NOTIFICATION_SERVICE);
				Iterator<Integer> iter = overflowIds.iterator();
				while (iter.hasNext()) {
					Integer value = iter.next();
					if (value != null) {
						manager.cancel(value);
					}
				}
				overflowIds.clear();
			}
		}
	}

	private boolean containsId(int id) {
		if (styleOneShown != null && styleOneShown.size() > 0) {
			for (int v : styleOneShown) {
				if (v == id) {
					return true;
				}
			}
		}
		if (styleTwoShown != null && styleTwoShown.size() > 0) {
			for (int v : styleTwoShown) {
				if (v == id) {
					return true;
				}
			}
		}
		if (styleThreeShown != null && styleThreeShown.size() > 0) {
			for (int v : styleThreeShown) {
				if (v == id) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * For styles 1 and 2, strategy 1 moves this style's list and every higher-numbered list into
	 * overflowIds. Strategy 2 moves only the higher-numbered lists and then shifts from this
	 * style, and strategy 3 only shifts. Style 3 always shifts, after the move when the strategy
	 * is 1, and other strategies change nothing for styles 1 and 2.
	 */
	private void applyPolicy(int style, int strategy) {
		switch (style) {
		case 1:
			if (strategy == 1) {
				moveToPending(styleOneShown);
				moveToPending(styleTwoShown);
				moveToPending(styleThreeShown);
			} else if (strategy == 2) {
				moveToPending(styleTwoShown);
				moveToPending(styleThreeShown);
				shiftOverflow(style);
			} else if (strategy == 3) {
				shiftOverflow(style);
			}
			break;
		case 2:
			if (strategy == 1) {
				moveToPending(styleTwoShown);
				moveToPending(styleThreeShown);
			} else if (strategy == 2) {
				moveToPending(styleThreeShown);
				shiftOverflow(style);
			} else if (strategy == 3) {
				shiftOverflow(style);
			}
			break;
		case 3:
			if (strategy == 1) {
				moveToPending(styleThreeShown);
			}
			shiftOverflow(style);
			break;
		default:
			break;
		}
	}

	// Moves the oldest id of each full list into the next list; the one
	// pushed out of the last list is queued for cancelling.
	private void shiftOverflow(int style) {
		// shown and limits run in step, from the given style down to style three.
		List<?>[] shown;
		int[] limits;
		if (style == 1) {
			shown = new List[] { styleOneShown, styleTwoShown, styleThreeShown };
			limits = new int[] { getLimit(1), getLimit(2), getLimit(3) };
		} else if (style == 2) {
			shown = new List[] { styleTwoShown, styleThreeShown };
			limits = new int[] { getLimit(2), getLimit(3) };
		} else if (style == 3) {
			shown = new List[] { styleThreeShown };
			limits = new int[] { getLimit(3) };
		} else {
			return;
		}
		int count = shown.length;
		int carried = 0;
		for (int i = 0; i < count; ++i) {
			List<Integer> ids = (List<Integer>) shown[i];
			int limit = limits[i];
			// A limit of 0 or less moves the whole list into overflowIds; with getLimit returning
			// 0, every list takes this branch.
			if (limit <= 0) {
				if (ids == null || ids.size() <= 0)
					continue;
				synchronized (overflowIds) {
					overflowIds.addAll(ids);
				}
				ids.clear();
			} else {
				// A full list drops its oldest id and takes the id carried from the list before
				// it, and the id dropped from the last list goes to overflowIds. For example, with
				// limits 2 and 2 and lists [5, 3] and [1], 5 is dropped and carried; the second
				// list is not full, so it becomes [1, 5].
				if (ids.size() >= limit) {
					int removed = ids.remove(0);
					if (carried > 0) {
						ids.add(carried);
					}
					if (i == count - 1) {
						synchronized (overflowIds) {
							overflowIds.add(removed);
						}
						break;
					}
					carried = removed;
				} else {
					if (i == 0)
						break;
					// A carried value of 0 counts as none, so an id of 0 is never passed on.
					if (carried <= 0)
						continue;
					ids.add(carried);
					break;
				}
			}
		}
	}

	/**
	 * Empties the list into overflowIds; null and empty lists are left as they are.
	 */
	private void moveToPending(List<Integer> shown) {
		int count = shown == null ? 0 : shown.size();
		if (count > 0) {
			synchronized (overflowIds) {
				overflowIds.addAll(shown);
			}
			shown.clear();
		}
	}

	/**
	 * Returns 0 for every style, which makes enqueue and shiftOverflow treat any non-empty list as
	 * full.
	 */
	private int getLimit(int style) {
		return 0;
	}

	private void init() {
		installedPackages = SecurityAppList.getWhiteList();
		selfPackage = MoSecurityApplication.getInstance().getPackageName();
	}

	private boolean hasSystemSupport() {
		return SecurityAppList.isAnySecurityAppInstalled();
	}

	public void onTopPackageChanged(String packageName) {
		// An empty name leaves appOnTop as it was. This app's own package sets appOnTop and
		// dismisses dispatcher id 0; any other package sets it only when it is on the whitelist.
		if (!TextUtils.isEmpty(packageName)) {
			if (TextUtils.isEmpty(selfPackage)
					|| !selfPackage.equals(packageName)) {
				for (String pkg : installedPackages) {
					if (!TextUtils.isEmpty(pkg) && pkg.equals(packageName)) {
						appOnTop = true;
						return;
					}
				}
				appOnTop = false;
			} else {
				appOnTop = true;
				dismiss(0);
			}
		}
	}

	public void onPackageEvent(String packageName, String action) {
		// Installing a whitelisted package sets pkgChanged; removing one recomputes it, since
		// another security app may still be installed.
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			if (installedPackages.contains(packageName)) {
				pkgChanged = true;
			}
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
				&& installedPackages.contains(packageName)) {
			pkgChanged = hasSystemSupport();
		}
	}

	public boolean getPkgChanged() {
		return pkgChanged;
	}

	private boolean isEligible(int id, boolean fromService) {
		return true;
	}

	private boolean isForceShow(int id) {
		return false;
	}
}
