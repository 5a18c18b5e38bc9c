/*
 * Base for statistics report entries. A subclass names its table in the constructor, fills a
 * ContentValues map through the set and put methods, and flush hands table, values and the pending
 * flag to InfocApi.report; report and send simply call flush. Static helpers read device details
 * (brand, model, serial, manufacturer, release, time zone offset and build type), and several of
 * them replace '&' with '_'.
 */
package com.alterel.kinfoc.c;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.util.TimeZone;

import com.alterel.commonpermissions.util.StringUtils;
import com.cm.base.infoc.InfocApi;

/**
 * The base class of all statistics report entry.
 */
public abstract class BaseReportEntry {
	/**
	 * Global switch: when true, every flush also logs the table and values under the INFOC tag.
	 */
	public static boolean debug = false;

	String tableName;

	/**
	 * Passed to InfocApi.report on each flush; it starts true and no code in this class sets it to
	 * false.
	 */
	private boolean pending = true;
	
	public void markPending() {
		pending = true;		
	}

	/**
	 * Accumulates fields across set and put calls. It is not cleared here, so a second flush
	 * resends the same fields plus any added since.
	 */
	protected ContentValues values = new ContentValues();

	protected String valuesToString() {
		if (values != null) {
			return values.toString();
		}
		return "";
	}

	/**
	 * Subclass should call this with proper table name.
	 */
	public BaseReportEntry(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * get system property
	 */
	public static String getSystemProperty(String propName,String defaultVal){
		// Falls back to Build.MODEL when the requested property is empty, whatever property was
		// asked for, and uses defaultVal only if the model is empty too.
		String strProp = SystemProperties.get(propName);
		
		if(TextUtils.isEmpty(strProp)){
			strProp = Build.MODEL;
		}
		return (TextUtils.isEmpty(strProp)) ? defaultVal : strProp;
	}
	public static int bytesToMb(long bytes){
		// Rounds to the nearest whole megabyte: 1,572,864 bytes is 1.5 MB and rounds to 2, while
		// anything below 524,288 bytes gives 0.
		return Math.round(((float)bytes) / (1024 * 1024));
	}
	
    /**
     * 获取对应机型的品牌标识
     */
    public static String getBrand()
    {
	    	return getSystemProperty("ro.product.brand", "").replace("&","_");
    }
    /**
     * 获取对应机型的型号标志
     */
    public static String getModel()
    {
	    return getSystemProperty("ro.product.model", "").replace("&","_");
    }

    /**
     * 获取设备序列号
     */
    @SuppressLint("NewApi")
    public static String getSerial()
    {
    	String serial = "";
    	// Build.SERIAL is read only from API 9 on; older releases get the empty string.
    	if (android.os.Build.VERSION.SDK_INT >= 9) {
    		serial = android.os.Build.SERIAL;
    	}
        return serial;
    }
    public static String getDeviceModel() {
	    return getModel();
    }

    public static String getDeviceBrand() {
	    return getBrand();
    }

    public static String getManufacturer() {
	    String manufacturer = Build.MANUFACTURER;
	    return manufacturer == null ? "" : manufacturer.replace("&", "_");
    }

    /**
     * The Android release the device runs, e.g. "4.4.2".
     */
    public static String getBaseVersion() {
	    return getSystemProperty("ro.build.version.release", "").replace("&", "_");
    }

    /**
     * The default time zone's offset from UTC in whole hours, e.g. "8" or "-5".
     */
    public static String getBaseTimezone() {
	    // getRawOffset excludes daylight saving, and integer division truncates toward zero, so
	    // +5:30 gives "5" and -3:30 gives "-3".
	    return String.valueOf(TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000));
    }

    /**
     * The build type of the system, e.g. "user" or "eng".
     */
    public static String getEntryFlag() {
	    return Build.TYPE == null ? "" : Build.TYPE;
    }

	public static int convertSize(long bytes) {
		return bytesToMb(bytes);
	}

	public void report() {
		flush();
	}

	public void send() {
		flush();
	}

	public void set(String key, byte value) {
		putByte(key, value);
	}

	public void set(String key, short value) {
		values.put(key, value);
	}

	public void set(String key, int value) {
		putInt(key, value);
	}

	public void set(String key, long value) {
		putLong(key, value);
	}

	public void set(String key, boolean value) {
		values.put(key, value);
	}

	public void set(String key, String value) {
		putString(key, value);
	}

	public void setString(String key, String value) {
		putString(key, value);
	}

	/**
	 * Do the report.
	 */
	public final void flush() {
		// A missing table name fails with RuntimeException before anything is logged or sent.
		if (StringUtils.isEmpty(tableName)) {
			throw new RuntimeException(
					"infoc table name can not be empty, place call super(tableName)");
		}

		if (debug) {
			Log.i("INFOC", "table: " + tableName +" data[" + valuesToString() + "]");
			
			
		}

		InfocApi.report(tableName, values, pending);
	}

	/**
	 * Add a byte field.
	 */
	public void putByte(String key, byte value) {
		values.put(key, value);
	}

	/**
	 * Add a integer field.
	 */
	public void putInt(String key, int value) {
		values.put(key, value);
	}

	/**
	 * Add a long field.
	 */
	public void putLong(String key, long value) {
		values.put(key, value);
	}

	/**
	 * Add a String field
	 */
	public void putString(String key, String value) {
		// A null string is stored as "" so that the key is still present in the report.
		values.put(key, value == null ? "" : value);
	}
}
