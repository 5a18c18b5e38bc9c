/*
 * Shows a notification card as a system overlay window above the lock screen. shouldShow decides
 * whether the device state allows the card and creates the keyguard lock handle. show moves to the
 * main thread, where showView registers a receiver for screen-off, user-present and system-dialog
 * broadcasts, builds the window settings once and binds the content. dismiss removes the window,
 * informs the callback and reports the outcome; each show, replacement and dismissal is reported
 * on a background thread as a card id and op type.
 */
package com.alterel.notification;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.RomUtils;
import com.alterel.util.DisplayUtils;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;

public class LockerNotification {

	Context context;
	WindowManager windowManager;
	View view;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * True after a content click has disabled the keyguard; while it is set, unregisterReceiver
	 * leaves the receiver registered.
	 */
	boolean unlocked;
	/**
	 * Created lazily in shouldShow; it stays null if shouldShow never passed its earlier checks,
	 * and then clicks and screen off skip keyguard handling.
	 */
	KeyguardManager.KeyguardLock keyguardLock;
	private KeyguardManager keyguardManager;

	private ImageView iconView = null;
	private TextView contentView = null;
	private View contentLayout = null;
	/**
	 * Id of the card on screen, reset to 0 by dismiss; showView compares it with the new id to
	 * report a replacement.
	 */
	int currentId;

	/**
	 * Tracks registration so that register and unregister each happen once per cycle.
	 */
	private boolean receiverRegistered;

	private BroadcastReceiver receiver = new LockerReceiver(this);

	com.alterel.notification.normal.ResultCallback listener;

	public LockerNotification(Context context) {
		this.context = context;
	}

	/**
	 * Skipped while unlocked is true, so the receiver stays registered until the screen turns off
	 * and the keyguard is restored.
	 */
	final void unregisterReceiver() {
		if (receiverRegistered && !unlocked) {
			this.context.unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	public boolean show(int id, CharSequence content, Bitmap icon,
			com.alterel.notification.normal.ResultCallback cb) {

		listener = cb;
		// Off the main thread the work is posted to the application handler, so all window and
		// view calls happen on the main thread. The method returns true either way, possibly
		// before the card appears.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			MoSecurityApplication.getInstance().getHandler()
					.post(new ShowLockerTask(this, id, content, icon, cb));
		} else {
			showView(id, content, icon, cb);
		}
		return true;
	}

	@SuppressLint("NewApi")
    public boolean shouldShow(int id) {
		boolean toShow = false;
		// The do/while(false) is a block that any failed check leaves with break, keeping toShow
		// false.
		do {
			// Checks run in order: an API level below 14, restricted overlays, a recorded screen
			// unlock and a blocked id each refuse the card.
			if (Build.VERSION.SDK_INT < 14) {
				break;
			} else if (RomUtils.isOverlayRestricted()) {
				break;
			} else if (AlteRelPrefs.getInstance(context)
					.isScreenUnlock()) {
				break;
			} else if (isBlocked(id)) {
				break;
			}

			// The keyguard manager and lock handle are fetched once and reused by later calls, by
			// the click listener and by the receiver.
			if (keyguardManager == null) {
				keyguardManager = (KeyguardManager) context
						.getSystemService(Context.KEYGUARD_SERVICE);
				keyguardLock = keyguardManager
						.newKeyguardLock("Notificaiton");
			}
			// The card is shown only while the keyguard restricts input; a screen that is already
			// unlocked refuses it.
			if (keyguardManager.inKeyguardRestrictedInputMode()) {
				// from API 16 only an insecure, locked keyguard qualifies
				if (Build.VERSION.SDK_INT >= 16) {
					if (keyguardManager.isKeyguardSecure()
							|| !keyguardManager.isKeyguardLocked()) {
						break;
					}
				}
				toShow = true;
			} else {
				break;
			}
		} while (false);
		// A refusal also drops the broadcast receiver, unless a click has disabled the keyguard.
		if (!toShow) {
			unregisterReceiver();
		}
		return toShow;
	}

	final void showView(int id, CharSequence content, Bitmap icon,
			com.alterel.notification.normal.ResultCallback cb) {
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			context.registerReceiver(receiver, filter);
			receiverRegistered = true;
		}
		if (windowManager == null) {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			// Window settings are built once: a system-error-type overlay that shows over the lock
			// screen, keeps the screen on, lets outside touches through and never takes focus. It
			// is centred at four fifths of the screen width, so a 1080 px wide screen gives 864
			// px.
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
			layoutParams.format = PixelFormat.TRANSLUCENT;
			layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.width = DisplayUtils.getScreenWidth() * 4 / 5;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.windowAnimations = R.style.lockerNotification;
		}
		// The previous id is kept so that a replaced card can be reported.
		int oldId = currentId;
		currentId = id;
		bindContent(id, content, icon, cb);
		// After bindContent the view exists, so this branch means it is already attached. The
		// content was rebound in place, and a different earlier id is reported with op type 5;
		// otherwise the new view is added to the window.
		if (view == null || view.getParent() != null) {
			if (oldId > 0 && oldId != currentId) {
				postReport(oldId, 5);
			}
		} else {
			windowManager.addView(view, layoutParams);
		}
		// Every showView reports op type 1 for the current id, including when the content is only
		// replaced.
		postReport(currentId, 1);
	}

	public boolean dismiss(int id, int action) {
		// Does nothing and returns false unless the card is attached; the id argument is not
		// consulted, and currentId is used for the callback and report.
		if (windowManager != null && view != null && view.getParent() != null) {
			windowManager.removeView(view);
			if (listener != null) {
				listener.onResult(currentId, action);
			}
			// Maps dismiss actions to report op types: action 2 (content click) becomes 3, action
			// 1 (user present or global actions) becomes 2, and action 3 becomes 4. Other actions
			// are not reported.
			switch (action) {
			case 2:
				postReport(currentId, 3);
				break;
			case 1:
				postReport(currentId, 2);
				break;
			case 3:
				postReport(currentId, 4);
				break;
			}
			// Clearing view makes the next showView inflate a fresh layout and call addView again.
			view = null;
			currentId = 0;
			return true;
		}
		return false;
	}

	private void bindContent(int id, CharSequence content, Bitmap icon,
			com.alterel.notification.normal.ResultCallback cb) {
		// The layout is inflated and its child views looked up once per view; later calls only
		// rebind text, icon and click target.
		if (this.view == null) {
			this.view = LayoutInflater.from(context).inflate(
					R.layout.notification_layout_locker, null);
			ImageView closeImageView = (ImageView) this.view
					.findViewById(R.id.closeView);
			iconView = (ImageView) this.view.findViewById(R.id.iconView);
			contentView = (TextView) this.view.findViewById(R.id.contentTv);
			contentLayout = view.findViewById(R.id.contentLayout);
			closeImageView.setOnClickListener(new LockerCloseClickListener(this));
		}
		// Null or empty content hides the text view, and a null icon hides the image view.
		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
			contentView.setVisibility(View.VISIBLE);
		} else {
			contentView.setVisibility(View.GONE);
		}
		if (icon != null) {
			iconView.setImageBitmap(icon);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
		// A new listener is set on each bind so that the click cancels the notification for the
		// latest id.
		contentLayout.setOnClickListener(new LockerClickListener(this, id));
	}

	/**
	 * Reports run on the background thread; reasonId is the card id and opType the event code.
	 */
	private void postReport(int reasonId, int opType) {
		BackgroundThread.getHandler().post(
				new LockerReportTask(this, reasonId, opType));
	}

	/**
	 * Always returns false, so no id is blocked.
	 */
	public static boolean isBlocked(int id) {
		return false;
	}
	
}
