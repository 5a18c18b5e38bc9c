/*
 * Supplies device memory figures to the boost feature. In the service process it reads
 * PhoneMemoryInfoProvider directly. Elsewhere it asks the boost data manager over IPC, starting
 * the service when the manager is not registered, and falls back to PhoneMemoryInfoProvider's
 * static readers. sLastTotal caches the largest total seen, so getTotalMemory can skip the lookup;
 * reportMemoryChange uses the same IPC lookup, and dumpMeminfo logs the head of /proc/meminfo.
 */
package com.alterel.function.boost.util;

import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.data.ScanResultCache;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.synipc.IBoostDataManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.alterel.synipc.MemoryChangeParam;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.OpLog;
import com.alterel.function.watcher.PhoneMemoryInfo;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AppFlags;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

public class MemoryInfoUtil {
	/**
	 * -1 means no value yet; getTotalMemory fetches again while it is 1 or less, so a read of 0 is
	 * retried.
	 */
	private static long sLastTotal = -1;
	private static Method sAvailableMethod = null;
	private static Method sTotalMethod = null;
	private static boolean sInitialized = false;

	public static long getCurrentAvailable() {
		// Prefers the available figure saved with the last boost scan result, which can be older
		// than a live read; without a result it reads live.
		ProcessGroup group = (ProcessGroup) ScanResultCache.getInstance().getResult(PowerEngineConfig.BOOST_TYPE);
		if (group != null) {
			return group.availableMemory;
		} else {
			return fetchMemoryInfo().getAvailableMemory();
		}
	}

	public static long getAvailableMemory() {
		return fetchMemoryInfo().getAvailableMemory();
	}
	
	public static long getTotalMemory() {
		// Once a total above 1 is stored it is reused, so later changes reach this method only
		// through fetchMemoryInfo raising sLastTotal.
		if (sLastTotal <= 1) {
			sLastTotal = fetchMemoryInfo().getTotalMemory();
		}
		return sLastTotal;
	}

	public static IPhoneMemoryInfo fetchMemoryInfo() {
		// In the service process the provider answers directly, and sLastTotal is not updated on
		// this path.
		if (AppFlags.isServiceProcess()) {
			return PhoneMemoryInfoProvider.getInstance().getMemoryInfo();
		} else {
			IBoostDataManager mgr = null;
			IPhoneMemoryInfo retInfo = null;
			// When no manager is registered, the service is started and the calling thread sleeps
			// 100 ms, so a caller on the main thread pauses too.
			mgr = (IBoostDataManager) IpcServiceManager.getInstance().getService(IpcServiceRegistry.boostDataManagerName);
			if (mgr == null) {
				ActivityStatHelper.startService(MoSecurityApplication.getInstance().getApplicationContext(),
						0);
				SystemClock.sleep(100);
				if (mgr != null) {
					try {
						retInfo = mgr.getPhoneMemoryInfo();
						if (retInfo != null) {
							return retInfo;
						}
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
			} else {
				try {
					retInfo = mgr.getPhoneMemoryInfo();
					if (retInfo != null) {
						return retInfo;
					}
				} catch (RemoteException ex) {
					ex.printStackTrace();
				}
			}
			// When IPC returns nothing or throws, the figures come from PhoneMemoryInfoProvider's
			// static readers.
			if (retInfo == null) {
				retInfo = new PhoneMemoryInfo(PhoneMemoryInfoProvider.readTotalMemory(),PhoneMemoryInfoProvider.readAvailableMemory());
			}
			// sLastTotal only grows and only takes positive totals: a stored 2,000 and a new 3,000
			// gives 3,000, while a new 0 or 1,500 leaves 2,000.
			if (sLastTotal < retInfo.getTotalMemory() && 0 < retInfo.getTotalMemory()) {
				sLastTotal = retInfo.getTotalMemory();
			}
			return retInfo;
		}
	}
	
	/**
	 * Returns 0 for a null param, when no manager is registered, or when the call throws;
	 * otherwise it returns the manager's status.
	 */
	public static int reportMemoryChange(MemoryChangeParam param) {
		int status = 0;
		if (param != null) {
			IBoostDataManager mgr = null;
			mgr = (IBoostDataManager) IpcServiceManager.getInstance().getService(IpcServiceRegistry.boostDataManagerName);
			if (mgr == null) {
				ActivityStatHelper.startService(MoSecurityApplication.getInstance().getApplicationContext(),
						0);
				SystemClock.sleep(100);
				if (mgr != null) {
					try {
						status = mgr.reportMemoryChange(param) ;
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
			} else {
				try {
					status = mgr.reportMemoryChange(param) ;
				} catch (RemoteException ex) {
					ex.printStackTrace();
				}
			}
		}
		return status;
	}

	public static void dumpMeminfo(String tag) {
		if (TextUtils.isEmpty(tag)) {
			tag = "";
		}
		try {
			// Logs at most the first 10 lines of /proc/meminfo, skipping empty ones, under
			// "Memory" plus the tag; a null or empty tag logs under "Memory" alone. Any failure,
			// including a missing file, logs the exception text instead.
			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
			String nextLine = null;
			int cursor = 0;
			StringBuffer buffer = new StringBuffer();
			while ((nextLine = localBufferedReader.readLine()) != null
					&& cursor < 10) {
				if (!TextUtils.isEmpty(nextLine)) {
					buffer.append("\n" + nextLine);
				}
				cursor++;
			}
			OpLog.info("Memory" + tag, buffer.toString());
			localBufferedReader.close();
		} catch (Exception e) {
			if (e != null)
				OpLog.info("Memory" + tag, "MemoryInfo-->getTotalMem:"
						+ e.toString());
		}
	}
}
