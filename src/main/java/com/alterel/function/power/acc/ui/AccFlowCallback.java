/*
 * Receives the force-stop flow's events as the presenter's AccForceStopView and moves
 * AccFlowPresenter through the open-accessibility dialog, the scan, the cover window and the
 * finish. Handlers other than onProcessStopped do nothing once the presenter is destroyed. Scan
 * results accumulate in the presenter's lists, and work that launches activities is posted to its
 * main handler.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.power.acc.ui.widget.FloatGuideList;
import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

class AccFlowCallback implements AccForceStopView {

	final AccFlowPresenter owner;

	AccFlowCallback(AccFlowPresenter flowPresenter) {
		owner = flowPresenter;
	}

	@Override
	public void onStart() {
		if (!owner.destroyed) {
			owner.logDebug("showOpenAcc ");
			owner.showOpenAccDialog();
		}
	}

	@Override
	public void onSwitchChanged(boolean result) {
		if (!owner.destroyed) {
			owner.logDebug("openAccResult success=" + result);
			if (result) {
				// AccResumeTask returns to the activity only while AccManager's pause flag, set
				// when accessibility settings were opened, is still set.
				owner.mainHandler.post(new AccResumeTask(this));
			}
		}
	}

	@Override
	public void onSettingsPageChanged(boolean result) {
		if (!owner.destroyed) {
			// needRescan is only ever raised here; a false result leaves an earlier true in place.
			if (result && !owner.needRescan) {
				owner.needRescan = true;
			}
			owner.logDebug("onStartScan mNeedRescan=" + owner.needRescan);
			if (owner.needRescan) {
				if (owner.uiCallback != null) {
					owner.uiCallback.start();
				}
			}
		}
	}

	@Override
	public void onPreviewList(List<String> list) {
		if (!owner.destroyed) {
			owner.logDebug("onPreScanFinish mNeedRescan=" + owner.needRescan);
			if (owner.needRescan && owner.uiCallback != null) {
				owner.uiCallback.setItems(list);
			}
		}
	}

	@Override
	public void onListsUpdated(List<ProcessModel> list,
			List<ProcessModel> secondaryList) {
		if (!owner.destroyed) {
			if (owner.isQuickEntry) {
				owner.lastScanTime = System.currentTimeMillis();
			}
			owner.logDebug("onScanFinish mNeedRescan=" + owner.needRescan);

			if (null != list) {
				owner.needStopList.addAll(list);
			}
			if (null != secondaryList) {
				owner.secondaryList.addAll(secondaryList);
			}
			// Without a rescan the stop list decides at once: an empty list finishes through
			// startForcestop, otherwise the cover window opens. With a rescan the result is held
			// until onScanEnd runs, which happens here only if skipScanning already ran.
			if (!owner.isStartForcestop) {
				if (!owner.needRescan) {
					if (owner.needStopList.isEmpty()) {
						owner.startForcestop();
					} else {
						owner.showForcestopWindow();
					}
				} else {
					owner.scanResultReady = true;
					if (owner.uiCallback != null) {
						owner.uiCallback.stop();
					}
					if (owner.scanSkipped) {
						owner.onScanEnd();
					}
				}
			}
		}
	}

	@Override
	public void onListRefreshed(List<ProcessModel> list) {
		if (!owner.destroyed) {
			owner.logDebug("onStartForcestop mNeedRescan=" + owner.needRescan);
			owner.isStartForcestop = true;
			if (owner.uiCallback != null) {
				owner.uiCallback.reset();
			}
			// 全局单例，小心使用
			AccManager.getInstance().clearAll();
			List<String> tempList = new ArrayList<String>();
			for (ProcessModel item : list) {
				if (item != null) {
					tempList.add(item.getPkgName());
				}
			}
			AccCoverHelper.showItems(tempList, 0);
		}
	}

	@Override
	public void onPkgChanged(String pkgName) {
		if (!owner.destroyed) {
			owner.logDebug("onPreForcestop pkgName=" + pkgName);
			AccCoverHelper.showItem(pkgName, 0, 0, false);
		}
	}

	@Override
	public void onProcessOptimized(String pkgName, int state, int ids) {
		if (owner.destroyed) {
		}
	}

	@Override
	public void onFinishForceStop(List<ProcessModel> result, boolean success) {
		if (!owner.destroyed) {
			owner.logDebug("onFinishForcestop ");
			owner.forcestopEnded = true;

			// startForcestop passes a null result when nothing needs stopping; that skips saving
			// the stop time and keeps the earlier resultCount, but the count is still saved below.
			if (null != result) {
				AlteRelPrefs
						.getInstance(MoSecurityApplication.getInstance())
						.setLastPowerSaveForceStopTime(
								System.currentTimeMillis());
				owner.forcestopList.addAll(result);
				owner.resultCount = result.size();
				if (owner.fromWhere != 5) {
					owner.scanManager.flushStoppedRecords();
				}
			}
			int i = owner.resultCount;
			AlteRelPrefs
					.getInstance(MoSecurityApplication.getInstance())
					.setLastAppStandbyAppCount(i);
			owner.logDebug("onFinishForcestop goBackFromOptimize ");
			owner.mainHandler.post(new AccBackTask(this));
			owner.notifyFinish();
		}
	}

	@Override
	public void onProcessStopped(ProcessModel pModel) {
		// If the app details page opens, the floating guide is shown and a watcher thread hides it
		// once the settings app leaves the foreground.
		if (AccManager.getInstance().openAppDetails(owner.activity,
				pModel.getPkgName())) {
			FloatGuideList.getInstance().show();
			new SettingsWatchThread(this).start();
		}
	}

}
