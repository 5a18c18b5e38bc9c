/*
 * Keeps the app's settings, timestamps and counters as key/value pairs behind typed getters and
 * setters. Every access goes through the generic get*Pref and set*Pref methods, which check
 * AppFlags.usesLocalPrefs() on each call and use either a private SharedPreferences file named
 * after the package or ConfigProvider. Most public members pair a fixed key string from a private
 * key method with one of those accessors and a read-time default. A few combine several keys: a
 * daily cleaned-size tally with maximum and total, first-run marking per process, junk-cache
 * notification backoff counters and an expiring background-clean flag. getInstance must run before
 * any local file access, since it sets the shared context.
 */
package com.alterel.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alterel.function.security.scan.engine.MalwareStatusCodes;
import com.alterel.kinfoc.InfocReporter;
import com.alterel.kinfoc.KinfocIds;
import com.alterel.provider.ConfigProvider;
import com.alterel.util.LocaleInfo;
import com.alterel.util.OpLog;
import com.alterel.util.PrefsEditorUtil;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AppFlags;
import com.ixvatra.security.support.AppVersionHelper;
import com.ixvatra.security.update.UpdateChecker;

import java.util.Calendar;

public class AlteRelPrefs {
	/**
	 * Application context shared by all callers; each getInstance call overwrites it. getPrefs,
	 * recordFirstRunFlag and getNvfstTime dereference it, so they need getInstance to have run at
	 * least once in the process.
	 */
	static Context			appContext	   = null;
	/**
	 * Cached handle to the local preferences file. It stays null until the constructor opens it
	 * under local storage or getPrefs opens it on first local access, and it is never touched when
	 * ConfigProvider is the store.
	 */
	private SharedPreferences prefs					= null;
	
	/**
	 * The local SharedPreferences file is opened here when AppFlags selects local storage, and
	 * otherwise on the first local access (getPrefs).
	 */
	AlteRelPrefs(Context context) {
		// The flag is read once here. If it is false now, prefs stays null, and a later switch to
		// local storage is covered by the lazy open in getPrefs.
		if(AppFlags.usesLocalPrefs()) {
			// Builds the file name as the package name plus "_preferences", e.g. package "a.b"
			// gives "a.b_preferences". This is the same name Android's PreferenceManager uses for
			// an app's default preferences file.
			String prefFn = new String(context.getPackageName() + "_preferences");
			// The file is opened through the application instance with MODE_PRIVATE; only the
			// package name is taken from the passed context.
			prefs = MoSecurityApplication.getInstance().getSharedPreferences(prefFn, Context.MODE_PRIVATE);
		}
	}
	
	/**
	 * Only a setter exists for the normal-check time in this class. The spike-check time below has
	 * both a setter and a getter, and the getter returns 0 when the value was never written.
	 */
	public void setCpuNormalLastCheckTime(long value) {
		setLongPref(getCpuNormalLastCheckTimeKey(), value);
	}
	
	private String getCpuNormalLastCheckTimeKey() {
		return "cpu_normal_last_check_time";
	}

	public void setCpuSpikeCheckTime(long value) {
		setLongPref(getCpuSpikeCheckTimeKey(), value);
	}

	public long getCpuSpikeCheckTime() {
		return getLongPref(getCpuSpikeCheckTimeKey(), 0L);
	}

	private String getCpuSpikeCheckTimeKey() {
		return "cpu_spike_check_time";
	}

	public void setFirstJunkClean(boolean first) {
		setBooleanPref(getKeyFirstJunkClean(), first);
	}

	/**
	 * Defaults to true, so a store that has never been written reports a first junk clean until
	 * setFirstJunkClean(false) is called.
	 */
	public boolean isFirstJunkClean() {
		return getBooleanPref(getKeyFirstJunkClean(), true);
	}

	private String getKeyFirstJunkClean() {
		return "is_first_junk_clean";
	}

	public void setAccDialogDisabled(boolean disabled) {
		// Write-only in this class, as is the dialog last-time value that follows.
		setBooleanPref(getKeyAccDialogDisabled(), disabled);
	}

	private String getKeyAccDialogDisabled() {
		return "acc_dialog_disabled";
	}

	public void setAccDialogLastTime(long time) {
		setLongPref(getKeyAccDialogLastTime(), time);
	}

	private String getKeyAccDialogLastTime() {
		return "acc_dialog_last_time";
	}
    
	/**
	 * Returns HelperHolder.lister regardless of the context passed; the context only updates
	 * appContext. Converting to the application context keeps the static field from holding on to
	 * an Activity or Service.
	 */
	public static AlteRelPrefs getInstance(Context context) {
		appContext = context.getApplicationContext();
		return HelperHolder.lister;
	}
	
	//应用缓存清理中，内存垃圾扫描开关
    public void setJunkScanMemorySwitch(boolean switch_scan) {
    	setBooleanPref(getKeyJunkScanMemorySwitch(), switch_scan);
    }
    
    public boolean isJunkScanMemorySwitch() {
    	// Defaults to true, so the memory junk scan stays on until it is explicitly turned off.
    	return getBooleanPref(getKeyJunkScanMemorySwitch(), true);
    }

    private String getKeyJunkScanMemorySwitch(){
    	return "setting_junk_scan_memory_switch";
    }

	public void setLastGrantPkgUsageStatsTime(long ts) {
		setLongPref(getKeyLastGrantPkgUsageStatsTime(), ts);
	}
	
	public long getLastGrantPkgUsageStatsTime() {
		// Returns 0 when no grant time has been recorded.
		return getLongPref(getKeyLastGrantPkgUsageStatsTime(), 0L);
	}
    private String getKeyLastGrantPkgUsageStatsTime() {
    	return "last_grant_pkgusage_stats";
    }
	
	/**
	 * Chooses the store on every call rather than once. If AppFlags changes mid-run, later reads
	 * go to the other store and do not see values written before the change. On the local path,
	 * absent keys return default_value, and a key stored under another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public long getLongPref(String key, long default_value) {
		if(AppFlags.usesLocalPrefs()) {
			return getPrefs().getLong(key, default_value);
		}else {
			return ConfigProvider.getLong(key, default_value);
		}
	}
	
	/**
	 * Uses the same per-call store selection as getLongPref; default_value is returned when the
	 * key has never been written.
	 */
	public boolean getBooleanPref(String key, boolean default_value) {
		if(AppFlags.usesLocalPrefs()) {
			return getPrefs().getBoolean(key, default_value);
		}else {
			return ConfigProvider.getBoolean(key, default_value);
		}
	}
	
	public void setTassShowLastTime(long v) {
		setLongPref(tass_show_last_time_k(), v);
	}
	
	private String tass_show_last_time_k() {
		return "tass_show_last_time";
	}
	
	/**
	 * This is the int variant of the same routing. A key written as long and read as int refers to
	 * one entry, so mixing types for one key fails on the local path.
	 */
	public int getIntPref(String key, int default_value) {
		if(AppFlags.usesLocalPrefs()) {
			return getPrefs().getInt(key, default_value);
		}else {
			return ConfigProvider.getInt(key, default_value);
		}
	}
	
	/**
	 * Can return null when default_value is null and the key is absent, as happens for the getters
	 * here that pass null.
	 */
	public String getStringPref(String key, String default_value) {
		if(AppFlags.usesLocalPrefs()) {
			return getPrefs().getString(key, default_value);
		}else {
			return ConfigProvider.getString(key, default_value);
		}
	}
	
	/**
	 * Each setter opens a fresh editor for one key and hands it to PrefsEditorUtil.apply.
	 * Multi-key updates such as addCleanedSize are therefore a sequence of independent writes, not
	 * one transaction.
	 */
	public void setBooleanPref(String key, boolean value){
		if(AppFlags.usesLocalPrefs()) { 
			SharedPreferences.Editor editor = getPrefs().edit();
			editor.putBoolean(key, value);
			PrefsEditorUtil.apply(editor);
		}else {
			ConfigProvider.putBoolean(key, value);
		}
	}
	
	/**
	 * Differs from setBooleanPref only on the local path, where the editor goes to
	 * PrefsEditorUtil.commit; the ConfigProvider path is identical.
	 */
	public void setBooleanPrefCommit(String key, boolean value){
		if(AppFlags.usesLocalPrefs()) { 
			SharedPreferences.Editor editor = getPrefs().edit();
			editor.putBoolean(key, value);
			PrefsEditorUtil.commit(editor);
		}else {
			ConfigProvider.putBoolean(key, value);
		}
	}
	
	/**
	 * Long counterpart of setBooleanPref. Boxed Long arguments from callers such as
	 * setStdJunkSceneTipShowTime are unboxed before reaching here, so a null Long throws
	 * NullPointerException at the call.
	 */
	public void setLongPref(String key, long value){
		if(AppFlags.usesLocalPrefs()) {
			SharedPreferences.Editor editor = getPrefs().edit();
			editor.putLong(key, value);
			PrefsEditorUtil.apply(editor);
		}else {
			ConfigProvider.putLong(key, value);
		}
	}
	
	public void setIntPref(String key, int value){
		if(AppFlags.usesLocalPrefs()) {
			SharedPreferences.Editor editor = getPrefs().edit();
			editor.putInt(key, value);
			PrefsEditorUtil.apply(editor);
		}else {
			ConfigProvider.putInt(key, value);
		}
	}
	
	/**
	 * On the local path a null value removes the key, because the platform editor treats
	 * putString(key, null) as remove. The next read then returns the caller's default.
	 */
	public void setStringPref(String key, String value){
		if(AppFlags.usesLocalPrefs()) {
			SharedPreferences.Editor editor = getPrefs().edit();
			editor.putString(key, value);
			PrefsEditorUtil.apply(editor);
		}else {
			ConfigProvider.putString(key, value);
		}
	}
	
	private SharedPreferences getPrefs() {
		// Runs AppFlags.checkInitialized() on every local access, before the handle is opened or
		// returned.
		AppFlags.checkInitialized();
		// Opens the file lazily when the constructor skipped it. The check is unsynchronized, but
		// racing threads obtain the same object, because Context.getSharedPreferences returns one
		// instance per file name within a process.
		if (prefs == null) {
			// Depends on appContext, which is null until getInstance has been called.
			String prefFn = new String(appContext.getPackageName() + "_preferences");
			prefs = MoSecurityApplication.getInstance().getSharedPreferences(prefFn, Context.MODE_PRIVATE);
		}
		return prefs;
	}
	
	public boolean isDbUpdateNeedFullString() {
		// Defaults to false when never set.
		return getBooleanPref(getKeyNameDbUpdateFull(), false);
	}

	public void setDbUpdateNeedFullString(boolean v) {
		setBooleanPref(getKeyNameDbUpdateFull(), v);
	}
	
	/**
	 * Takes a boxed Long; a null argument throws NullPointerException when unboxed for
	 * setLongPref.
	 */
	public void setStdJunkSceneTipShowTime(Long t) {
		setLongPref(getKeyStdJunkSceneTipShowTime(), t);
	}
	
	public long getDbStartUseTime() {
		// Returns 0 until setDbStartUseTime has stored a value.
		return getLongPref(getKeyNameStartUseTime(), 0);
	}

	public void setDbStartUseTime(long v) {
		setLongPref(getKeyNameStartUseTime(),v);
	}
	
	private String getKeyNameDbUpdateFull() {
		return "db_update_need_full_string";
	}
	
	public void setPollGetVersionsApiTime(long t){
		setLongPref(getKeyPollGetVersionsApiTime(),t);
	}
	
	private String getKeyPollGetVersionsApiTime() {
		return "poll_get_versions_api_time";
	}
	
	public long getPollGetVersionsApiTime(){
		// Returns 0 when no poll time has been stored.
		return getLongPref(getKeyPollGetVersionsApiTime(),0L);
	}
	
	/**
	 * Boxed Boolean parameter: a null argument throws NullPointerException when unboxed into
	 * setBooleanPref.
	 */
	public void setZipFileHaveWifiTaskWaiting(Boolean t){
		setBooleanPref(getKeyNameZipFileHaveWifiTaskWaiting(),t);
	}

	private String getKeyNameZipFileHaveWifiTaskWaiting(){
		return "zip_file_have_wifi_task_waiting";
	}
	
	private String getKeyStdJunkSceneTipShowTime(){
		return "StdJunkSceneTipShowTime";
	}
	
	private String getKeyNameStartUseTime(){
		return "db_start_use_time_string";
	}
	
	/*********************************************CmHaveNewApkByAutoUpdateInService ***************************************************/
	public void setCmHaveNewApkByAutoUpdateInService(long value) {
		// Stores a long under a fixed key; this class offers no getter for it.
		setLongPref(getKeyNameCmHaveNewApkByAutoUpdateInService(), value);
    }

	private String getKeyNameCmHaveNewApkByAutoUpdateInService() {
		return "cm_have_new_apk_by_auto_update_in_service";
	}
	/*************************************IfcpdsValue***************************************************************/
	public void setIfcpdsValue(String ifcpds_name, String ifcpds_value) {
		// A null or empty name or value returns without writing, so an existing entry cannot be
		// cleared or blanked through this method.
		if (ifcpds_name == null || ifcpds_name.equals("") ||
				ifcpds_value == null || ifcpds_value.equals(""))
		{
		   return;
		}
	    // Keys are namespaced with "ifcpds_"; name "abc" with value "1" stores "1" under
	    // "ifcpds_abc".
	    setStringPref("ifcpds_" + ifcpds_name, ifcpds_value);
	}
	public String getIfcpdsValue(String ifcpds_name) {
	    // Returns "" when the entry is absent. A null name still forms the key "ifcpds_null"
	    // through string concatenation.
	    return getStringPref("ifcpds_" + ifcpds_name, "");
	}
	/******************************* allLongValueSuffix 2  ***************************************/
	public void setLongSuffix2(String key, long value){
		// Appends "_2" to the caller's key, so key "x" is stored as "x_2" and never collides with
		// an entry written under "x" itself.
		setLongPref(key+"_2", value);
	}
	
	/******************************* getLongSuffix2 by key ***************************************/
	public long getLongSuffix2(String key){
		// Reads the "_2" entry and returns 0 when it was never written.
		return getLongPref(key+"_2", 0);
	}

	/*********************************************HM5****************************************************/
	public void setHm5Value(String product_name, String hm5_value) {
	     // A null value becomes "", so after a null write the getter cannot tell the entry from a
	     // missing one.
	     if (hm5_value == null) hm5_value = "";
	     // The key is product_name plus "_hm5": product "p" maps to "p_hm5", and a null product
	     // name yields "null_hm5".
	     setStringPref(product_name + "_hm5", hm5_value);
	}
	public String getHm5Value(String product_name) {
	     return getStringPref(product_name + "_hm5", "");
	}
	/******************************************************SO 版本*********************************************/
	public void setSoVersion(String value) {
	    // Null or empty versions are ignored, so a stored version is only replaced by a non-empty
	    // one through this setter.
	    if ((value != null) && (value.length() != 0)) {
	      setStringPref(getSpKeyNameSoVersion(), value);
	    }
	}
	
	private String getSpKeyNameSoVersion() {
	    return "SoVersion_new";
	}
	
	public String getSoVersion() {
	    // Returns "" until a non-empty version has been stored.
	    return getStringPref(getSpKeyNameSoVersion(), "");
	}

	/*********************************************   TODAY_CLEANED_SIZE     ****************************************/
	
	private void resetTodayCleanedSize(long size) {
		// Stamps the stored day key with today before storing the size. Only getTodayCleanedSize
		// calls this, always with 0.
		setIntPref(getKeyNameDayTimeOfTodayCleanedSize(), getTodayDayKey());
		setLongPref(getKeyNameTodayCleanedSize(), size);
	}
	
	private String getKeyNameDayTimeOfTodayCleanedSize() {
		return "DayTimeOfTodayCleanedSize";
	}
	
	private String getKeyNameTodayCleanedSize() {
		return "TodayCleanedSize";
	}
	
	/**
	 * Packs the current local date into one int as ((year << 4) + month) << 5 + day, with the
	 * month counted from 0 as Calendar returns it; month (0-11) and day (1-31) each get their own
	 * bits, so no two dates share a key. The value is only compared for equality against the
	 * stored day key, never decoded.
	 */
	private int getTodayDayKey() {
		// Uses Calendar's default time zone and locale. The key therefore changes at local
		// midnight, and it can change mid-day if the device zone changes.
		Calendar calender = Calendar.getInstance();
		int year = calender.get(Calendar.YEAR);
		int month = calender.get(Calendar.MONTH);
		int day = calender.get(Calendar.DAY_OF_MONTH);
		int days = year << 4;
		days += month;
		days = days << 5;
		days += day;
		return days;
	}
	
	/**
	 * This read has a side effect. When the stored day key differs from today's, it resets the
	 * tally to 0, stamps today's key and returns 0. That includes the very first call, where the
	 * stored key is 0 and a real date never packs to 0 because the day is at least 1. Otherwise it
	 * returns the stored size.
	 */
	public long getTodayCleanedSize() {
		long size = 0;
		int days = getTodayDayKey();
		int old_days = getIntPref(getKeyNameDayTimeOfTodayCleanedSize(), 0);
		if(old_days != days){
			resetTodayCleanedSize(0);
		}else {
			size = getLongPref(getKeyNameTodayCleanedSize(), 0);
		}
		return size;
	}
	
	public long getMaxCleanedSize() {
		// A stored 0 is treated as no maximum yet. Today's tally is returned instead, and that
		// tally may itself be reset first if a new day has begun.
		long size = getLongPref(getKeyNameMaxCleanedSize(),0);
		if(size == 0) {
			return getTodayCleanedSize();
		} else {
			return size;
		}
	}
	
	/**
	 * Today's tally must be read before the maximum, so that any new-day reset happens first.
	 * Example: stored today 100, max 120 and total 1000, adding 50, give today 150; that beats
	 * 120, so max becomes 150, and total becomes 1050. On a new day the reset makes today equal to
	 * size alone.
	 */
	public void addCleanedSize(long size) {
		long today_cleaned_size = getTodayCleanedSize() + size;
		long total_cleaned_size = getTotalCleanedSize() + size;
		long max_cleaned_size   = getMaxCleanedSize();
		
		// max_cleaned_size is 0 only when no maximum is stored and today's tally before this
		// addition was 0. In that case the new tally is written as the maximum even when size is
		// 0.
		if(max_cleaned_size == 0 || today_cleaned_size > max_cleaned_size){
			setLongPref(getKeyNameMaxCleanedSize(),today_cleaned_size);
		}
		
		// The day key is recomputed and restamped here, so the key matches the size written next
		// even if the date rolled over between the reads above and these writes.
		setIntPref(getKeyNameDayTimeOfTodayCleanedSize(), getTodayDayKey());
		setLongPref(getKeyNameTodayCleanedSize(), today_cleaned_size);
		setLongPref(getKeyNameTotalCleanedSize(),total_cleaned_size);
	}
	
	public long getTotalCleanedSize() {
		// Running total with no daily reset; it reads 0 until the first addCleanedSize.
		return getLongPref(getKeyNameTotalCleanedSize(), 0);
	}
	
	private String getKeyNameMaxCleanedSize() {
		return "MaxCleanedSize";
	}
	
	private String getKeyNameTotalCleanedSize() {
		return "TotalCleanedSize";
	}

	/*-------------内存相关设置-------------*/
	private String getKeyMemNotifyMinPercentage(){
		return "MemNotifyMinPercentage";
	}
	
	public int getMemNotifyMinPercentage(){
		// The default threshold is 85, raised to 95 when UpdateChecker reports a low-memory
		// device. Any stored value overrides both, and the default is recomputed on each read.
		int default_per = 85;
		if(UpdateChecker.isLowMemoryDevice()){
			default_per = 95;
		}
		
		return getIntPref(getKeyMemNotifyMinPercentage(), default_per);
	}
	
	public void setMemNotifyMinPercentage(int memPercentage){
		setIntPref(getKeyMemNotifyMinPercentage(),memPercentage);
	}
	
	public boolean isReportInfoAllowed() {
		// Defaults to true, so reporting is allowed until it is turned off.
		return getBooleanPref(getKeyReportInfoAllowed(), true);
	}
	
	public void setReportInfoAllowed(boolean allowed) {
		// Persists the choice and pushes it to InfocReporter in the same call. Writing the key
		// directly with setBooleanPref would skip the InfocReporter update.
		setBooleanPref(getKeyReportInfoAllowed(), allowed);
		InfocReporter.setReportAllowed(allowed);
	}
	
	private String getKeyReportInfoAllowed() {
		return "isAllowedReportInfo";
	}
	
	public String getFvValue(String key) {
	   // Namespaced with "fv_": key "k" reads "fv_k" and returns "" when absent.
	   return getStringPref("fv_" + key, "");
	}
	
	public void setFvValue(String key, String value) {
	   setStringPref("fv_" + key, value);
	}
	
	public long getRaValue(String key) {
	   // Namespaced with "ra_": key "k" reads "ra_k" as a long and returns 0 when absent.
	   return getLongPref("ra_" + key, 0);
	}
	
	public void setRaValue(String key, long value) {
	   setLongPref("ra_" + key, value);
	}
	
	public boolean isKillProcessScreenOff() {
	   // Both screen-off flags default to false and have no setters in this class.
	   return getBooleanPref("killprocess_screenoff", false);
	}
	
	public boolean isKillProcessScreenOffToast() {
	   return getBooleanPref("killprocess_screenoff_toast", false);
	}
	
    public boolean isMemUsedReminderEnabled() {
        // The default is the negation of UpdateChecker.isReminderSuppressed(), evaluated on every
        // read until a value is stored.
        return getBooleanPref("mem_used_reminder", !UpdateChecker.isReminderSuppressed());
    }
    
    public void setMemUsedReminderEnabled(boolean enabled) {
        setBooleanPref("mem_used_reminder", enabled);
    }
    
    public void setFreeRamScreenOff(int freeRamPercentage) {
    	setIntPref("freeram_srceenoff", freeRamPercentage);
    }
    
    public int getFreeRamScreenOff() {
    	// Returns 0 until a percentage is stored. The setter and getter share the exact key
    	// string, spelling included.
    	return getIntPref("freeram_srceenoff", 0);
    }
    
    public void setCleanCacheSwitch(boolean clean_cache_switch){
        setBooleanPref(getCleanCacheSwitchKey(), clean_cache_switch);
    }
    
    public boolean isCleanCacheSwitch(){
    	// The default follows UpdateChecker.isCleanCacheDisabledDefault(): false when that returns
    	// true, otherwise true. A stored value wins in both branches.
    	if (UpdateChecker.isCleanCacheDisabledDefault()) {
    	    return getBooleanPref(getCleanCacheSwitchKey(), false);
    	} else {
    	    return getBooleanPref(getCleanCacheSwitchKey(), true);
    	}
    }

    private String getCleanCacheSwitchKey(){
    	return "clean_cache_switch";
    }
    
    public void setApkJunkScanSwitch(boolean apk_junk_scan){
        setBooleanPref(getApkJunkScanSwitchKey(), apk_junk_scan);
    }
    
    public boolean isApkJunkScanSwitch(){
		// Defaults to true.
		return getBooleanPref(getApkJunkScanSwitchKey(), true);
    }
    
    private String getApkJunkScanSwitchKey(){
    	return "apk_junk_scan_switch";
    }
	
	public void setAppVersionCode(int versionCode) {
		setIntPref(getKeyAppVersionCode(), versionCode);
	}
	
	public int getAppVersionCode() {
		// Returns 0 until setAppVersionCode has stored a value.
		return getIntPref(getKeyAppVersionCode(), 0);
	}
	
	public void setAppChannelId(int channelId) {
		setIntPref(getKeyAppChannelId(), channelId);
	}
	
	public void setAppChannelId2(String channelId2) {
		setStringPref(getKeyAppChannelId2(), channelId2);
	}
	
	public int getAppChannelId() {
	    // Returns 0 when unset; the string channel variant below returns "" instead.
	    return getIntPref(getKeyAppChannelId(), 0);
	}
	
    public String getAppChannelId2() {
        return getStringPref(getKeyAppChannelId2(), "");
    }
	
	private String getKeyAppChannelId() {
		return "appChannelId";
	}
	
    private String getKeyAppChannelId2() {
        return "appChannelId2";
    }
	
	private String getKeyAppVersionCode() {
		return "AppVersionCode";
	}
	
	public void setVersionUpgrade(boolean isVersionUpgrade) {
		setBooleanPref(getKeyIsVersionUpgrade(),isVersionUpgrade);
	}
	
	private String getKeyIsVersionUpgrade() {
		return "version_upgrade";
	}
	
	/**
	 * 记录是否首次运行的标记
	 */
	public void recordFirstRunFlag() {
		// Works only when KinfocIds yields a non-empty key for this process. Otherwise nothing is
		// read or written, and version_upgrade keeps its previous value.
		String process_key = KinfocIds.getProcessKey(appContext, appContext.getClass());
		if (!TextUtils.isEmpty(process_key)) {
			// The "nvfst_" entry holds the first-run timestamp for this process key. A non-zero
			// value marks a later run and sets version_upgrade to false. Zero means first run: it
			// sets version_upgrade to true and stores the current time, so the next call takes the
			// other branch. The timestamp is never overwritten here.
			long nvfst = getLongPref("nvfst_" + process_key, 0);
			//非0，说明不是首次运行
			if (0L != nvfst){
				setVersionUpgrade(false);
			}else {
				setVersionUpgrade(true);
				long current_time = System.currentTimeMillis();
				setLongPref("nvfst_" + process_key, current_time);
			}
		}
	}
	
	public long getNvfstTime() {
		// Reads the same "nvfst_" entry as recordFirstRunFlag. It returns 0 when the process key
		// is empty or no first run has been recorded.
		String process_key = KinfocIds.getProcessKey(appContext, appContext.getClass());
		if (!TextUtils.isEmpty(process_key)) {
			return getLongPref("nvfst_" + process_key, 0);
		}else {
			return 0;
		}
	}
	
	public void recordCampaignTrackingTime() {
		// Stores the elapsed milliseconds since the recorded first run; e.g. first run at 1000 and
		// now at 61000 store 60000. Without a first-run record nothing is written, and
		// getCampaignTrackingTime keeps returning its -1 default.
		long nvfst = getNvfstTime();
		//首次运行时间非0，才记录CampaignTrackingTime
		if (0L != nvfst) {
			long current_time = System.currentTimeMillis();
			long tracking_time = current_time - nvfst;
			setLongPref(getKeyCampaignTrackingTime(), tracking_time);
		}
	}
	
	public long getCampaignTrackingTime() {
		return getLongPref(getKeyCampaignTrackingTime(), -1);
	}
	
	private String getKeyCampaignTrackingTime() {
		return "CampaignTrackingTime";
	}
	
	public void setCmsdkControl(long available, String url) {
		// Joins the two values into one string "<available>-<url>", e.g. 1 and "u" store "1-u",
		// under a key named for report availability.
		setStringPref(getKeyInfocReportAvailable(), Long.toString(available)+"-"+url);
	}
	
	public String getCmsdkControl() {
		// The default "0-1" is returned verbatim when nothing has been stored.
		return getStringPref(getKeyInfocReportAvailable(), "0-1");
	}
	
	private String getKeyInfocReportAvailable() {
		return "InfocReportAvailable";
	}
	
	public long getLastBatchReportTime() {
		// Returns 0 until a batch report time has been stored.
		return getLongPref(getKeyLastBatchReportTime(), 0);
		
	}
	private String getKeyLastBatchReportTime() {
		return "last_batch_report_time";
	}
	
	public void setLastBatchReportTime(long time) {
		setLongPref(getKeyLastBatchReportTime(), time);
	}
	
	public void setLastUseJunkTime(long lastUseJunkTime){
		setLongPref(getKeyLastUseJunkTime(), lastUseJunkTime);
	}
	
	private String getKeyLastUseJunkTime(){
		return "last_use_junk_time";
	}
	
	//-------------安装与首次启动时期的检测 start-------------//
    public void setCmFirstInstallTime(long cmFirstInstallTime) {
    	setLongPref(getKeyNameCmFirstInstallTime(), cmFirstInstallTime);
    }
    
    public long getCmFirstInstallTime() {
    	// Returns 0 until an install time has been stored.
    	return getLongPref(getKeyNameCmFirstInstallTime(), 0);
    }
    
    private String getKeyNameCmFirstInstallTime() {
    	return "cm_first_install_time";
    }
	
	public void setCrashSoReported(boolean crashSoReported) {
		setBooleanPref(getKeyCrashSoReported(), crashSoReported);
	}
	
	public boolean isCrashSoReported() {
		// Defaults to false.
		return getBooleanPref(getKeyCrashSoReported(), false);
	}
	
	private String getKeyCrashSoReported() {
		return "crash_so_reported";
	}
	
	//-------------安装与首次启动时期的检测 end-------------//
	
	//自上次点击内存垃圾的不关闭通知的次数
	public void setStdJunkConsecutiveIgnoreTimes(int times) {
		setIntPref(getKeyJunkStdCounter(), times);
	}
	
	private String getKeyJunkStdCounter(){
		return "StdJunkConsecutiveIgnoreTimes";
	}

    // --------------- Firstlaunch flag recorder
    public boolean consumeFirstLaunchFlag() {
        // Returns true only while two stores agree the flag is set. The first is this store's
        // "1983" entry, which defaults to true. The second is the same key in the separate local
        // "misc" file, which is read directly and not through the AppFlags routing.
        boolean retVal = false;
        if (isFirstLaunchFlagSet())
        {
            retVal = MoSecurityApplication.getInstance().getSharedPreferences("misc",
                    Context.MODE_PRIVATE).getBoolean("1983", true);
            // When the misc file says false, the flag here is cleared, so every later call returns
            // false without reading misc again. If misc still says true, nothing is written and
            // the next call checks again.
            if (!retVal)
            {
                clearFirstLaunchFlag();
            }
        }
        return retVal;
    }

    private boolean isFirstLaunchFlagSet()
    {
        // Defaults to true, so the flag counts as set until clearFirstLaunchFlag runs.
        return getBooleanPref("1983", true);
    }

    public void clearFirstLaunchFlag()
    {
        setBooleanPref("1983", false);
    }
    
    public int getCmId() {
      // Returns 0 when no id has been stored.
      return getIntPref(getCmidKey(), 0);
    }
    
    public void setCmId(int cmid) {
      setIntPref(getCmidKey(), cmid);
    }

    private String getCmidKey(){
      return "cmidcmidcmid";
    }
    
  public boolean isNotificationSwitchOn(int switchId) {
		// Uses one key per switch id; e.g. id 3 reads "notification_switch_3". Switches default to
		// on, and this class has no setter for them.
		String realKey = getKeyNameNotificationSwitch() + "_" + switchId;
		return getBooleanPref(realKey, true);
	}
	
	private String getKeyNameNotificationSwitch() {
		return "notification_switch";
	}
	
	public void setAppVerCodeCurrent(int version_code){
		setIntPref(getKeyAppVerCodeCurrent(), version_code);
	}
	
	public int getAppVerCodeCurrent(){
		// The current and previous version codes are separate keys, and both read 0 until written.
		return getIntPref(getKeyAppVerCodeCurrent(), 0);
	}
	
	private String getKeyAppVerCodeCurrent(){
		return "AppVerCode_current";
	}
	
	public long getStdJunkSceneTipShowTime() {
		return getLongPref(getKeyStdJunkSceneTipShowTime(),-1);
	}

	public long getStdJunkRadomTipShowTime() {
		return getLongPref(getKeyStdJunkRandomTipShowTime(),-1);
	}
	
	private String getKeyStdJunkRandomTipShowTime(){
		return "StdJunkRadomTipShowTime";
	}
	
	public int getAppVerCodePrevious(){
		return getIntPref(getKeyAppVerCodePrevious(), 0);
	}
	
	public void setAppVerCodePrevious(int version_code){
		setIntPref(getKeyAppVerCodePrevious(), version_code);
	}

	private String getKeyAppVerCodePrevious(){
		return "AppVerCode_previous";
	}
	
	public void setAppVerCodeInsteadLower42(boolean is_ins_lower_42) {
	  // Write-only in this class.
	  setBooleanPref("AppVerCode_insted_lower_42", is_ins_lower_42);
	}
	
	public void incrementSafeCleanTipShowTimes() {
	  // Reads the count (0 when unset) and writes it plus one, so the first call stores 1. The key
	  // is the public constant declared near the end of the class.
	  setIntPref(KEY_SAFE_CLEAN_TIP_SHOW_TIMES, getSafeCleanTipShowTimes() + 1);
	}
	
	/**
	 * 显示次数
	 */
	public int getSafeCleanTipShowTimes() {
	  return getIntPref(KEY_SAFE_CLEAN_TIP_SHOW_TIMES, 0);
	}
	
	public void setProcessFreqstartReminder(boolean enabled) {
		setBooleanPref(getKeyProcessFreqstartReminder(), enabled);
	}
	
	public boolean isProcessFreqstartReminder() {
		// Defaults to true.
		return getBooleanPref(getKeyProcessFreqstartReminder(), true);
	}
	
    private String getKeyProcessFreqstartReminder() {
    	return "process_freqstart_reminder";
    }
	
    public long getNotifyId(int notify_id) {
    	// The key is "notify_id_" plus the id, e.g. 7 gives "notify_id_7"; it returns 0 when
    	// unset.
    	return getLongPref(getKeyNotifyId(notify_id), 0L);
    }

    public long getNotifyIdAlt(int notify_id) {
	    // Reads exactly the same key, with the same default, as getNotifyId.
	    return getLongPref(getKeyNotifyId(notify_id), 0L);
    }
    
    private String getKeyNotifyId(int notify_id) {
    	return "notify_id_" + notify_id;
    }
    
    public boolean isScreenUnlock(){
        // Defaults to true.
        return getBooleanPref(getKeyScreenUnlock(), true);
    }

    public void setScreenUnlock(boolean b){
    	setBooleanPref(getKeyScreenUnlock(), b);
    }
    
    private String getKeyScreenUnlock(){
        return "screen_unlock";
    }
    
    public int getCurrentBatteryPercentage(){
        // Returns 0 until a percentage is stored.
        return getIntPref(this.getKeyCurrentBatteryPercentage(), 0);
    }
	
	public void setCurrentBatteryPercentage(int percentage){
		setIntPref(this.getKeyCurrentBatteryPercentage(), percentage);
	}
	
	private String getKeyCurrentBatteryPercentage(){
		return "current_battery_percentage";
	}

	public void setAppStandbyMainFirstEnter(boolean first_enter) {
		setBooleanPref(getKeyAppStandbyMainIsFirstEnter(), first_enter);
	}

	public boolean isAppStandbyMainFirstEnter() {
		// Defaults to true until cleared.
		return getBooleanPref(getKeyAppStandbyMainIsFirstEnter(), true);
	}

	public void setAccServiceSwitchOpened(boolean opened) {
		setBooleanPref(getKeyAccServiceSwitchOpened(), opened);
	}

	public boolean isAccServiceSwitchOpened() {
		// Defaults to false.
		return getBooleanPref(getKeyAccServiceSwitchOpened(), false);
	}

	public void setOpenUsageDlgNotShow(boolean not_show) {
		setBooleanPref(getKeyOpenUsageDlgNotShowAgain(), not_show);
	}

	public boolean isOpenUsageDlgNotShow() {
		return getBooleanPref(getKeyOpenUsageDlgNotShowAgain(), false);
	}

	public void setOpenUsageDlgNoNeedClickTime(long time) {
		setLongPref(getKeyOpenUsageDlgNoNeedClickTime(), time);
	}

	public long getOpenUsageDlgNoNeedClickTime() {
		return getLongPref(getKeyOpenUsageDlgNoNeedClickTime(), 0);
	}

	public void setAppStandbyPowerSaveSize(int size) {
		setIntPref(getKeyNameAppStandbyPowerSaveSize(), size);
	}

	public int getAppStandbyPowerSaveSize() {
		return getIntPref(getKeyNameAppStandbyPowerSaveSize(), 0);
	}
	
	public void setLastAppStandbyAppCount(int count) {
		setIntPref(getKeyNameLastAppStandbyAppCount(), count);
	}
	
	public int getLastAppStandbyAppCount() {
		// Defaults to -1, so a stored count of 0 can be told apart from never having stored one.
		return getIntPref(getKeyNameLastAppStandbyAppCount(), -1);
	}

	public void setLastPowerSaveForceStopTime(long time) {
		// Write-only in this class.
		setLongPref(getKeyNameLastPowerSaveForceStopTime(), time);
	}

	public void setBoostLastScanTime(long time) {
		setLongPref(getKeyNameBoostLastScanTime(), time);
	}

	public long getBoostLastScanTime() {
		return getLongPref(getKeyNameBoostLastScanTime(), 0);
	}

	public void setBoostLastCleanTime(long time) {
		setLongPref(getKeyNameBoostLastCleanTime(), time);
	}

	public long getBoostLastCleanTime() {
		return getLongPref(getKeyNameBoostLastCleanTime(), 0);
	}

	public void setPowerLastScanTime(long time) {
		setLongPref(getKeyNamePowerLastScanTime(), time);
	}

	public long getPowerLastScanTime() {
		return getLongPref(getKeyNamePowerLastScanTime(), 0);
	}

	public void setPowerLastCleanTime(long time) {
		setLongPref(getKeyNamePowerLastCleanTime(), time);
	}

	public long getPowerLastCleanTime() {
		return getLongPref(getKeyNamePowerLastCleanTime(), 0);
	}

	public void setJunkStdSwitchIntoBgClean(boolean enter) {
		setBooleanPref(getKeyNameJunkStdSwitchIntoBgClean(), enter);
	}

	public boolean isJunkStdSwitchIntoBgClean() {
		boolean enter = getBooleanPref(getKeyNameJunkStdSwitchIntoBgClean(), false); // 默认不进垃圾清理
		// 43200000 ms: 12 h
		if (enter && System.currentTimeMillis() - getJunkStdLastCleanTime() > 43200000L) {
			setJunkStdSwitchIntoBgClean(false);
			enter = false;
		}
		return enter;
	}

	private String getKeyNameJunkStdSwitchIntoBgClean() {
		return "junk_std_switch_into_bg_clean";
	}

	public long getJunkStdLastCleanTime() {
		// Returns 0 until a clean time is stored; this value drives the expiry in
		// isJunkStdSwitchIntoBgClean.
		return getLongPref(getKeyNameJunkStdLastCleanTime(), 0);
	}

	private String getKeyNameJunkStdLastCleanTime() {
		return "junk_std_last_clean_time";
	}
	
	public Boolean isFirstCleanedJunkStandard() {
	    // Returns a boxed Boolean. The default is AppVersionHelper.isFirstLaunch(), evaluated on
	    // every read until a value is stored.
	    return getBooleanPref(getKeyNameIsFirstCleanedJunkStandard(), AppVersionHelper.isFirstLaunch());
	}

	public boolean isFirstUseJunkStandard() {
	    return getBooleanPref(getKeyNameIsFirstUseJunkStandard(), true);
	}

	public boolean isFirstTimeEnterJunkActivity() {
		return getBooleanPref(getKeyNameIsFirstTimeEnterJunkActivity(), true);
	}

	public void setFirstTimeEnterJunkActivity(boolean first_time) {
		setBooleanPref(getKeyNameIsFirstTimeEnterJunkActivity(), first_time);
	}

	public boolean isCreateAppStandbyShortcut() {
		// Defaults to false and has no setter in this class.
		return getBooleanPref(getKeyNameIsCreateAppStandbyShortcut(), false);
	}

	private String getKeyNameIsCreateAppStandbyShortcut() {
		return "is_create_app_standy_shortcut";
	}

	public void setAppStandbyProcessing(boolean is_processing) {
		setBooleanPref(getKeyNameAppStandbyProcessing(), is_processing);
	}

	public boolean isAppStandbyProcessing() {
		// Defaults to false.
		return getBooleanPref(getKeyNameAppStandbyProcessing(), false);
	}

	public void setAppStandbyCreateShortcutCheckbox(boolean is_create) {
		setBooleanPref(getKeyNameAppStandbyCreateShortcutCheckbox(), is_create);
	}

	public boolean isAppStandbyCreateShortcutCheckbox() {
		// Defaults to true.
		return getBooleanPref(getKeyNameAppStandbyCreateShortcutCheckbox(), true);
	}

	public void setLastAppStandbyTipsIndex(int last_tips_index) {
		setIntPref(getKeyAppStandbyTipsIndex(), last_tips_index);
	}

	public int getLastAppStandbyTipsIndex() {
		// Returns 0 until an index is stored.
		return getIntPref(getKeyAppStandbyTipsIndex(), 0);
	}

	public void setMonitorAppUsedStartTimeEx(long time) {
		// This and the watch-write time below are write-only in this class.
		setLongPref(getKeyNameMonitorAppUsedStartTimeEx(), time);
	}

	public void setLastAppWatchWriteTime(long time) {
		setLongPref(getKeyNameLastAppWatchWriteTime(), time);
	}

	public void setPublicResultPageFirstEnter(boolean first_enter) {
		setBooleanPref(getKeyPublicResultPageIsFirstEnter(), first_enter);
	}

	public boolean isPublicResultPageFirstEnter() {
		// Defaults to true, as does the mini first-enter flag below.
		return getBooleanPref(getKeyPublicResultPageIsFirstEnter(), true);
	}
	
	public boolean isFirstEnterMini(){
		return getBooleanPref(getKeyFirstEnterMini(), true);
	}
	
	public void setFirstEnterMini(boolean is_first) {
		setBooleanPref(getKeyFirstEnterMini(), is_first);
	}
	
	public long getFirstEnterMiniTime() {
		// Returns 0 until recordFirstEnterMiniTime runs; that method stamps the current time on
		// every call, not only the first.
		return getLongPref(getKeyFirstEnterMiniTime(), 0);
	}
	
	public void recordFirstEnterMiniTime() {
		long current_time = System.currentTimeMillis();
		setLongPref(getKeyFirstEnterMiniTime(), current_time);
	}
	
	public void setAssetsCfgFlagOem(int flag) {
		setIntPref(getKeyAssetsCfgFlagOem(), flag);
	}
	
	public int getAssetsCfgFlagOem() {
		// Returns 0 until a flag is stored.
		return getIntPref(getKeyAssetsCfgFlagOem(), 0);
	}
	
	public void setForbiddenNotifyUpdateFlag(int forbid) {
		setIntPref(getKeyForbiddenNotifyUpdateFlag(), forbid);
	}
	
	public int getForbiddenNotifyUpdateFlag() {
		// Returns -1 when unset, distinct from a stored 0.
		return getIntPref(getKeyForbiddenNotifyUpdateFlag(), -1);
	}
	
	public void setFirstClickOneTap(boolean isfirstclick){
		setBooleanPref(getKeyIsFirstClickOneTap(), isfirstclick);
	}
	
	public boolean isFirstClickOneTap(){
		// Defaults to true.
		return getBooleanPref(getKeyIsFirstClickOneTap(), true);
	}
	
	public void setTaskClearInfo(long cleartime, String clearmemory, int killCount){
		// Makes three independent writes, each key updated on its own. Only the clear time has a
		// getter in this class.
		setLongPref("task_cleartime", cleartime);
		setStringPref("task_clearmemory", clearmemory);
		setIntPref("task_killCount", killCount);
	}
	
	public long getTaskClearTime(){
		return getLongPref("task_cleartime", 0l);
	}
	
	public long getOneTapShowRecomTime() {
		// Returns -1 when unset.
		return getLongPref(getKeyNameOneTapShowRecomTime(),-1);
	}

	/**
	 * Boxed Long parameter: a null argument throws NullPointerException when unboxed.
	 */
	public void setOneTapShowRecomTime(Long t) {
		setLongPref(getKeyNameOneTapShowRecomTime(), t);
	}

	public int getTodayOneTapShowRecomTimes() {
		// Returns 0 until a count is stored; no method in this class resets it per day.
		return getIntPref(getKeyNameTodayOneTapShowRecomTimes(),0);
	}

	public void setTodayOneTapShowRecomTimes(int times) {
		setIntPref(getKeyNameTodayOneTapShowRecomTimes(), times);
	}
	
	public void setNewOneTapCreated(boolean b) {
	    setBooleanPref(this.getKeyNameNewOneTapIsCreated(), b);
	}
	
	public void setMainOneTapShortcutCreated(boolean b) {
	    setBooleanPref(this.getKeyNameMainOneTapShortcutCreated(), b);
	}
	
	public boolean isMainOneTapShortcutCreated() {
	    // Defaults to false; the one-tap created flag above is write-only in this class.
	    return getBooleanPref(this.getKeyNameMainOneTapShortcutCreated(), false);
	}
	
	public void setNotifyJunkCacheForDays(int days) {
		setIntPref(this.getKeyNameJunkCacheNotifyForDays(), days);
	}
	
	public int getNotifyJunkCacheForDays() {
		// Defaults to 1 when unset.
		return getIntPref(this.getKeyNameJunkCacheNotifyForDays(), 1);
	}
	
	public void recordCacheScanIntervalTime() {
		// Stamps the current time through setCacheScanIntervalTime, which takes a boxed Long.
		long current_time = System.currentTimeMillis();
		setCacheScanIntervalTime(current_time);
	}
	
	public void setCacheScanIntervalTime(Long t) {
		setLongPref(getKeyCacheScanIntervalTime(), t);
	}
	
	public long getCacheScanIntervalTime() {
		// Returns -1 until a time has been recorded.
		return getLongPref(getKeyCacheScanIntervalTime(), -1);
	}

	// 1: showed, 2: canceled, 3: clicked
	public void setLastJunkCacheNotifyStatus(int status) {
		OpLog.debug("JunkCache", "setLastJunkCacheNotifyStatus " + status);
		// Status 1 raises the shown count and 2 raises the cancel count. Status 3 resets only the
		// cancel count, keeping the shown count. Any other value is just logged.
		switch (status) {
		case 1:
			this.incrementJunkCacheNotifyShowed();
			break;
		case 2:
			this.incrementJunkCacheNotifyCanceled();
			break;
		case 3:
			this.resetJunkCacheNotifyCanceled();
			break;

		default:
			break;
		}
	}

	public int getNextJunkCacheNotifyCount() {
		// Takes the cancel count plus one, clamped to 1..6: 0 cancels give 1, 3 give 4, 10 give 6,
		// and a negative stored count gives 1.
		int cancels = this.getJunkCacheNotifyCanceledCount() + 1;
		if (cancels < 1) {
			cancels = 1;
		}  else if (cancels > 6) {
			cancels = 6;
		}
		
		return cancels;
	}
	
	public int getJunkCacheNotifyCanceledCount() {
		return getIntPref(this.getKeyNameJunkCacheNotifyCanceledCount(), 0);
	}
	
	private void incrementJunkCacheNotifyCanceled() {
		int cancels = this.getJunkCacheNotifyCanceledCount();
		// A cancel after exactly one showing adds 3 instead of 1. With showed 1 and canceled 0,
		// the count becomes 3, so getNextJunkCacheNotifyCount returns 4. Every cancel at any other
		// shown count adds 1.
		if (this.getJunkCacheNotifyShowedCount() == 1) {
			cancels += 3;
		} else {
			cancels += 1;
		}
		setIntPref(this.getKeyNameJunkCacheNotifyCanceledCount(), cancels);
	}
	
	private void resetJunkCacheNotifyCanceled() {
		// Only the cancel count is zeroed; the shown count keeps growing.
		setIntPref(this.getKeyNameJunkCacheNotifyCanceledCount(), 0);
	}
	
	public int getJunkCacheNotifyShowedCount() {
		return getIntPref(this.getKeyNameJunkCacheNotifyShowedCount(), 0);
	}
	
	private void incrementJunkCacheNotifyShowed() {
		// Read-modify-write starting from 0, so the first showing stores 1.
		int showed = this.getJunkCacheNotifyShowedCount();
		showed += 1;
		setIntPref(this.getKeyNameJunkCacheNotifyShowedCount(), showed);
	}
	
	public long getMemoryUsedNotificationPopupTime() { 
		// Returns 0 until a popup time is stored.
		return getLongPref(this.getKeyNameMemoryUsedNotificationPopupTime(), 0);
	}
	public void setMemoryUsedNotificationPopupTime(long time) { 
		setLongPref(this.getKeyNameMemoryUsedNotificationPopupTime(), time);
	}
	
	public int getMemoryUsedNotificationUnclickCount() { 
		// Returns 0 until a count is stored.
		return getIntPref(this.getKeyNameMemoryUsedNotificationUnclickCount(), 0);
	}
	public void setMemoryUsedNotificationUnclickCount(int count) { 
		setIntPref(this.getKeyNameMemoryUsedNotificationUnclickCount(), count);
	}
	
	private String getKeyNameMemoryUsedNotificationPopupPeriod() { 
		return "memory_used_notification_popup_period"; 
	}
	public long getMemoryUsedNotificationPopupPeriod() { 
		// The default applies only while no period has been stored.
		return getLongPref(this.getKeyNameMemoryUsedNotificationPopupPeriod(), 43200000);	// 43200000 ms: 12 h
	}
	public void setMemoryUsedNotificationPopupPeriod(long period) { 
		setLongPref(this.getKeyNameMemoryUsedNotificationPopupPeriod(), period);
	}
	private String getKeyNameMemoryUsedNotificationClickCount() {
        return "memory_used_notification_click_count";
    }
    public void setMemoryUsedNotificationClickCount(int v) {
        // Write-only in this class.
        setIntPref(getKeyNameMemoryUsedNotificationClickCount(), v);    
    }

	// 显示新内容的内存占用通知条的次数
	private String getKeyNameMemoryUsedNotificationNewTextShowCount() { 
		return "memory_used_notification_new_text_show_count"; 
	}
	public int getMemoryUsedNotificationNewTextShowCount() { 
		// Returns 0 until a count is stored.
		return getIntPref(this.getKeyNameMemoryUsedNotificationNewTextShowCount(), 0);
	}
	public void setMemoryUsedNotificationNewTextShowCount(int count) { 
		setIntPref(this.getKeyNameMemoryUsedNotificationNewTextShowCount(), count);
	}

	// 上次低内存通知的方案 ID
	public void setLastLowMemNotifyPlan(int plan) { 
		setIntPref(this.getKeyNameLastLowMemNotifyPlan(), plan);
	}
	public int getLastLowMemNotifyPlan() { 
		// Returns 0 when no plan id has been stored.
		return getIntPref(this.getKeyNameLastLowMemNotifyPlan(), 0);
	}

	public String getFirstInstallVersionAndStartTime() {
		// Passes null as the default, so callers get null rather than an empty string when nothing
		// is stored.
		return getStringPref(getKeyFirstInstallVersionAndStartTime(), null);
	}
	
	public void setFirstInstallVersionAndStartTime(String version_and_date) {
		setStringPref(getKeyFirstInstallVersionAndStartTime(), version_and_date);
	}
	
	public void setCampaignTrackingSource(String source) {
		// Write-only in this class.
		setStringPref(this.getKeyCampaignTrackingSource(), source);

	}

    public LocaleInfo getSelectedLocale(Context context) {
        // The stored language and country default to LocaleInfo's sentinel values. A sentinel,
        // compared ignoring case, is replaced by the matching part of the context's current
        // configuration locale. Example: stored language "fr" and no stored country give "fr" with
        // the device's country.
        final String language =
                this.getStringPref(getKeyLanguageSelected(), LocaleInfo.LANGUAGE_DEFAULT);
        final String country =
                this.getStringPref(getKeyCountrySelected(), LocaleInfo.COUNTRY_DEFAULT);

        String usedLanguage = language;
        // equalsIgnoreCase is called on the stored string; the sentinel defaults keep it non-null
        // when the key is absent.
        if (language.equalsIgnoreCase(LocaleInfo.LANGUAGE_DEFAULT)) {
            usedLanguage = context.getResources().getConfiguration().locale.getLanguage();
        }
        String usedCountry = country;
        if (country.equalsIgnoreCase(LocaleInfo.COUNTRY_DEFAULT)) {
            usedCountry = context.getResources().getConfiguration().locale.getCountry();
        }
        
        return new LocaleInfo(usedLanguage, usedCountry);
    }
    
    public void setEnableSendAppSwitchBroadcast(boolean enable) {
    	// This and the acc window flag below are write-only in this class.
    	setBooleanPref(this.getKeyEnableSendAppSwitchBroadcast(), enable);
    }

    public void setOpenAccWindowShow(boolean enable) {
    	setBooleanPref(this.getKeyOpenAccWindowShow(), enable);
    }
    
    public void setLastWriteAccSwitchTime(long time) {
    	setLongPref(this.getKeyLastWriteAccSwitchTime(), time);
    }
    
    public long getLastWriteAccSwitchTime() {
    	// Returns 0 until a time is stored.
    	return getLongPref(this.getKeyLastWriteAccSwitchTime(), 0);
    }
    
    public boolean isCmSecurityScanHeuristicEnable() {
    	// Defaults to false.
    	boolean enable = getBooleanPref(this.getKeyNameCmSecurityScanHeuristicEnable(), false);
    	return enable;
    }
    
    public void setCmSecurityScanHeuristicEnable(boolean enable) {
    	setBooleanPref(this.getKeyNameCmSecurityScanHeuristicEnable(), enable);
    }
    
    public void setCmSecurityScanHeuristicLevel(int level) {
    	setIntPref(this.getKeyNameCmSecurityScanHeuristicLevel(), level);
    }
    
    public int getCmSecurityScanHeuristicLevel() {
    	// Returns 0 until a level is stored.
    	return getIntPref(this.getKeyNameCmSecurityScanHeuristicLevel(), 0);
    }

    public int getCmSecurityInstConstantDangerCount() { 
		// Returns 0 until a count is stored.
		return getIntPref(this.getKeyNameCmSecurityInstConstantDangerCount(), 0);
	}
    
    public void setCmSecurityInstConstantDangerCount(int count) { 
		setIntPref(this.getKeyNameCmSecurityInstConstantDangerCount(), count); 
	}
    
	public void setSecurityMalwarePkgListLastNotifyStatus(int status) {
		// Status values that MalwareStatusCodes rejects are stored as 0, so this setter only
		// writes accepted codes or 0.
		if(!MalwareStatusCodes.isValidStatus(status))
		{
			status = 0;
		}
		setIntPref(this.getKeyNameSecurityMalwarePkgListLastNotifyStatus(), status);
	}
	
	public int getSecurityMalwarePkgListLastNotifyStatus() {
		// Returns 0 when unset, the same value invalid statuses are mapped to.
		return getIntPref(this.getKeyNameSecurityMalwarePkgListLastNotifyStatus(), 0);
	}
	
	public void setSecurityMalwarePkgList(String pkglist) {
		setStringPref(this.getKeyNameSecurityMalwarePkgList(), pkglist);
	}
	
	public String getSecurityMalwarePkgList() {
		// Returns "" when no package list is stored; the notify list below behaves the same.
		return getStringPref(this.getKeyNameSecurityMalwarePkgList(), "");
	}
	
	public void setSecurityMalwareNotifyPkgList(String pkglist) {
		setStringPref(this.getKeyNameSecurityMalwareNotifyPkgList(), pkglist);
	}
	
	public String getSecurityMalwareNotifyPkgList() {
		return getStringPref(this.getKeyNameSecurityMalwareNotifyPkgList(), "");
	}

    public long getAntiyLibDownloadTime() {
		// Returns 0 until a download time is stored.
		return getLongPref(this.getKeyNameAntiyLibDownloadTime(), 0);
	}
    
    public void setAntiyLibDownloadTime(long time) {
		setLongPref(this.getKeyNameAntiyLibDownloadTime(), time);
	}
    
    public boolean isAntiyLibDownloading() {
		// Defaults to false.
		return getBooleanPref(this.getKeyNameAntiyLibDownloading(), false);
	}
    
    public void setAntiyLibDownloading(boolean downloading) {
		setBooleanPref(this.getKeyNameAntiyLibDownloading(), downloading);
	}
    
	public String getCmSecurityAntiyDataVersion() {
		return getStringPref(this.getKeyNameCmSecurityAntiyDataVersion(), "1.0.0.0");
	}

	public void setCmSecurityAntiyDataVersion(String version) {
		setStringPref(this.getKeyNameCmSecurityAntiyDataVersion(), version);
	}

	public boolean isAllowAccessNetwork() {
		// Defaults to false, so network access stays off until allowed.
		return getBooleanPref(this.getKeyNameAllowAccessNetwork(), false);
	}

	public void setAllowAccessNetwork(boolean allow) {
		setBooleanPref(this.getKeyNameAllowAccessNetwork(), allow);
	}

    public long getCmSecurityInstLastDangerTime() { 
		// Returns 0 until a time is stored; the two values below read 0 when unset as well.
		return getLongPref(this.getKeyNameCmSecurityInstLastDangerTime(), 0);
	}
    
    public void setCmSecurityInstLastDangerTime(long time) { 
		setLongPref(this.getKeyNameCmSecurityInstLastDangerTime(), time); 
	}

    public int getCmSecurityInstDangerCount() { 
		return getIntPref(this.getKeyNameCmSecurityInstDangerCount(), 0);
	}
    
    public void setCmSecurityInstDangerCount(int count) { 
		setIntPref(this.getKeyNameCmSecurityInstDangerCount(), count); 
	}
    
    public long getCmSecurityInstDangerNotifyTime() { 
		return getLongPref(this.getKeyNameCmSecurityInstDangerNotifyTime(), 0);
	}
    
    public void setCmSecurityInstDangerNotifyTime(long time) { 
		setLongPref(this.getKeyNameCmSecurityInstDangerNotifyTime(), time); 
	}
    
	public void setPrefsLowBatteryShowTimeLast(long ts) {
		setLongPref(getKeyPrefsLowBatteryShowTimeLast(), ts);
	}
	
	public long getPrefsLowBatteryShowTimeLast() {
		// Returns 0 until a time is stored.
		return getLongPref(getKeyPrefsLowBatteryShowTimeLast(), 0);
	}
	
	public int getPrefsLowBatteryDeleteWay() {
		// Returns 0 until a value is stored.
		return getIntPref(getKeyPrefsLowBatteryDeleteWay(), 0);
	}
	
	public void setPrefsLowBatteryDeleteWay(int way) {
		setIntPref(getKeyPrefsLowBatteryDeleteWay(), way);
	}

	public void setPrefsLowBatteryDeleteTimeLast(long ts) {
		// Write-only in this class.
		setLongPref(getKeyPrefsLowBatteryDeleteTimeLast(), ts);
	}
	
    public void setLastTimeSchemeType(final int type) {
        this.setIntPref(this.getKeyLastTimeSchemeType(), type);
    }
    
    public int getLastTimeSchemeType() {
        // Defaults to 1, not 0, when no scheme type is stored.
        return this.getIntPref(this.getKeyLastTimeSchemeType(), 1);
    }
    
    public void setSecurityInstallMonitorNotify(boolean notify) {
    	setBooleanPref(this.getKeySecurityInstallMonitorNotify(), notify);
    }
    
    public boolean isSecurityInstallMonitorNotify() {
    	// The default is the negation of UpdateChecker.isSecurityInstallMonitorSuppressed(),
    	// recomputed on each read until a value is stored.
    	return getBooleanPref(this.getKeySecurityInstallMonitorNotify(), !UpdateChecker.isSecurityInstallMonitorSuppressed());
    }
    
    public void setSecurityIsUninstallClicked(boolean clicked) {
    	// Write-only in this class.
    	setBooleanPref(this.getKeySecurityIsUninstallClicked(), clicked);
    }

	public long getDbInstallSdMark() {
		// Returns 0 until a mark is stored.
		return getLongPref(this.getKeyNameDbInstallSdMark(), 0);
	}
	
	public void setDbInstallSdMark(long mark) {
		setLongPref(this.getKeyNameDbInstallSdMark(), mark);
	}
	
	public String getDbInstallSdPath() {
		// Passes a null default, so callers see null when no path is stored.
		return getStringPref(this.getKeyNameDbInstallSdPath(),null);
	}
	
	public void setDbInstallSdPath(String path) {
		setStringPref(getKeyNameDbInstallSdPath(), path);
	}
	
	public String getCmVersionDeleteOlderDb() {
		// Passes a null default, so callers see null when no version is stored.
		return getStringPref(this.getKeyNameCmVersionDeleteOlderDb(),null);
	}
    
	public void setCmVersionDeleteOlderDb(String version) {
		setStringPref(getKeyNameCmVersionDeleteOlderDb(), version);
	}
	
	public void setAppVersionCodeForUpdateData(int versionCode){
		setIntPref(getKeyAppVersionCodeForUpdateData(), versionCode);
	}
	
	public int getAppVersionCodeForUpdateData(){
		// Returns 0 until a version code is stored.
		return getIntPref(getKeyAppVersionCodeForUpdateData(), 0);
	}
	
	public boolean isProbeCrashDbCopyReported() {
		// Defaults to false.
		return getBooleanPref(getKeyProbeCrashDbCopyReported(), false);
	}
	
	public void setProbeCrashDbCopyReported(boolean report) {
		// Unlike the other boolean setters here, this writes through setBooleanPrefCommit, so the
		// local path uses PrefsEditorUtil.commit.
		setBooleanPrefCommit(getKeyProbeCrashDbCopyReported(), report);
	}
	
	public void setFirstEnterBoostMain(boolean first) {
	    setBooleanPref(getKeyIsFirstEnterBoostMail(), first);
	}
	
	public boolean isFirstEnterBoostMain(){
	    // Defaults to true.
	    return getBooleanPref(getKeyIsFirstEnterBoostMail(), true);
	}
	
	public int getOperationTeamTestFlagId() {
		// The key is inline and only read in this class; it returns 0 when unset.
		return getIntPref("operation_team_test_flag_id", 0);
	}
	
	/*记录流量统计的时间*/
	public void recordTrafficCalcTime() {
	    long current_time = System.currentTimeMillis();
	    // Stamps the current time.
	    setLongPref(getKeyNameTrafficCalcTime(), current_time);
	}
	
	/**返回流量统计的时间**/
	public long getTrafficCalcTime() {
	    long current_time = System.currentTimeMillis();
	    // When unset, the default is the time of this call, so a missing record reads as if it
	    // were made just now.
	    return getLongPref(getKeyNameTrafficCalcTime(), current_time);
	}
	
	public void addTrafficReceivedDaily(long time) {
	    // Any value other than -1 is added to the stored total, e.g. stored 500 plus 200 gives
	    // 700.
	    if(time == -1) {
	        //-1 时清零
	        setLongPref(getKeyNameTrafficReceivedDaily(), 0);
	    }else {
	        long temp = getTrafficReceivedDaily();
	        setLongPref(getKeyNameTrafficReceivedDaily(), temp + time);
	    }
	}
	
	public long getTrafficReceivedDaily() {
	    return getLongPref(getKeyNameTrafficReceivedDaily(), 0);
	}
	
	public void addTrafficSentDaily(long time) {
	    // Follows the same accumulate-or-reset rule as the received counter, on a separate key.
	    if(time == -1) {
	        //-1 时清零
	        setLongPref(getKeyNameTrafficSentDaily(), 0);
	    }else {
	        long temp = getTrafficSentDaily();
	        setLongPref(getKeyNameTrafficSentDaily(), temp + time);
	    }
	}
	
	public long getTrafficSentDaily() {
	    return getLongPref(getKeyNameTrafficSentDaily(), 0);
	}
	
	public void setReportDeviceInfoDetail(boolean isReport) {
	    setBooleanPref(getReportDeviceInfoDetailKey(), isReport);
	}
	
	public boolean isReportDeviceInfoDetail() {
	    // Defaults to false.
	    return getBooleanPref(getReportDeviceInfoDetailKey(), false);
	}
	
	private String getReportDeviceInfoDetailKey() {
	    return "report_device_info_detail";
	}
	
	private String getKeyNameTrafficReceivedDaily() {
	    return "traffic_received_daily";
	}
	
	private String getKeyNameTrafficSentDaily() {
	    return "traffic_sent_daily";
	}
	
	private String getKeyNameTrafficCalcTime() {
        return "traffic_calc_time";
    }
	
	public void setAbnormalFreqstartReportTime(long time) {
		setLongPref(this.getKeyAbnormalFreqstartReportTime(), time);
	}
	
	public long getAbnormalFreqstartReportTime() {
		// Returns 0 until a time is stored; the report count below also reads 0 when unset.
		return getLongPref(this.getKeyAbnormalFreqstartReportTime(), 0);
	}
	
	public void setAbnormalFreqstartReportCount(int count) {
		setIntPref(this.getKeyAbnormalFreqstartReportCount(), count);
	}
	
	public int getAbnormalFreqstartReportCount() {
		return getIntPref(this.getKeyAbnormalFreqstartReportCount(), 0);
	}
	
	public void setAbnormalNotifyFreqstartIgnoreList(String ignore_list) {
		setStringPref(this.getKeyAbnormalNotifyFreqstartIgnoreList(), ignore_list);
	}
	
	public String getAbnormalNotifyFreqstartIgnoreList() {
		// Returns null when no ignore list is stored; the CPU list below behaves the same.
		return getStringPref(this.getKeyAbnormalNotifyFreqstartIgnoreList(), null);
	}
	

	public void setAbnormalNotifyCpuIgnoreList(String ignore_list) {
		setStringPref(this.getKeyAbnormalNotifyCpuIgnoreList(), ignore_list);
	}
	
	public String getAbnormalNotifyCpuIgnoreList() {
		return getStringPref(this.getKeyAbnormalNotifyCpuIgnoreList(), null);
	}
	
	public void setAbnormalDetectionNotifyLastTime(long ts) {
		setLongPref(this.getKeyAbnormalDetectionNotifyLastTime(), ts);
	}
	
	public long getAbnormalDetectionNotifyLastTime() {
		// Returns 0 until a time is stored.
		return getLongPref(this.getKeyAbnormalDetectionNotifyLastTime(), 0);
	}
	
	public void setAbnormalDetectionNotifyDelayMillisFreqstartExt(long millis) {
		setLongPref(getKeyAbnormalDetectionNotifyDelayMillisFreqstartExt(), millis);
	}
	
	public long getAbnormalDetectionNotifyDelayMillisFreqstartExt() {
		// Returns -1 when unset.
		return getLongPref(getKeyAbnormalDetectionNotifyDelayMillisFreqstartExt(), -1);
	}
	
    public void setAbnormalDetectionNotifyDelayMillis(boolean danger, long millis) {
        // true selects the danger key and false the normal key; the two delays are stored
        // independently.
        setLongPref(danger ? getKeyAbnormalDetectionNotifyDelayMillisDangerExt() : getKeyAbnormalDetectionNotifyDelayMillisNormalExt(), millis);
    }
    
    public long getAbnormalDetectionNotifyDelayMillis(boolean danger) {
        // Returns -1 when the selected key is unset.
        return getLongPref(danger ? getKeyAbnormalDetectionNotifyDelayMillisDangerExt() : getKeyAbnormalDetectionNotifyDelayMillisNormalExt(), -1l);
    }
    
    private String getKeyAbnormalDetectionNotifyDelayMillisDangerExt() {
        return "abnormal_detection_notify_delay_millis_danger_ext";
    }
    
    private String getKeyAbnormalDetectionNotifyDelayMillisNormalExt() {
        return "abnormal_detection_notify_delay_millis_normal_ext";
    }
	
	
	public void setAbnormalFreqstartNotificationIndex(int index) {
		setIntPref(this.getKeyAbnormalFreqstartNotificationIndex(), index);
	}
	
	public int getAbnormalFreqstartNotificationIndex() {
		// Returns 0 until an index is stored.
		return getIntPref(this.getKeyAbnormalFreqstartNotificationIndex(), 0);
	}
	
	public void setAbnormalDetectionNotifyFlag(boolean flag) {
		setBooleanPref(this.getKeyAbnormalDetectionNotifyFlag(), true);
	}
	
	public boolean isAbnormalDetectionNotifyFlag() {
		// Defaults to false, as does the freqstart flag below.
		return getBooleanPref(this.getKeyAbnormalDetectionNotifyFlag(), false);
	}
	
	public void setAbnormalDetectionNotifyFreqstartFlag(boolean flag) {
		setBooleanPref(this.getKeyAbnormalDetectionNotifyFreqstartFlag(), true);
	}
	
	public boolean isAbnormalDetectionNotifyFreqstartFlag() {
		return getBooleanPref(this.getKeyAbnormalDetectionNotifyFreqstartFlag(), false);
	}
	
	public int getAbnormalDetectionNotifyUnclickCount() {
		// Returns 0 until a count is stored; the freqstart count below behaves the same.
		return getIntPref(this.getKeyAbnormalDetectionNotifyUnclickCount(), 0);
	}
	
	public void setAbnormalDetectionNotifyUnclickCount(int count) {
		setIntPref(this.getKeyAbnormalDetectionNotifyUnclickCount(), count);
	}
	
	public int getAbnormalDetectionNotifyFreqstartUnclickCount() {
		return getIntPref(this.getKeyAbnormalDetectionNotifyFreqstartUnclickCount(), 0);
	}
	
	public void setAbnormalDetectionNotifyFreqstartUnclickCount(int count) {
		setIntPref(this.getKeyAbnormalDetectionNotifyFreqstartUnclickCount(), count);
	}
	
	public void setCpuAbnormalOp() {
		// Takes no argument and always stores true; no method in this class reads or clears the
		// flag.
		setBooleanPref(this.getKeyIsCpuAbnormalOp(), true);
	}

	public void setCpuEventMonitorTime(long value) {
		setLongPref(getKeyNameCpuEventMonitorTime(), value);
	}

	public long getCpuEventMonitorTime() {
		// Returns 0 until a time is stored.
		return getLongPref(getKeyNameCpuEventMonitorTime(), 0);
	}
	
	public void setLastReportAppCpuTime(long value) {
		setLongPref(getKeyNameLastReportAppCpuTime(), value);
	}

	public long getLastReportAppCpuTime() {
		// Returns 0 until a time is stored.
		return getLongPref(getKeyNameLastReportAppCpuTime(), 0);
	}
	
    public void setFirstEnterAbnormalAct(boolean is_first_enter) {
        setBooleanPref(getKeyNameIsFirstEnterAbnormalAct(), is_first_enter);
    }
    
    public boolean isFirstEnterAbnormalAct() {
        // Defaults to true.
        return getBooleanPref(getKeyNameIsFirstEnterAbnormalAct(), true);
    }

    public String getCmliteInstaller() {
    	// Returns "" when no installer is stored.
    	return getStringPref(getKeyNameCmliteInstaller(), "");
    }
    
    public void setCmliteInstaller(String value) {
    	 setStringPref(getKeyNameCmliteInstaller(), value);
    }
    public void setReportedAppSpaceSize(boolean reported) {
        setBooleanPref(getKeyIsReportedDataSize(), reported);
    }
    
    public boolean isReportedAppSpaceSize() {
        // Defaults to false.
        return getBooleanPref(getKeyIsReportedDataSize(), false);
    }
    
    public void recordSkeyLastReportActiveTime() {
        // Stamps the current time on each call.
        long current_time = System.currentTimeMillis();
        setLongPref(getKeyNameSkeyLastReportActiveTime(), current_time);
    }
    
    public long getSkeyLastReportActiveTime() {
        return getLongPref(getKeyNameSkeyLastReportActiveTime(), 0);
    }
    
    public void setMainOneTapFixShortcut(boolean fix) {
        setBooleanPref(getKeyNameMainOneTapFixShortcut(), fix);
    }
    
    public boolean isMainOneTapFixShortcut() {
        // Defaults to false.
        return getBooleanPref(getKeyNameMainOneTapFixShortcut(), false);
    }
    
	/**
	 * Public, so other code can use the same key string. incrementSafeCleanTipShowTimes and
	 * getSafeCleanTipShowTimes read and write through it.
	 */
	public static final String KEY_SAFE_CLEAN_TIP_SHOW_TIMES = "SAFE_CLEAN_TIP_SHOW_TIMES";
	
	private String getKeyOpenAccWindowShow() {
		return "open_acc_window_show";
	}
	
	private String getKeyLastWriteAccSwitchTime() {
		return "last_write_acc_switch_time";
	}
	
	private String getKeyNameCmSecurityScanHeuristicEnable() {
		return "cm_security_scan_heuristic_enable";
	}
	
	private String getKeyNameCmSecurityScanHeuristicLevel() {
		return "cm_security_scan_heuristic_level";
	}
	
	private String getKeyNameCmSecurityInstConstantDangerCount() {
		return "cm_security_inst_constant_danger_count";
	}

	private String getKeyNameSecurityMalwarePkgListLastNotifyStatus() {
		return "security_malware_pkg_list_last_notify_status";
	}

	private String getKeyNameSecurityMalwarePkgList() {
		return "security_malware_pkg_list";
	}
	
	private String getKeyNameSecurityMalwareNotifyPkgList() {
		return "security_malware_notify_pkg_list";
	}
	
    private String getKeyNameAntiyLibDownloadTime() {
		return "antiy_lib_download_time";
	}
    
	private String getKeyNameAntiyLibDownloading() {
		return "antiy_lib_downloading";
	}

    private String getKeyNameCmSecurityAntiyDataVersion() {
		return "cm_security_antiy_data_version";
	}

	private String getKeyNameAllowAccessNetwork() {
		return "allow_access_network";
	}

    private String getKeyNameCmSecurityInstLastDangerTime() {
		return "cm_security_inst_last_danger_time";
	}

    private String getKeyNameCmSecurityInstDangerCount() {
		return "cm_security_inst_danger_count";
	}

    private String getKeyNameCmSecurityInstDangerNotifyTime() {
		return "cm_security_inst_danger_notify_time";
	}
    
	private String getKeyPrefsLowBatteryShowTimeLast() {
		return "prefs_low_battery_show_time_last";
	}
	private String getKeyPrefsLowBatteryDeleteWay() {
		return "prefs_low_battery_delete_way";
	}
	private String getKeyPrefsLowBatteryDeleteTimeLast() {
		return "prefs_low_battery_delete_time_last";
	}

    private String getKeyLastTimeSchemeType(){
        return "last_time_scheme_type";
    }
    
    private String getKeySecurityInstallMonitorNotify(){
        return "security_install_monitor_notify";
    }
    
    private String getKeySecurityIsUninstallClicked(){
        return "security_is_uninstall_clicked";
    }

	private String getKeyNameDbInstallSdMark() {
		return "db_install_sd_mark";
	}
	
	private String getKeyNameDbInstallSdPath() {
		return "db_install_sd_path";
	}
	
	private String getKeyNameCmVersionDeleteOlderDb() {
		return "cm_version_delete_older_db";
	}
	
	private String getKeyAppVersionCodeForUpdateData(){
		return "app_version_code_for_update_data";
	}
	
	private String getKeyProbeCrashDbCopyReported() {
		return "probe_crash_db_copy_rpted";
	}
	
	private String getKeyIsFirstEnterBoostMail() {
	    // Key shared by setFirstEnterBoostMain and isFirstEnterBoostMain.
	    return "is_first_enter_boost_main";
	}
	
	private String getKeyAppStandbyMainIsFirstEnter() {
		return "app_standby_main_is_first_enter";
	}

	private String getKeyAccServiceSwitchOpened() {
		return "is_acc_service_switch_opened";
	}

	private String getKeyOpenUsageDlgNotShowAgain() {
		return "open_usage_dlg_not_show";
	}

	private String getKeyOpenUsageDlgNoNeedClickTime() {
		return "open_usage_dlg_no_need_click_time";
	}

	private String getKeyNameAppStandbyPowerSaveSize() {
		return "app_standby_power_save_size";
	}
	
	private String getKeyNameLastAppStandbyAppCount() {
		return "last_app_standby_app_count";
	}

	private String getKeyNameLastPowerSaveForceStopTime() {
		return "last_power_save_force_stop_time";
	}
	
	private String getKeyNameBoostLastScanTime() {
		return "boost_last_scan_time";
	}
	private String getKeyNameBoostLastCleanTime() {
		return "boost_last_clean_time";
	}
	
	private String getKeyNamePowerLastScanTime() {
		return "power_last_scan_time";
	}
	private String getKeyNamePowerLastCleanTime() {
		return "power_last_clean_time";
	}

	private String getKeyNameOneTapShowRecomTime() {
		return "OneTapShowRecomTime";
	}
	private String getKeyNameTodayOneTapShowRecomTimes() {
		return "TodayOneTapShowRecomTimes";
	}
	
	private String getKeyNameIsFirstCleanedJunkStandard() {
		return "is_first_cleaned_junk_standard";
	}
	private String getKeyNameIsFirstUseJunkStandard() {
		return "first_use_junk_standard";
	}
	private String getKeyNameIsFirstTimeEnterJunkActivity() {
		return "first_time_enter_to_junk_activity";
	}

	private String getKeyNameAppStandbyProcessing() {
		return "app_standby_processing";
	}

	private String getKeyNameAppStandbyCreateShortcutCheckbox() {
		return "app_standby_create_shortcut_checkbox";
	}

	private String getKeyAppStandbyTipsIndex() {
		return "last_app_standby_tips_index";
	}

	private String getKeyNameMonitorAppUsedStartTimeEx() {
		return "MonitorAppUsedStartTimeEx";
	}
	
	private String getKeyNameLastAppWatchWriteTime() {
		return "LastAppWatchWriteTime";
	}

	private String getKeyPublicResultPageIsFirstEnter() {
		return "public_result_page_is_first_enter";
	}
	                                                                       
	private String getKeyFirstEnterMini() {
		return "first_enter_mini";
	}
	
	private String getKeyFirstEnterMiniTime() {
		return "first_enter_mini_time";
	}
	
	private String getKeyAssetsCfgFlagOem() {
		return "assets_cfg_flag_oem";
	}
	
	private String getKeyForbiddenNotifyUpdateFlag() {
		return "forbidden_notify_update_flag";
	}
	
	private String getKeyIsFirstClickOneTap() {
		return "first_click_one_tap";
	}

	private String getKeyNameNewOneTapIsCreated() {
	    return "new_one_tap_is_created";
	}
	
	private String getKeyNameMainOneTapShortcutCreated() {
	    return "main_one_tap_shortcut_created";
	}
	
	private String getKeyNameJunkCacheNotifyShowedCount() {
		// Key of the shown counter that incrementJunkCacheNotifyCanceled checks to pick the +3
		// step.
		return "junk_cache_notify_showed_count";
	}
	
	private String getKeyNameJunkCacheNotifyCanceledCount() {
		// Key of the cancel counter that getNextJunkCacheNotifyCount clamps and that a click
		// resets.
		return "junk_cache_notify_canceled_count";
	}
	
	private String getKeyNameCacheScanIntervalTime() {
		// Literal key, also returned through getKeyCacheScanIntervalTime.
		return "CacheScanIntervalTime";
	}
	
	private String getKeyCacheScanIntervalTime() {
		// Delegates to getKeyNameCacheScanIntervalTime, so both names resolve to the one
		// "CacheScanIntervalTime" entry.
		return getKeyNameCacheScanIntervalTime();
	}

	private String getKeyCampaignTrackingSource() {
		return "CampaignTrackingSource";
	}

	private String getKeyNameJunkCacheNotifyForDays() {
		// Key for the count whose getter defaults to 1.
		return "notify_junk_cache_for_days";
    }
	
	private String getKeyNameMemoryUsedNotificationPopupTime() { 
		return "memory_used_notification_popup_time"; 
	}
	
	   private String getKeyNameMemoryUsedNotificationUnclickCount() { 
	        return "memory_used_notification_unclick_count"; 
	    }
	
	private String getKeyNameLastLowMemNotifyPlan() { 
		return "last_low_mem_notify_plan"; 
	}
	
	private String getKeyFirstInstallVersionAndStartTime(){
		// Holds the string that getFirstInstallVersionAndStartTime reads with a null default.
		return "first_install_version_and_start_time";
	}
	
	private String getKeyLanguageSelected(){
		// Read in getSelectedLocale with LocaleInfo.LANGUAGE_DEFAULT as its default; no setter in
		// this class writes it.
		return "language_selected";
	}
	private String getKeyCountrySelected(){
		// Read in getSelectedLocale with LocaleInfo.COUNTRY_DEFAULT as its default; no setter in
		// this class writes it.
		return "country_selected";
	}
	
	private String getKeyEnableSendAppSwitchBroadcast() {
		// Key for the broadcast flag, which is write-only in this class.
		return "enable_send_app_switch_broadcast";
	}

	private String getKeyAbnormalFreqstartReportTime() {
		return "abnormal_freqstart_report_time";
	}

	private String getKeyAbnormalFreqstartReportCount() {
		return "abnormal_freqstart_report_count";
	}

	private String getKeyAbnormalNotifyFreqstartIgnoreList() {
		return "abnormal_notify_freqstart_ignore_list";
	}

	private String getKeyAbnormalNotifyCpuIgnoreList() {
		return "abnormal_notify_cpu_ignore_list";
	}

	private String getKeyAbnormalDetectionNotifyLastTime() {
		return "abnormal_detection_notify_last_time";
	}

	private String getKeyAbnormalDetectionNotifyDelayMillisFreqstartExt() {
		return "abnormal_detection_notify_delay_millis_freqstart_ext";
	}

	private String getKeyAbnormalFreqstartNotificationIndex() {
		// Key of the freqstart notification index, which reads 0 when unset.
		return "abnormal_freqstart_notification_index";
	}

	private String getKeyAbnormalDetectionNotifyFlag() {
		return "abnormal_detection_notify_flag";
	}

	private String getKeyAbnormalDetectionNotifyFreqstartFlag() {
		return "abnormal_detection_notify_freqstart_flag";
	}

	private String getKeyAbnormalDetectionNotifyUnclickCount() {
		return "abnormal_detection_notify_unclick_count";
	}

	private String getKeyAbnormalDetectionNotifyFreqstartUnclickCount() {
		return "abnormal_detection_notify_freqstart_unclick_count";
	}

	private String getKeyIsCpuAbnormalOp() {
		return "is_cpu_abnormal_op";
	}

	private String getKeyNameCpuEventMonitorTime() {
		return "cpu_event_monitor_time";
	}

	private String getKeyNameLastReportAppCpuTime() {
		return "last_report_appcpu_time";
	}

	private String getKeyNameIsFirstEnterAbnormalAct() {
		return "is_first_enter_abnormal_act";
	}

	private String getKeyNameCmliteInstaller() {
		return "cmlite_installer";
	}

	private String getKeyIsReportedDataSize() {
		return "is_reported_app_space_size";
	}

	private String getKeyNameSkeyLastReportActiveTime() {
		// Key for the timestamp that recordSkeyLastReportActiveTime stamps.
		return "skey_last_report_active_time";
	}

	private String getKeyNameMainOneTapFixShortcut() {
		// Key shared by setMainOneTapFixShortcut and isMainOneTapFixShortcut.
		return "main_one_tap_fix_shortcut";
	}
	
}
