/*
 * Supplies the host app's settings, device details and helpers to the reporting base through
 * InfocEnvironment overrides. Most methods delegate to one of three sources: the AlteRelPrefs
 * instance for the application context, ActivityStatHelper, or the IPC client. Values written
 * through the setters are stored in AlteRelPrefs and read back by the matching getters, so they
 * persist across calls. A few methods compute their result here, such as the once-a-day check and
 * the account check.
 */
package com.alterel.kinfoc.impl;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.nornelia.cmclean.R;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.kinfoc.base.InfocEnvironment;
import com.alterel.kinfoc.c.BaseReportEntry;
import com.alterel.synipc.IpcClient;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.DirPathHelper;
import com.alterel.util.FileDigestUtils;
import com.alterel.util.ReportPolicy;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.core.RootHelper;
import com.ixvatra.security.support.AppFlags;
import com.ixvatra.security.update.UpdateFileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Date;

public class KinfocEnvironment extends InfocEnvironment{

	@Override
	public boolean isAppFlagSet() {
		return AppFlags.isFlagSet();
	}

	@Override
	public Application getApplication() {
		return MoSecurityApplication.getInstance();
	}

	/**
	 * The batch report time and its setter share one stored value in AlteRelPrefs.
	 */
	@Override
	public long getLastBatchReportTime() {
		return AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext())
				.getLastBatchReportTime();
	}

	@Override
	public void setLastBatchReportTime(long time) {
		AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).
			setLastBatchReportTime(time);
	}

	@Override
	public File getUpdateDir() {
		return UpdateFileUtils.getUpdateDir(MoSecurityApplication.getInstance().getApplicationContext());
	}

	@Override
	public String getFileMd5(File f) {
		return FileDigestUtils.getMd5(f);
	}

	@Override
	public String getStreamMd5(InputStream is) {
		return FileDigestUtils.getMd5(is);
	}

	/**
	 * The night flag from the caller goes straight to ReportPolicy, which makes the decision.
	 */
	@Override
	public boolean isReportAllowed(boolean isNight) {
		return ReportPolicy.isAllowed(isNight);
	}

	/**
	 * The same name also picks the directory in getDirPath and getDirPathAlt, so the three must
	 * stay in step.
	 */
	@Override
	public String getPrefsName() {
		return "kcmliteutil";
	}

	@Override
	public String getDirPath() {
		return (new DirPathHelper("kcmliteutil").getPath());
	}

	@Override
	public String getDirPathAlt() {
		return (new DirPathHelper("kcmliteutil").getAltPath());
	}
	@Override
	public boolean isReportInfoAllowed() {
		return AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext())
				.isReportInfoAllowed();
	}

	@Override
	public long getCmFirstInstallTime() {
		return AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext())
				.getCmFirstInstallTime();
	}

	/**
	 * Keyed values are stored and read through AlteRelPrefs; getIfcpdsValue returns whatever that
	 * store yields for an unknown key.
	 */
	@Override
	public void setIfcpdsValue(String key, String value) {
		AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setIfcpdsValue(key, value);
	}

	@Override
	public String getIfcpdsValue(String key) {
		return AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext())
				.getIfcpdsValue(key);
	}

	@Override
	public int getAppVersionCode() {
		return AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getAppVersionCode();
	}

	/**
	 * A fixed id is handed to the base; it is not read from any setting.
	 */
	@Override
	public int getProductId() {
		return 70000002;
	}

	@Override
	public void setAppVersionCode(int code) {
		AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setAppVersionCode(code);
	}

	/**
	 * Keyed long values are stored and read through AlteRelPrefs, the same way as setIfcpdsValue.
	 */
	@Override
	public long getRaValue(String key) {
		return AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getRaValue(key);
	}

	@Override
	public void setRaValue(String key, long value) {
		AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setRaValue(key, value);;
	}

	/**
	 * A RemoteException is only logged, so the caller gets no sign that the stop did not reach the
	 * service.
	 */
	@Override
	public void stopRemoteService() {
		try {
			IpcClient.getInstance().getService().stopSync();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts at false, so a RemoteException makes the service count as not running.
	 */
	@Override
	public boolean isRemoteServiceRunning() {
		boolean bRet = false;
		try {
			bRet = IpcClient.getInstance().getService().isAvailable();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bRet;
	}

	@Override
	public void setCrashSoReported(boolean isReport) {
		AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext())
			.setCrashSoReported(isReport);
	}

	@Override
	public boolean isCrashSoReported() {
		 return AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext())
				 .isCrashSoReported();
	}

	@Override
	public int getAppChannel() {
		return ActivityStatHelper.getAppChannel();
	}

	@Override
	public byte getSoftType() {
		return ActivityStatHelper.getSoftType();
	}

	@Override
	public int getAppVersion(Context context) {
		return ActivityStatHelper.getAppVersion(context);
	}

	@Override
	public int getLaunchCount() {
		return ActivityStatHelper.getLaunchCount();
	}

	@Override
	public String getDeviceId() {
		return ActivityStatHelper.getDeviceId();
	}

	@Override
	public String getMacAddress() {
		return ActivityStatHelper.getMacAddress();
	}

	@Override
	public String getAndroidId() {
		return ActivityStatHelper.getAndroidId();
	}

	/**
	 * Checks the file against the given MD5 through ActivityStatHelper; fastVerify is passed on
	 * unchanged.
	 */
	@Override
	public boolean verifyFile(String strMd5, File f, boolean fastVerify) {
		return ActivityStatHelper.verifyFile(strMd5, f, fastVerify);
	}

	@Override
	public int mapCode(int org) {
		return ActivityStatHelper.mapCode(org);
	}

	/**
	 * Draws from the range through the same ActivityStatHelper method that InfocServerController
	 * uses for its interval.
	 */
	@Override
	public int pickInRange(int min, int max) {
		return ActivityStatHelper.pickInRange(min, max);
	}

	@Override
	public boolean isDeviceRooted() {
		return RootHelper.getInstance().isRooted();
	}

	@Override
	public String getCountryCode() {
		return ActivityStatHelper.getCountryCode();
	}

	@Override
	public String getBaseVersion() {
		return BaseReportEntry.getBaseVersion();
	}

	@Override
	public String getBaseTimezone() {
		return BaseReportEntry.getBaseTimezone();
	}

	@Override
	public int getScreenDensity() {
		return ActivityStatHelper.getScreenDensity();
	}

	/**
	 * A fixed platform id, in the same way as getProductId.
	 */
	@Override
	public int getPlatformId() {
		return 92;
	}

	@Override
	public String getEntryFlag() {
		return BaseReportEntry.getEntryFlag();
	}

	/**
	 * allowGoogleCn is ignored; the tag depends only on the application.
	 */
	@Override
	public String getLocaleTag(boolean allowGoogleCn) {
		return ActivityStatHelper.getLocaleTag(MoSecurityApplication.getInstance());
	}

	/**
	 * Returns the resource id of the XML file, not its contents.
	 */
	@Override
	public int getActType() {
		return R.xml.act_type;
	}
	/**
	 * Compares year, month and day with the current time in the default time zone, ignoring the
	 * time of day.
	 */
	private static boolean isSameDay(long lastTime){
		Date lastDate = new Date(lastTime);
		Date now = new Date();
		return lastDate != null && lastDate.getYear() == now.getYear() 
				&& lastDate.getMonth() == now.getMonth()
				&& lastDate.getDate() == now.getDate();
	}
	/**
	 * Returns true at most once per calendar day, because a true result stores the current time. A
	 * second call on the same day then returns false. The default 0 falls on a day long past, so
	 * the very first call returns true.
	 */
	@Override
	public boolean isTodayFirstReport() {
		Context ctx = MoSecurityApplication.getInstance()
				.getApplicationContext();
		boolean bResult = !isSameDay(AlteRelPrefs.getInstance(ctx).getLongPref(
				"isTodayFirstReport__", 0L));
		if (bResult) {
			AlteRelPrefs.getInstance(ctx).setLongPref("isTodayFirstReport__",
					System.currentTimeMillis());
		}
		return bResult;
	}

	/**
	 * Only the first account of the Google type is looked at. Any exception is swallowed and
	 * counts as no account.
	 */
	@Override
	public boolean hasGoogleAccount() {
		String strGoogleMail = "";
		Context ctx = MoSecurityApplication.getInstance()
				.getApplicationContext();
		try {
			AccountManager accountManager = AccountManager.get(ctx);
			Account accounts[] = accountManager
					.getAccountsByType("com.google");
			if (accounts.length > 0) {
				strGoogleMail = accounts[0].name;
			}
		} catch (Exception ex) {
		}
		return !TextUtils.isEmpty(strGoogleMail);
	}
	@Override
	public String getCmliteInstaller() {
		return AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext())
				.getCmliteInstaller();
	}
	@Override
	public void setCmliteInstaller(String str) {
		AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext())
				.setCmliteInstaller(str);
	}
}
