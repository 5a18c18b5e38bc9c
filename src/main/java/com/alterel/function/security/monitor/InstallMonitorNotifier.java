/*
 * Handles, as a Runnable, the install-time or uninstall-time security work for one package. On
 * install it scans the package, unless it is a system app, is already scanned or trusted, or one
 * of several listed packages is installed. A virus or adware result posts a notification and
 * starts InstallMonitorDialog with the same data. On uninstall it clears cached scan and trust
 * state and cancels any notification recorded for the package. The static notifyIds map links each
 * package key to its notification id across instances, so an uninstall can cancel what an earlier
 * install posted.
 */
package com.alterel.function.security.monitor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nornelia.cmclean.R;
import com.alterel.cloudconfig.FeatureSwitchConfig;
import com.alterel.function.security.data.ApkResultImpl;
import com.alterel.function.security.data.DataInterface$IAdwareData;
import com.alterel.function.security.data.DataInterface$IVirusData;
import com.alterel.function.security.scan.ScanManager;
import com.alterel.function.security.scan.engine.SecurityScanCache;
import com.alterel.function.security.virus.ApkSignatureChecker;
import com.alterel.notification.NotificationHelper;
import com.alterel.notification.normal.NotifyContent;
import com.alterel.notification.normal.NotifyIds;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.function.stats.PushStatEvent;
import com.alterel.function.stats.userstat.UserInstallStat;
import com.alterel.function.stats.userstat.UserUninstallStat;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.ComponentUtils;
import com.alterel.util.HtmlUtil;
import com.alterel.util.PackageUtils;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.Locale;
import java.util.Map;

public class InstallMonitorNotifier implements Runnable {
	
	/**
	 * Maps a package key from idForPackage to the posted notification id; shared by all instances,
	 * written in showNotification and cleared in handleUninstall.
	 */
	private static Map<Integer, Integer> notifyIds = new android.util.ArrayMap<Integer, Integer>();
	
	private Context context;
	private String pkgName;
	private boolean uninstalled;
	private boolean scanOnInstall;
	private boolean skipCleanup;
	
	/**
	 * Set to true by the constructor and not changed in this class; it gates the report calls in
	 * scanPackage.
	 */
	private boolean notifyEnabled;
	
	/**
	 * skipCleanup both skips the cleanup on uninstall and is passed to the install stat.
	 */
	public InstallMonitorNotifier(String packageName, boolean scanOnInstall, boolean uninstalled, boolean skipCleanup) {
	    pkgName = packageName;
	    this.scanOnInstall = scanOnInstall;
	    this.uninstalled = uninstalled;
	    this.skipCleanup = skipCleanup;
	    context = MoSecurityApplication.getInstance();
	    notifyEnabled = true;
	}
	
	@Override
	public void run() {
		// Nothing runs without a context and a package name, or when the user's install-monitor
		// notify setting is off.
		if (context == null || TextUtils.isEmpty(pkgName)) {
			return;
		}
		
		//setting enabled
		if (!AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).isSecurityInstallMonitorNotify()) {
			return;
		}
		
		// Uninstall comes first; an install event without scanOnInstall does nothing.
		if (uninstalled) {
			handleUninstall();
		} else if (scanOnInstall) {
			scanPackage();
		}
	}
	
	private void scanPackage() {
	    UserInstallStat.create(pkgName, skipCleanup).report();
		//skip system apps and devices with other security apps installed
		if (PackageUtils.isSystemApp(context, pkgName) || PackageUtils.isSystemFlagged(PackageUtils.getApplicationInfo(pkgName)) ||
				PackageUtils.isInstalled("com.alterel.mguard") ||
				PackageUtils.isInstalled("com.alterel.mguard_cn") ||
				PackageUtils.isInstalled("com.alterel.security")) {
			return;
		}
		
		ScanManager scan = ScanManager.getInstance();
		String appName = PackageUtils.getAppLabel(pkgName);
		boolean scanned = scan.isScanned(pkgName);
		boolean whiteListed = com.alterel.function.security.db.TrustListDao.getInstance().isTrusted(pkgName);
		// Packages that are already scanned or trusted are not rescanned or reported here.
		if (!scanned && !whiteListed){
			System.currentTimeMillis();
			ApkResultImpl result = scan.scanPackage(pkgName);
			if (result != null) {
				boolean hasVirus = result.hasVirus();
				boolean isRisky = result.isRisky();
				boolean hasAdware = result.isRiskSignature();
				// A risky result is not treated as a virus, so it can still reach the adware
				// branch when its signature is flagged.
				hasVirus = hasVirus && !isRisky;
				String md5 = result.getMd5();
				if(hasVirus){
					DataInterface$IVirusData virusData = result.getVirusData();
					 String virusName = null;
		        	 if (virusData != null) {
		        		 virusName = virusData.getName();
		        	 }
		        	 
		        	 // A virus result without a name is neither cached nor reported.
		        	 if (!TextUtils.isEmpty(virusName)) {
		        		 SecurityScanCache.getInstance().addMalwarePackage(pkgName);
		        		 if (notifyEnabled) {
		        		     String type = virusData.getFamily();
		        		     String desc = virusData.getDescription();
		        		     reportInstallRisk(InstallMonitorDialog$InstallMonitorData.TYPE_VIRUS, pkgName, appName, type, desc, md5, virusName);
		        		 }
		        		 // The daily counter's window starts at the first detection and lasts 24
		        		 // h. Example: with the window started at 10:00 and count 2, a detection
		        		 // at 15:00 makes the count 3, and since 3 >= 3 the notify time becomes
		        		 // now if the last one was over 24 h ago. A detection 25 h after 10:00
		        		 // instead restarts the window at now with count 1.
		        		 long currentTime = System.currentTimeMillis();
		        		 long dirty_time =  AlteRelPrefs.getInstance(context).getCmSecurityInstLastDangerTime();
		        		 int danger_count =  AlteRelPrefs.getInstance(context).getCmSecurityInstDangerCount();
		        		 long danger_notify_time = AlteRelPrefs.getInstance(context).getCmSecurityInstDangerNotifyTime();
		        		 //距离dirty_time大于1天,重置时间戳为当前时间戳,重置count为1
		        		 if((currentTime - dirty_time) > (24 * 60 * 60 * 1000)){
		        		     AlteRelPrefs.getInstance(context).setCmSecurityInstLastDangerTime(currentTime);
		        		     AlteRelPrefs.getInstance(context).setCmSecurityInstDangerCount(1);
		        		 }else{
		        		     AlteRelPrefs.getInstance(context).setCmSecurityInstDangerCount(danger_count+1);
		        			 //危险应用1天内达到3个 && 距离上次通知超过1天以上,更新最近通知的时间戳.
		        		     if(danger_count + 1 >= 3 && currentTime - danger_notify_time > (24 * 60 * 60 * 1000)){
		        			 	AlteRelPrefs.getInstance(context).setCmSecurityInstDangerNotifyTime(currentTime);
		        			 }
		        		 }
		        	 }
				}else if(hasAdware){
				    // Adware is marked in the cache rather than added as malware, and it is
				    // reported with an empty virus name.
				    SecurityScanCache.getInstance().markMalwarePackage(pkgName);
				    DataInterface$IAdwareData ad_data = result.getAdwareData();
					if (ad_data != null && notifyEnabled) {
					    String adware_type = ad_data.getName();
						String adware_desc = ad_data.getDescription();
						reportInstallRisk(InstallMonitorDialog$InstallMonitorData.TYPE_ADWARE, pkgName, appName, adware_type, adware_desc, md5, "");
					}
				}
			}
		}
	}
	
	private void handleUninstall() {
		//cleanup info
	    if (!skipCleanup) {
	        String packageName = pkgName;
	        ScanManager.getInstance().removePackage(packageName);
	        com.alterel.function.security.db.TrustListDao.getInstance().deleteByPkg(packageName);
	        SecurityScanCache.getInstance().removeMalwarePackage(packageName);
	        SecurityScanCache.getInstance().unmarkMalwarePackage(packageName);
	        
	        UserUninstallStat.create(packageName).report();
	    }
		//cancel notification
		int notifyKey = idForPackage(pkgName);
		// An entry exists only if this process posted a notification for the package; it is
		// cancelled with no delay and removed from the map.
		if (notifyIds.containsKey(notifyKey)) {
			NotificationHelper.getInstance().scheduleCancel(notifyIds.get(notifyKey), 0L);
			notifyIds.remove(notifyKey);
		}
	}
	
	/**
	 * With the feature switch off nothing is shown, though scanPackage has already updated the
	 * cache and counters. The notification is posted first so that its id travels in the data and
	 * the dialog can cancel it; the dialog is then started directly with source 2.
	 */
	private void reportInstallRisk(int type, String pkgName, String appName, String appType, String appDesc, String md5, String virusName) {
		//Feature switch
        if (!FeatureSwitchConfig.isSecurityFeatureOn()) {
            return;
        }
        InstallMonitorDialog$InstallMonitorData data = new InstallMonitorDialog$InstallMonitorData();
        data.type = type;
        data.pkgName = pkgName;
        data.appName = appName;
        data.appType = appType;
        data.appDesc = appDesc;
        data.signMD5 = md5;
        data.virusName = virusName;
        
        int notifyId = showNotification(data);
        data.notifyId = notifyId;
        
        Intent intent = buildIntent(2, data);
        ComponentUtils.startActivitySafely(context, intent);
	}
	
	private int showNotification(InstallMonitorDialog$InstallMonitorData data) {
		int titleId = -1;
		int contentId = -1;
		int notifyId = -1;
		int notifyKey = idForPackage(data.pkgName);
		// An id already stored for the same package is reused, so a repeat detection replaces the
		// earlier notification instead of adding a second one.
		if (!TextUtils.isEmpty(data.pkgName) && notifyIds.containsKey(notifyKey)) {
			notifyId = notifyIds.get(notifyKey);
		}
		
		if (notifyId == -1) {
			notifyId = NotifyIds.nextId();
			notifyIds.put(notifyKey, notifyId);
		}
		
		data.notifyId = notifyId;
		// The notification's click intent carries source 1 and the same data, which already holds
		// the id.
		Intent intent = buildIntent(1, data);
		
		switch(data.type) {
		case InstallMonitorDialog$InstallMonitorData.TYPE_VIRUS:
			// For virus results the title depends on the category of the virus name; any category
			// not listed here gets the generic danger title.
			String strType = ApkSignatureChecker.getVirusCategory(data.virusName);
			if(strType.equals("adware")){
				titleId = R.string.install_monitor_notify_danger_title_adware;
			}else if(strType.equals("notvir")){
				titleId =  R.string.install_monitor_notify_danger_title_notware;
			}else if(strType.equals("payware")){
				titleId = R.string.install_monitor_notify_danger_title_payware;
			}else if(strType.equals("tool")){
				titleId = R.string.install_monitor_notify_danger_title_tool;
			}else{
				titleId =  R.string.install_monitor_notify_danger_title;
			}
			contentId = R.string.install_monitor_notify_danger_text;
			break;
		case InstallMonitorDialog$InstallMonitorData.TYPE_ADWARE:
			titleId = R.string.install_monitor_notify_danger_title_adware;
			contentId = R.string.install_monitor_notify_risk_text;
			break;
		}
		
		String title = "";
		String content = "";
		if (titleId != -1) {
		    String str = getStringSafe(titleId);
			// The title string takes the app name as its format argument and is later parsed as
			// HTML.
			title = String.format(Locale.US, str, data.appName);
		}
		if (contentId != -1) {
			content = getStringSafe(contentId);
		}
		try {
			NotificationSetting s = new NotificationSetting();
			s.notifyId = notifyId;
			s.layoutStyle = 3;
			s.notifyType = 2;
			s.highPriority = true;
			
			NotifyContent n = new NotifyContent();
			n.ticker = content;
			n.title = HtmlUtil.fromHtml(title);
			n.text = content;
			n.type = 2;
			n.clickIntent = intent;
			n.requestCode = notifyKey;
			n.buttonIconRes = R.drawable.security_tag_notify;
			n.buttonText = getStringSafe(R.string.result_securityprivacy_bt_normal);
			// The push stat is reported only when posting succeeds. After a SecurityException the
			// notification isn't posted, but the id is still returned and stays in notifyIds.
			if (NotificationHelper.getInstance().postNotification(s, n)) {
			    PushStatEvent.create((byte) 4).report();
			}
		} catch (SecurityException e) {
			//the notification is not posted
		}
		
		return notifyId;
	}
	
	/**
	 * Returns an empty string when the lookup throws or yields nothing, so callers never get null.
	 */
	private String getStringSafe(int strId) {
	    String str = null;
	    try {
	        str = context.getString(strId);
	    } catch (Exception e) {}
	    if (TextUtils.isEmpty(str)) {
	        str = "";
	    }
	    return str;
	}
	
	/**
	 * Key for notifyIds and the notification's request code; the int addition wraps on overflow,
	 * and pkg must not be null.
	 */
	public static int idForPackage(String pkg) {
		return pkg.hashCode() + 1281;
	}
	
	private Intent buildIntent(int from, InstallMonitorDialog$InstallMonitorData data) {
		Intent intent = InstallMonitorDialog.createIntent(context, from, data);
		// The context is the application rather than an activity, so NEW_TASK is required;
		// MULTIPLE_TASK and EXCLUDE_FROM_RECENTS keep each warning in its own task and out of the
		// recents list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		return intent;
	}
}
