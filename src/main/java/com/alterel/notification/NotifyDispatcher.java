/*
 * Shows a toast-like overlay at the top of the screen with a title, a subtitle and buttons,
 * replacing any earlier one. show moves to the main thread, and showView then removes the old
 * view, inflates one of two layouts by style, adds it as a phone-type window and schedules
 * hideTask on the background handler after durationMs. Clicks, ignore, timeout and dismiss are
 * handled by the helper classes and removeView, and each show or outcome is reported through
 * ToastReportTask with style type 2.
 */
package com.alterel.notification;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.DisplayUtils;
import com.alterel.util.RomUtils;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;

public class NotifyDispatcher {

	Context context = null;
	private WindowManager windowManager;
	private View view;
	/**
	 * Auto-hide delay, 5000 ms by default.
	 */
	private long durationMs = 5 * 1000;
	/**
	 * Set by createView for style 2; createLayoutParams reads it to size landscape windows by
	 * screen height.
	 */
	private boolean subLayout = false;
	/**
	 * Layout style: 2 selects the two-button sub layout, and any other value selects the single
	 * layout.
	 */
	private int style = 1;
	int currentId = 0;

	com.alterel.notification.normal.ResultCallback listener;

	public NotifyDispatcher(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void setDuration(long ms) {
		// Zero or a negative value resets the delay to 5000 ms, so durationMs stays positive.
		durationMs = ms > 0 ? ms : 5 * 1000;
	}

	/**
	 * A single timeout task instance, so removeCallbacks can cancel a pending hide before a new
	 * one is scheduled.
	 */
	private Runnable hideTask = new ToastTimeoutTask(this);

	public boolean canShow(int id) {
		// Refuses on API levels below 14, on restricted toasts or overlays, when prefs record no
		// screen unlock, or for a blocked id. This is the opposite of LockerNotification's unlock
		// check.
		if (Build.VERSION.SDK_INT < 14 || RomUtils.isToastRestricted() || RomUtils.isOverlayRestricted()
				|| !AlteRelPrefs.getInstance(context).isScreenUnlock()
				|| isBlocked(id)) {
			return false;
		}
		return true;
	}

	public static boolean isBlocked(int id) {
		return false;
	}
	
	public boolean show(int id, int style, CharSequence title,
			CharSequence subtitle,
			com.alterel.notification.normal.ResultCallback cb) {
		// style and listener are stored immediately even when display is posted, so a second show
		// before the post runs overwrites them.
		this.style = style;
		listener = cb;
		if (Looper.myLooper() != Looper.getMainLooper()) {
			MoSecurityApplication.getInstance().getHandler()
					.post(new ShowToastTask(this, id, title, subtitle));
		} else {
			showView(context, id, title, subtitle);
		}
		return true;
	}

	final void showView(Context context, int id, CharSequence title,
			CharSequence subtitle) {
		if (windowManager != null) {
			// An attached earlier view is removed first, and if it belonged to a different id it
			// is reported with op type 5.
			if (view != null && view.getParent() != null) {
				windowManager.removeView(view);
				if (currentId > 0 && currentId != id) {
					postReport(currentId, 5);
				}
			}
			currentId = id;
			// createView must run before createLayoutParams, because it sets subLayout, which the
			// width calculation reads.
			view = createView(context, title, subtitle);
			if (view != null) {
				Configuration newConfig = this.context.getResources().getConfiguration();
				boolean portait = true;
				if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					portait = false;
				}

				// addView failures are swallowed; the timeout is still scheduled and op type 1
				// still reported.
				try {
					windowManager.addView(view,
							createLayoutParams(this.context, portait));
				} catch (Exception ignored) {
					
				}

				if (durationMs > 0) {
					// Any pending hide is cancelled so that the new view gets the full durationMs.
					BackgroundThread.getHandler().removeCallbacks(hideTask);
					BackgroundThread.getHandler().postDelayed(hideTask,
							durationMs);
				}
				postReport(currentId, 1);
			}
		}
	}

	public void dismiss(int id) {
		// Id 0 dismisses whatever is showing; any other id dismisses only when it matches the
		// current one. The removal is posted to the background handler.
		if (id == 0 || id == currentId) {
			BackgroundThread.getHandler().removeCallbacks(hideTask);
			BackgroundThread.getHandler().post(new HideToastTask(this));
		}
	}

	/**
	 * Removal errors are ignored, and view is cleared only when it was attached.
	 */
	final void removeView() {
		if (windowManager != null && view != null && view.getParent() != null) {
			try {
				windowManager.removeView(view);
			} catch (Exception e) {
			}
			view = null;
		}
	}

	private WindowManager.LayoutParams createLayoutParams(Context context,
			boolean portait) {
		int dismissAnimId = R.style.CpuToastAnim;
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Width is the screen width minus DisplayUtils.toPx(20), or the screen height minus that
		// amount for the sub layout in landscape. If toPx(20) returns 60 on a 1080 px wide screen,
		// portrait gives 1020 px.
		params.width = subLayout && !portait ? DisplayUtils.getScreenHeight()
				- DisplayUtils.toPx(20.0F) : DisplayUtils.getScreenWidth()
				- DisplayUtils.toPx(20.0F);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.RGBA_8888;
		params.dimAmount = 0;
		// Both orientations use the same top offset; only screenOrientation differs.
		if (portait) {
			params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			params.y = DisplayUtils.toPx(5.0F);
		} else {
			params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			params.y = DisplayUtils.toPx(5.0F);
		}
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.packageName = context.getPackageName();

		params.gravity = Gravity.TOP;
		params.windowAnimations = dismissAnimId;
		return params;
	}

	private View createView(Context context, CharSequence title,
			CharSequence subtitle) {
		View rootView;
		// One click listener is shared by the boost button and, in the single layout, by the whole
		// root view.
		ToastClickListener clickListener = new ToastClickListener(this);
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Style 2 has an ignore button, wired to ToastIgnoreListener, and a boost button.
		if (style == 2) {
			rootView = inflater.inflate(R.layout.cpu_toast_sub_layout, null);
			Button btn = (Button) rootView
					.findViewById(R.id.cpu_toast_sub_left_btn);
			Button btnRight = (Button) rootView
					.findViewById(R.id.cpu_toast_sub_right_btn);
			btn.setText(R.string.cpu_toast_ignore_btn);
			btnRight.setText(R.string.cpu_toast_boost_btn);
			TextView tv = (TextView) rootView
					.findViewById(R.id.cpu_toast_sub_title);
			TextView tvSubTitle = (TextView) rootView
					.findViewById(R.id.cpu_toast_sub_subtitle);
			tv.setText(title);
			tvSubTitle.setText(subtitle);
			btnRight.setOnClickListener(clickListener);
			btn.setOnClickListener(new ToastIgnoreListener(this));
			subLayout = true;
		} else {
			rootView = inflater.inflate(R.layout.cpu_toast_layout, null);
			TextView tv = (TextView) rootView.findViewById(R.id.cpu_toast_title);
			TextView tvSubTitle = (TextView) rootView
					.findViewById(R.id.cpu_toast_subtitle);
			Button btn = (Button) rootView
					.findViewById(R.id.cpu_toast_right_icon);
			tv.setText(title);
			tvSubTitle.setText(subtitle);
			btn.setText(R.string.cpu_toast_boost_btn);
			rootView.setOnClickListener(clickListener);
			btn.setOnClickListener(clickListener);
			subLayout = false;
		}
		return rootView;
	}

	/**
	 * Package-private so that the listener and timeout classes can report; the report runs on the
	 * background handler.
	 */
	void postReport(int reasonId, int opType) {
		BackgroundThread.getHandler().post(
				new ToastReportTask(this, reasonId, opType));
	}
}
