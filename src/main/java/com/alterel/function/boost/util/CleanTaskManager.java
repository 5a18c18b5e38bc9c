/*
 * Collects packages to clean after their apps exit, and lets a CleanWorkerThread process them
 * while the cooldown from the last request lasts. requestClean, when the cloud switch is on and
 * root is not available, records the package under mLock and notifies the worker, starting one if
 * none is running. On each pass the worker calls cleanExpiredTasks, which restarts each auto-clean
 * package not opened since it was queued and drops those that were opened. mTasks, mCleaning and
 * mCleanRound are shared with the worker and changed inside mLock.
 */
package com.alterel.function.boost.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.cloudconfig.ProcessConfig;
import com.alterel.function.boost.data.AppInfoRepository;
import com.alterel.service.PermanentService;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.core.RootHelper;

import java.util.ArrayList;
import java.util.List;

public class CleanTaskManager {
	private static CleanTaskManager sInstance = new CleanTaskManager();

	/**
	 * Static so the worker can clear it when it ends; null means the next doClean starts a new
	 * worker.
	 */
	static CleanWorkerThread mCleanThread = null;
	List<CleanRecord> mTasks = new ArrayList<CleanRecord>();
	private Object mLock = new Object();
	/**
	 * Set by each request and cleared by the worker after a pass; while true, cleanExpiredTasks
	 * skips every task.
	 */
	Boolean mCleaning = false;
	private long mLastCleanTime = 0;
	/**
	 * Counts worker waits since the last request; resetCleanTime sets it back to 0 so the wait
	 * sequence restarts at its shortest step.
	 */
	int mCleanRound = 0;
	List<Integer> mRemoveIndexes = new ArrayList<Integer>();

	/**
	 * Read once, when the singleton is built.
	 */
	private boolean mEnabled = ProcessConfig.isKeyBackgroundKillingSwitch();

	public static CleanTaskManager getInstance() {
		return sInstance;
	}

	/**
	 * 请求清理退出app
	 * @param model
	 */
	public void requestClean(ProcessModel model) {
		// check switch
	    if (!mEnabled) return;
		// The lock is needed because doClean calls mLock.notify(), which throws
		// IllegalMonitorStateException unless the caller holds mLock.
		if (false == RootHelper.getInstance().isRootAvailable()) {
			synchronized (mLock) {
				doClean(model);
			}
		}
	}

	/**
	 * 距上次请求清理未超过云端配置的分钟数时返回true
	 */
	public Boolean isInCooldown() {
	    if (!mEnabled) return false;
		// Example: with a cloud interval of 5 the window is 5 × 1000 × 60 = 300,000 ms, so a
		// request 4 minutes ago gives true and one 6 minutes ago gives false. An interval of 0
		// gives false at once.
		return (System.currentTimeMillis() - mLastCleanTime) < (getCloudInterval() * 1000 * 60);
	}

	public static void startPermanentService(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PermanentService.class);
		context.startService(intent);
	}

	private void doClean(ProcessModel model) {
		if (false == RootHelper.getInstance().isRootAvailable()) {
			mCleaning = true;
			// The time must be stamped before a new worker starts: its loop begins with
			// isInCooldown, and a stale mLastCleanTime would end the loop at once.
			resetCleanTime();
			if (mCleanThread == null) {
				mCleanThread = new CleanWorkerThread(this, mLock);
				mCleanThread.start();
				// This holds only for the first request after a worker has ended, because the
				// worker's finally block clears mTasks.
				if (sInstance.mTasks.size() == 0) {
					startPermanentService(MoSecurityApplication.getInstance()
							.getApplicationContext());
				}
			}
			recordTask(model.getPkgName(), model.isAutoClean());
			// Wakes a worker waiting in waitForNextRound. Because mCleaning is true, its next pass
			// skips every task; it then clears the flag and, with the round reset to 0, waits 7 s
			// before a pass that acts.
			mLock.notify();
		}
	}

	/**
	 * A package already queued keeps its first auto-clean flag and only gets the new time;
	 * otherwise a new record is appended.
	 */
	private void recordTask(String pkgName, boolean autoClean) {
		Boolean found = false;
		for (CleanRecord todo : mTasks) {
			if (todo.mPackageName.equals(pkgName)) {
				found = true;
				todo.mLastTime = this.mLastCleanTime;
				break;
			}
		}
		if (!found) {
			mTasks.add(new CleanRecord(this, pkgName, this.mLastCleanTime,autoClean));
		}
	}

	private long getCloudInterval() {
	    return ProcessConfig.getKeyBackgroundKillingTime();
	}

	private void resetCleanTime() {
		mLastCleanTime = System.currentTimeMillis();
		mCleanRound = 0;
	}

	/**
	 * Runs on the worker with mLock held. Example: a record stamped at 10,000 whose app was last
	 * opened at 8,000 is kept, and restarted if auto-clean; a last open at 12,000, or an equal
	 * 10,000, marks its index for removal.
	 */
	final void cleanExpiredTasks() {
		String pkgName = null;
		for (int i = 0; !mCleaning && i < mTasks.size(); i++) {
			if (mTasks.size() > i) {
				pkgName = mTasks.get(i).mPackageName;
			}
			long lastOpenTime = AppInfoRepository.getLastOpenTime(pkgName);
			if (mTasks.get(i).mLastTime > lastOpenTime) {
				if (mTasks.get(i).mAutoClean)
					restartProcess(pkgName);
			} else {
				mRemoveIndexes.add(i);
			}
		}
		// Indexes are removed from the highest down so that each removal leaves the positions
		// still to be removed unchanged; idx is an int, so remove drops by position.
		for (int i = mRemoveIndexes.size() - 1; i >= 0; i--) {
			int idx = mRemoveIndexes.get(i);
			mTasks.remove(idx);
		}
		mRemoveIndexes.clear();
	}

	private void restartProcess(String pkgName) {
		try {
			ActivityManager am = (ActivityManager) MoSecurityApplication
					.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(pkgName);
		} catch (Exception ex) {
			ex.printStackTrace();
			logError("exception of " + pkgName);
		}
	}

	private static void logError(String error) {
		android.util.Log.e("CleanBackGround", error);
	}

}
