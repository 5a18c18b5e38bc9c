/*
 * Background loop for CleanTaskManager. While the manager is in cooldown it runs a pass of
 * cleanExpiredTasks under the shared lock, clears mCleaning, then waits 7 s after the first pass,
 * 27 s after the second and 57 s after each later one, or until a request notifies it. When the
 * loop ends or throws, it clears the static worker reference and the task lists.
 */
package com.alterel.function.boost.util;

class CleanWorkerThread extends Thread {
	public CleanWorkerThread(CleanTaskManager mgr, Object lock) {
		super();
		mManager = mgr;
		mLock = lock;
	}

	final CleanTaskManager mManager;
	private Object mLock = null;

	@Override
	public void run() {
		try {
			while (mManager.isInCooldown()) {
				synchronized (mLock) {
					mManager.cleanExpiredTasks();
					mManager.mCleaning = false;
					waitForNextRound();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			synchronized (mLock) {
				CleanTaskManager.mCleanThread = null;
				mManager.mRemoveIndexes.clear();
				mManager.mTasks.clear();
			}
		}
	}

	private void waitForNextRound() {
		mManager.mCleanRound++;
		try {
			if (mManager.mCleanRound == 1) {
				mLock.wait(7 * 1000);
			} else if (mManager.mCleanRound == 2) {
				mLock.wait(27 * 1000);
			} else {
				mLock.wait(57 * 1000);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
