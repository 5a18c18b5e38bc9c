/*
 * Samples system-wide and per-process CPU time from /proc on a background handler and reports
 * background processes using an unusual share of it. WatcherHandler runs the work in order: a
 * baseline of system counters, then a process scan when the busy share is high or a special mode
 * is active. collectAbnormalApps and shouldShowAlert then turn that scan into AbnormalCpuApp
 * reports and flagged samples. Results go to listeners registered by binder hash, with every
 * delivery made under one static lock. ModeSwitchTask, posted by switchMode, replaces the normal
 * mode until the next report cycle resets it.
 */
package com.alterel.function.watcher;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.activitymanagerhelper.RunningProcessLister;
import com.alterel.function.boost.boostengine.BlacklistChecker;
import com.alterel.function.boost.boostengine.OomReader;
import com.alterel.function.boost.boostengine.ProtectedAppFilter;
import com.alterel.function.boost.data.AppDetectDao;
import com.alterel.function.boost.data.AppDetectStoreProvider;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.CpuStatReader;
import com.alterel.util.PackageUtils;
import com.alterel.worker.BackgroundThread;
import com.cmcm.rtstub.RtStatus;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.core.RootHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import android.util.ArrayMap;

public class ProcessCPUWatcher2
{

	/**
	 * Only fields are set here. The handler, the checkers and the app-info source stay null until
	 * start() runs, and lastSystemStats is a zeroed placeholder until message 0 replaces it.
	 */
	public ProcessCPUWatcher2()
	{
		handler = null;
		listeners = new ArrayMap();
		context = MoSecurityApplication.getInstance().getApplicationContext();
		ignoredPids = new ArrayList();
		processSamples = new ArrayList();
		systemStatReader = new CpuStatReader();
		lastSystemStats = new long[7];
		lastUpdateTime = 0;
		alertActive = false;
		whitelistChecker = null;
		blacklistChecker = null;
		appInfoProvider = null;
		appInfoMap = null;
		totalCpuUsage = 0.0F;
		packageCounts = new ArrayList();
		normalMode = new CpuMonitorMode("normal", 0, 0, 0);
		currentMode = normalMode;
		screenReceiver = new ScreenReceiver(this);
	}

	public boolean start()
	{
		// The samples are read through the native kcmliteutil library; without it nothing starts.
		if (!com.alterel.util.Process.isEnabled())
			return false;
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
		localIntentFilter.addAction("android.intent.action.SCREEN_ON");
		try
		{
			context.registerReceiver(screenReceiver, localIntentFilter);
		} catch (SecurityException localSecurityException)
		{
		}
		// createAbnormalApp and shouldShowAlert use these objects, so start() must run before any
		// report cycle.
		whitelistChecker = new ProtectedAppFilter(context, false);
		blacklistChecker = new BlacklistChecker(context, false);
		appInfoProvider = AppDetectStoreProvider.getDao(MoSecurityApplication.getInstance().getApplicationContext());
		// The handler is created once, on the shared background thread's looper. If that looper is
		// null, no handler exists and no sampling starts, yet start() still returns true.
		if (handler == null)
		{
			Looper localLooper = BackgroundThread.getHandler().getLooper();
			if (localLooper != null)
				handler = new WatcherHandler(this, localLooper, this);
		}
		if (handler != null)
			handler.sendEmptyMessage(0);
		return true;
	}

	public void incrementSpikeCount(String pkg)
	{
		PackageSpikeRecord localPackageSpikeRecord = new PackageSpikeRecord(pkg);
		int i = packageCounts.indexOf(localPackageSpikeRecord);
		if (i != -1)
		{
			((PackageSpikeRecord) packageCounts.get(i)).spikeCount = 1 + ((PackageSpikeRecord) packageCounts.get(i)).spikeCount;
			return;
		}
	}

	/**
	 * Passes the busy fraction and the current intervalMs to every registered listener. Anything
	 * but a Float is ignored, and a listener's RemoteException is swallowed so the remaining
	 * listeners still get the value.
	 */
	public void notifyCpuUsage(Object obj)
	{
		if ((obj == null) || (!(obj instanceof Float)))
			return;
		Float localFloat = (Float) obj;
		synchronized (lock)
		{
			Collection localCollection = listeners.values();
			if (localCollection != null)
			{
				Iterator localIterator = localCollection.iterator();
				while (true)
				{
					if (!localIterator.hasNext())
						break;
					IProcessCPUEventListener localIProcessCPUEventListener = (IProcessCPUEventListener) localIterator.next();
					try
					{
						localIProcessCPUEventListener.onProcessCpuChanged(localFloat.floatValue(), intervalMs);
					} catch (RemoteException localRemoteException)
					{
					}
				}
			}
		}
	}

	/**
	 * Listeners are keyed by their binder's hashCode, so registering the same binder again returns
	 * false and keeps the first entry.
	 */
	public boolean registerListener(IProcessCPUEventListener listener)
	{
		boolean bool = false;
		if (listener != null)
			synchronized (lock)
			{
				int i = listener.asBinder().hashCode();
				if (!listeners.containsKey(Integer.valueOf(i)))
				{
					listeners.put(Integer.valueOf(i), listener);
					bool = true;
				}
			}
		return bool;
	}

	public boolean isNormalMode()
	{
		return currentMode == normalMode;
	}

	/**
	 * A request is dropped if it is null, if it comes within 300000 ms (five minutes) of the
	 * monitor time message 2 stores after a special-mode cycle, or if start() has not yet created
	 * the handler. Otherwise the switch runs later on the handler thread.
	 */
	public void switchMode(CpuMonitorMode cpumonitormode)
	{
		if (cpumonitormode == null)
			return;
		else if (System.currentTimeMillis() - AlteRelPrefs.getInstance(context).getCpuEventMonitorTime() < 300000L)
			return;
		else
		{
			if (handler != null)
				handler.post(new ModeSwitchTask(this, cpumonitormode));
			return;
		}
	}

	public Context getContext()
	{
		return context;
	}

	public void onScreenState(boolean flag)
	{
	}

	public void onAppLaunched(String s)
	{
	}

	/**
	 * Measures the window since message 1 saved lastSystemStats. It refreshes each sample's CPU
	 * time, computes the overall and per-sample shares, and builds reports for samples that
	 * qualify. It returns null when either counter set is missing, and an empty list when any
	 * counter went backwards.
	 */
	final ArrayList<AbnormalCpuApp> collectAbnormalApps()
	{
		refreshSampleTimes();
		long[] currentStats = systemStatReader.readCpuTimes();
		if (currentStats != null && lastSystemStats != null)
		{
			// the counters must not have gone backwards since the last sample
			boolean valid = true;
			for (int i = 0; i < 7; i++)
			{
				if (currentStats[i] < lastSystemStats[i])
				{
					valid = false;
					break;
				}
			}
			ArrayList<AbnormalCpuApp> list = new ArrayList<AbnormalCpuApp>();
			if (valid)
			{
				long total = currentStats[0] + currentStats[1] + currentStats[2] + currentStats[3]
						+ currentStats[4] + currentStats[5] + currentStats[6];
				long lastPartial = lastSystemStats[0] + lastSystemStats[1] + lastSystemStats[2]
						+ lastSystemStats[3] + lastSystemStats[4] + lastSystemStats[5];
				long lastTotal = lastSystemStats[6] + lastPartial;
				// share of non-idle time (index 3) since the last sample
				totalCpuUsage = (float) (total - currentStats[3] - (lastTotal - lastSystemStats[3])) / (total - lastTotal);
				// Example: counters that advanced 100 ticks while idle advanced 60 give (100 - 60)
				// / 100 = 0.4, which is what listeners receive.
				notifyCpuUsage(Float.valueOf(totalCpuUsage));
				for (ProcessCpuSample sample : processSamples)
				{
					sample.modeCode = currentMode.modeCode;
					// A sample's share is its stat time sum over the window divided by all elapsed
					// ticks, so 30 of 100 gives 0.3. A sample whose stat file could not be read
					// keeps cpuTimeNow at 0 and gets a negative share.
					sample.cpuShare = (float) (sample.cpuTimeNow - sample.cpuTimeBase) / (total - lastTotal);
					boolean watched = PackageUtils.isProcessInBackground(sample.pid);
					// The share must lie strictly between 0.01 and 0.995, and the process must
					// have priority 5 or more or be in the background. A share of 0.3 at priority
					// 0 qualifies only in the background.
					if (sample.cpuShare > 0.01F && sample.cpuShare < 0.995F
							&& (sample.priority >= 5 || watched && sample.priority < 5))
					{
						AbnormalCpuApp app = createAbnormalApp(sample);
						if (app != null)
							list.add(app);
					}
				}
			}
			lastSystemStats = currentStats;
			return list;
		}
		return null;
	}

	/**
	 * Snapshots CPU time for candidate processes at the start of a window. The handler clears
	 * processSamples first, because this method only appends.
	 */
	final void scanProcesses()
	{
		String[] strings = new String[6];
		long[] values = new long[6];
		// Pids are skipped once listed in ignoredPids. A pid is added there when values[5] is 0 or
		// its oom value is negative, so it stays skipped on later scans.
		for (int pid : com.alterel.util.Process.getPids("/proc", null))
		{
			if (!ignoredPids.contains(pid)
					&& com.alterel.util.Process.readProcFile("/proc/" + pid + "/stat", CpuStatReader.PROC_STAT_FORMAT, strings, values, null))
			{
				long userTime = values[3];
				long systemTime = values[4];
				if (0L == values[5])
				{
					ignoredPids.add(Integer.valueOf(pid));
				} else
				{
					ProcessCpuSample sample = new ProcessCpuSample();
					sample.cpuTimeBase = userTime + systemTime;
					sample.pid = pid;
					int oomAdj = OomReader.readOomAdj(pid);
					boolean watched = PackageUtils.isProcessInBackground(pid);
					// A pid is sampled when its oom value is 2 or more, or when it is in the
					// background with a lower non-negative value. A foreground pid at 0 is neither
					// sampled nor ignored.
					if (oomAdj < 0)
					{
						ignoredPids.add(Integer.valueOf(pid));
					} else if (oomAdj >= 2 || watched && oomAdj < 2)
					{
						processSamples.add(sample);
					}
				}
			}
		}
	}

	/**
	 * Stores each sample's current CPU time and lowers its priority to the smallest oom value seen
	 * so far. From API 19 oom_score_adj is read; below that, oom_adj. A failed stat read leaves
	 * the sample unchanged.
	 */
	private void refreshSampleTimes()
	{
		String[] strings = new String[6];
		long[] values = new long[6];
		for (int i = processSamples.size() - 1; i >= 0; i--)
		{
			ProcessCpuSample sample = processSamples.get(i);
			int pid = sample.pid;
			if (com.alterel.util.Process.readProcFile("/proc/" + pid + "/stat", CpuStatReader.PROC_STAT_FORMAT, strings, values, null))
			{
				sample.cpuTimeNow = values[3] + values[4];
				int oomValue;
				if (Build.VERSION.SDK_INT >= 19)
				{
					oomValue = OomReader.readOomScoreAdj(pid);
				} else
				{
					oomValue = OomReader.readOomAdj(pid);
				}
				if (oomValue < sample.priority)
				{
					sample.priority = oomValue;
				}
			}
		}
	}

	/**
	 * Records a start time for each thread of a flagged sample. Unreadable thread ids and ids of
	 * -1 get -1, so computeThreadDeltas can tell them apart.
	 */
	void sampleThreadTimes(ProcessCpuSample sample)
	{
		String[] strings = new String[6];
		long[] values = new long[6];
		String taskDir = "/proc/" + sample.pid + "/task";
		sample.threadIds = com.alterel.util.Process.getPids(taskDir, null);
		if (sample.threadIds != null)
		{
			sample.threadCpuTimes = new long[sample.threadIds.length];
			for (int i = 0; i < sample.threadIds.length; i++)
			{
				if (sample.threadIds[i] == -1)
				{
					sample.threadCpuTimes[i] = -1L;
				} else if (!com.alterel.util.Process.readProcFile(taskDir + "/" + sample.threadIds[i] + "/stat", CpuStatReader.PROC_STAT_FORMAT, strings, values, null))
				{
					sample.threadCpuTimes[i] = -1L;
				} else
				{
					sample.threadCpuTimes[i] = values[3] + values[4];
				}
			}
		}
	}

	/**
	 * Must follow sampleThreadTimes on the same sample. It overwrites each start time with the
	 * ticks used since then, so 120 followed by 150 gives 30, and it writes 0 wherever either
	 * reading is missing.
	 */
	void computeThreadDeltas(ProcessCpuSample sample)
	{
		if (sample.threadIds != null)
		{
			String[] strings = new String[6];
			long[] values = new long[6];
			String taskDir = "/proc/" + sample.pid + "/task";
			for (int i = 0; i < sample.threadIds.length; i++)
			{
				if (sample.threadIds[i] == -1)
				{
					sample.threadCpuTimes[i] = 0L;
				} else if (!com.alterel.util.Process.readProcFile(taskDir + "/" + sample.threadIds[i] + "/stat", CpuStatReader.PROC_STAT_FORMAT, strings, values, null))
				{
					sample.threadCpuTimes[i] = 0L;
				} else if (sample.threadCpuTimes[i] != -1L)
				{
					sample.threadCpuTimes[i] = values[3] + values[4] - sample.threadCpuTimes[i];
				} else
				{
					sample.threadCpuTimes[i] = 0L;
				}
			}
		}
	}

	/**
	 * Returns null when the package is empty, contains this app's package name, is protected or
	 * blacklisted, or the app was opened after lastUpdateTime. It also returns null while music
	 * plays or a call is active.
	 */
	private AbnormalCpuApp createAbnormalApp(ProcessCpuSample sample)
	{
		String pkg = PackageUtils.getPackageNameByPid(context, sample.pid);
		AppInfo info;
		long lastOpenTime;
		// appInfoMap is loaded only during message 2. Outside it, or for an unknown package,
		// lastOpenTime is 0, which never excludes the app.
		if (appInfoMap != null && (info = appInfoMap.get(pkg)) != null)
		{
			lastOpenTime = info.getLastOpenTime();
		} else
		{
			lastOpenTime = 0L;
		}
		AbnormalCpuApp app;
		if (!TextUtils.isEmpty(pkg) && !pkg.contains(context.getPackageName()) && !whitelistChecker.isProtected(pkg)
				&& !blacklistChecker.isBlacklisted(pkg) && !isMusicPlaying() && !isInCall()
				&& lastOpenTime <= lastUpdateTime)
		{
			app = new AbnormalCpuApp();
			app.packageName = pkg;
			app.cpuUsage = Math.round(sample.cpuShare * 100.0F);
			app.priority = sample.priority;
			app.pid = sample.pid;
			app.lastOpenTime = lastOpenTime;
			app.alertActive = alertActive;
			app.modeCode = currentMode.modeCode;
			PackageManager packageManager = context.getPackageManager();
			try
			{
				PackageInfo packageInfo = packageManager.getPackageInfo(pkg, 0);
				if (packageInfo != null && packageInfo.versionName != null)
				{
					app.versionName = packageInfo.versionName;
					app.versionCode = packageInfo.versionCode;
				}
			} catch (Exception localException)
			{
			}
			if (app.cpuUsage > 20)
			{
			}
		} else
		{
			app = null;
		}
		return app;
	}

	private boolean isMusicPlaying()
	{
		AudioManager localAudioManager = (AudioManager) context.getSystemService("audio");
		if (localAudioManager.isMusicActive())
			return true;
		return false;
	}

	private boolean isInCall()
	{
		TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService("phone");
		if ((localTelephonyManager == null) || (localTelephonyManager.getCallState() == 0))
			return false;
		return true;
	}

	/**
	 * Delivers each report to each listener while holding the static lock. A RemoteException
	 * cancels only that single call.
	 */
	final void notifyAbnormalApps(List<AbnormalCpuApp> apps)
	{
		synchronized (lock)
		{
			for (IProcessCPUEventListener listener : listeners.values())
			{
				for (AbnormalCpuApp app : apps)
				{
					try
					{
						listener.onAbnormalCpuApp(app);
					} catch (RemoteException localRemoteException)
					{
					}
				}
			}
		}
	}

	final void notifyListenersIdle()
	{
		synchronized (lock)
		{
			Collection<IProcessCPUEventListener> localCollection = listeners.values();
			if (localCollection != null)
			{
				for (IProcessCPUEventListener listener : localCollection)
				{
					try
					{
						listener.onCpuWatchToggled(false);
					} catch (RemoteException localRemoteException)
					{
					}
				}
			}
		}
	}

	/**
	 * Decides whether a normal-mode cycle should move on to thread sampling. Each sample above 20
	 * percent is tied to a package through the running-process list, counted per package, and
	 * flagged under the rules below. It returns true if any sample ends up flagged.
	 */
	final boolean shouldShowAlert()
	{
		long lastCheckTime = AlteRelPrefs.getInstance(context).getCpuSpikeCheckTime();
		long currentTimeMillis = System.currentTimeMillis();
		// forget the per-package counters after six hours
		if (lastCheckTime != 0L && currentTimeMillis - lastCheckTime > 21600000L)
		{
			packageCounts.clear();
		}
		AlteRelPrefs.getInstance(context).setCpuSpikeCheckTime(currentTimeMillis);
		PackageManager packageManager = context.getPackageManager();
		int totalPercent = (int) (totalCpuUsage * 100.0F + 0.5F);
		for (ProcessCpuSample sample : processSamples)
		{
			// Shares are rounded to whole percent first, so 0.21 becomes 21 and passes, while 0.2
			// becomes 20 and does not.
			if ((int) (sample.cpuShare * 100.0F + 0.5F) > 20)
			{
				if ((ActivityManager) context.getSystemService("activity") != null)
				{
					RunningProcessLister lister = new RunningProcessLister();
					lister.setRtStub(RtStatus.getInstance());
					List<RunningAppProcessInfo> list = lister.getRunningProcesses(context);
					if (list != null)
					{
						for (RunningAppProcessInfo info : list)
						{
							if (info.pid == sample.pid)
							{
								sample.processName = info.processName;
								if (info.pkgList != null)
								{
									// The first package in the process's list is used. A pid
									// missing from the list leaves packageName unset, so the
									// sample is skipped.
									sample.packageName = info.pkgList[0];
								}
							}
						}
					}
				}
				if (!TextUtils.isEmpty(sample.packageName))
				{
					PackageSpikeRecord record = new PackageSpikeRecord(sample.packageName);
					// A package is checked on its first six sightings within the window. A new
					// record starts at 1, so the seventh sighting makes showCount 7 and is
					// skipped.
					int index = packageCounts.indexOf(record);
					boolean checkPackage;
					if (index != -1)
					{
						PackageSpikeRecord existing = packageCounts.get(index);
						existing.showCount++;
						if (existing.showCount > 6)
						{
							checkPackage = false;
						} else
						{
							checkPackage = true;
						}
					} else
					{
						packageCounts.add(record);
						checkPackage = true;
					}
					if (checkPackage)
					{
						int packageFlags = PackageUtils.isSystemApp(context, sample.packageName) ? 1 : 0;
						if (whitelistChecker.isProtected(sample.packageName) || blacklistChecker.isBlacklisted(sample.packageName))
						{
							int combinedFlags = packageFlags + 2;
						}
						sample.versionName = "";
						try
						{
							PackageInfo packageInfo = packageManager.getPackageInfo(sample.packageName, 0);
							if (packageInfo != null && packageInfo.versionCode != 0)
							{
								sample.versionName = packageInfo.versionName;
								sample.versionCode = packageInfo.versionCode;
							}
						} catch (Exception localException)
						{
						}
						// A sample is flagged only if it belongs to this app, or if the device is
						// rooted and the sample's priority is 5 or more.
						if (!MoSecurityApplication.getInstance().getPackageName().equals(sample.packageName)
								&& (!RootHelper.getInstance().isRooted() || sample.priority < 5))
						{
							continue;
						}
						sample.flagged = true;
					}
				}
			}
		}
		for (ProcessCpuSample sample : processSamples)
		{
			if (sample.flagged)
			{
				return true;
			}
		}
		return false;
	}

	WatcherHandler handler;
	private ArrayMap<Integer, IProcessCPUEventListener> listeners;
	/**
	 * Static, so it is shared by all instances. It is the base delay for the next handler message
	 * and is rewritten by each handler step.
	 */
	static long intervalMs;
	static long intervalScale;
	Context context;
	private ArrayList<Integer> ignoredPids;
	ArrayList<ProcessCpuSample> processSamples;
	CpuStatReader systemStatReader;
	long lastSystemStats[];
	/**
	 * Set by message 1 on each valid measurement. Apps opened after this time are not reported.
	 */
	long lastUpdateTime;
	boolean alertActive;
	private ProtectedAppFilter whitelistChecker;
	private BlacklistChecker blacklistChecker;
	AppDetectDao appInfoProvider;
	Map<String, AppInfo> appInfoMap;
	float totalCpuUsage;
	private ArrayList<PackageSpikeRecord> packageCounts;
	final CpuMonitorMode normalMode;
	CpuMonitorMode currentMode;
	BroadcastReceiver screenReceiver;
	private static final Object lock;

	static
	{
		intervalMs = 0x927c0L;
		intervalScale = 1L;
		lock = new Object();
	}
}
