/*
 * Funnels cover-window traffic through one static, class-locked facade. init creates a Handler on
 * the application's main looper, and post, postDelayed and removeCallbacks quietly drop the
 * command when it or that handler is null, so init must come first and release stops later posts.
 * confirm and dismiss go to the action listener. showItems, showItem and hide go to the cover
 * listener, and each does nothing while its listener is unset.
 */
package com.alterel.function.power.acc.ui;

import android.os.Handler;

import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public final class AccCoverHelper {

	private static Handler handler;
	private static CoverActionListener actionListener;
	private static CoverListener coverListener;

	public synchronized static void init() {
		handler = new Handler(MoSecurityApplication.getInstance().getMainLooper());
	}

	public synchronized static void release() {
		handler = null;
	}

	public synchronized static void post(final Runnable command) {
		if (command != null) {
			if (handler != null)
				handler.post(command);
		}
	}

	public synchronized static void postDelayed(final Runnable command, long delayMillis) {
		if (command != null) {
			if (handler != null)
				handler.postDelayed(command, delayMillis);
		}
	}

	public synchronized static void removeCallbacks(final Runnable command) {
		if (command != null) {
			if (handler != null)
				handler.removeCallbacks(command);
		}
	}

	public synchronized static void setActionListener(final CoverActionListener listener) {
		actionListener = listener;
	}

	public synchronized static void setCoverListener(final CoverListener listener) {
		coverListener = listener;
	}

	/**
	 * Clears only the listeners; the handler stays until release, so posts still run after a
	 * reset.
	 */
	public synchronized static void reset() {
		actionListener = null;
		coverListener = null;
	}

	public synchronized static void confirm() {
		if (actionListener != null) {
			actionListener.onConfirm();
		}
	}

	public synchronized static void dismiss() {
		if (actionListener != null) {
			actionListener.onDismiss();
		}
	}

	public synchronized static void showItems(List<String> items, int source) {
		if (coverListener != null) {
			// 传给监听器一份副本
			List<String> list = new ArrayList<String>();
			// items must not be null here, since addAll on null throws NullPointerException.
			list.addAll(items);
			coverListener.showItems(list, source);
		}
	}

	public synchronized static void showItem(String title, int source, int method, boolean last) {
		if (coverListener != null) {
			coverListener.showItem(title, source, method, last);
		}
	}

	public synchronized static void hide() {
		if (coverListener != null)
			coverListener.hide();
	}
}
