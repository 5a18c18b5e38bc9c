/*
 * Static helpers that report device facts, each worked out once and then served from a static
 * field on later calls. These facts are screen density and size, core count, build flags, brand
 * and manufacturer checks, and build properties. Build properties come from the system build.prop
 * file first. If that gives no entries, the code parses the output of the getprop command instead.
 * The brand checks all read the "ro.product.brand" system property through getBrand.
 */
package com.alterel.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class DeviceUtils2 {
	
	/**
	 * Lower-cased once when the class loads; isLge compares against this copy of the manufacturer.
	 */
	private static final String model = Build.MODEL.toLowerCase();
	private static final String manufacturer = Build.MANUFACTURER.toLowerCase();

	public static int getSdkInt() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
	 */
	public static int dipToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	private static boolean smartBarChecked = false;
	private static boolean hasSmartBar = false;

	/**
	 * The answer is kept in two static flags, so the reflective lookup runs at most once per
	 * process unless it throws.
	 */
	public static boolean hasSmartBar() {
		if (smartBarChecked)
			return hasSmartBar;

		// Meizu devices expose Build.hasSmartBar(), looked up by reflection
		if (Build.MANUFACTURER.equals("Meizu")
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				Class c = Class.forName("android.os.Build");
				Method m = c.getMethod("hasSmartBar");
				hasSmartBar = (Boolean) m.invoke(null);
				smartBarChecked = true;
				return hasSmartBar;
			} catch (Exception e1) {

				// If the reflective call fails, a device name that contains "mx" but is not
				// exactly "mx" counts as having the bar.
				if (!Build.DEVICE.equals("mx")
						&& Build.DEVICE.contains("mx")) {
					hasSmartBar = true;
				} else {
					hasSmartBar = false;
				}

				smartBarChecked = true;
				return hasSmartBar;
			}
		}
		
		hasSmartBar = false;
		smartBarChecked = true;
		return hasSmartBar;
	}
    /**
     * Zero means not yet counted; every path below leaves a value of at least 1.
     */
    private static int cpuCount = 0;
    public static int getCpuCount(){
        if(cpuCount > 0){
            return cpuCount;
        }
        File cpuDir = new File("/sys/devices/system/cpu");
        if(!cpuDir.exists() || !cpuDir.isDirectory()){
            cpuCount = 1;
            return cpuCount ;
        }
        // one "cpuN" entry per core
        String[] cpuFiles = cpuDir.list(new CpuDirFilter());
        if(cpuFiles == null || cpuFiles.length==0){
            cpuCount = 1;
        }else{
            cpuCount = cpuFiles.length;
        }
        return cpuCount ;
    }
    /**
     * Tests five Build fields in turn, and each test runs only while no earlier one has matched;
     * null fields are skipped.
     */
    public static boolean isMiui() {
        boolean result = false;
        String str = Build.DISPLAY;
        if (null != str && str.toUpperCase().contains("MIUI"))
            result = true;
        if (!result) {
            str = Build.MODEL;
            if (null != str && str.contains("MI-ONE"))
                result = true;
        }
        if (!result) {
            str = Build.DEVICE;
            if (null != str && str.contains("mione"))
                result = true;
        }
        if (!result) {
            str = Build.MANUFACTURER;
            if (null != str && str.equalsIgnoreCase("Xiaomi"))
                result = true;
        }
        if (!result) {
            str = Build.PRODUCT;
            if (null != str && str.contains("mione"))
                result = true;
        }
        return result;
    }

    /**
     * Returns "unknown" when the property is unset, and "" if the hidden SystemProperties call
     * throws.
     */
    public static String getBrand(){
        String brand = "";
        try{
            brand = SystemProperties.get("ro.product.brand", "unknown");
        }catch (Exception e){
        }
        return brand;
    }

    /**
     * Cached as "height*width", e.g. "1920*1080"; the first context passed in decides the value
     * for the rest of the process.
     */
    private static String screenResolution = null;
    public static String getScreenResolution(Context context){
        if(TextUtils.isEmpty(screenResolution)){
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenResolution = String.format(Locale.US, "%d*%d", dm.heightPixels, dm.widthPixels);
        }
        return screenResolution;
    }

    public static boolean isHtc(){
        String brand = getBrand();
        // Matches the brand as a substring, ignoring case, while isSamsung requires the whole
        // brand to be equal.
        return !TextUtils.isEmpty(brand) && brand.toLowerCase().contains("htc");
    }

    public static boolean isSamsung(){
        String brand = getBrand();
        return !TextUtils.isEmpty(brand) && "samsung".equalsIgnoreCase(brand);
    }
    
    public static boolean isLge() {
    	String brand = getBrand();
    	// True if either the cached lower-cased manufacturer or the brand equals the value,
    	// ignoring case.
    	return (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase("lge"))
    			|| (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase("lge"));
    }
    
    public static boolean isMeizu() {
    	return isManufacturer("meizu");
    }

    public static boolean isHuawei() {
        return isManufacturer("huawei");
    }
    
    /**
     * Null or empty input, or an empty Build.MANUFACTURER, gives false rather than a match.
     */
    public static boolean isManufacturer(String com) {
    	if (TextUtils.isEmpty(com))
    		return false;
    	if (TextUtils.isEmpty(Build.MANUFACTURER))
    		return false;
    	return Build.MANUFACTURER.equalsIgnoreCase(com);
    }

    private static boolean unusedFlag = false;

    private static boolean unusedFlagChecked = false;

    private static Map<String, String> buildProps = null;
    /**
     * A property that is missing or maps to an empty string both yield the default.
     */
    public static String getBuildProp(final String propName, final String defalut){
        String prop = getBuildProps().get(propName);
        if(!TextUtils.isEmpty(prop)){
            return prop;
        }
        return defalut;
    }
    public static Map<String, String> getBuildProps(){
        // Double-checked under the class lock. An empty map is never kept as final, so the next
        // call loads again.
        if(buildProps == null || buildProps.isEmpty()){
            synchronized(DeviceUtils2.class){
                if(buildProps == null || buildProps.isEmpty()){
                    buildProps = loadBuildPropFile();
                    if(buildProps.isEmpty()){
                        buildProps = loadGetprop();
                    }
                }
            }
        }
        return buildProps;
    }
    /**
     * Reads build.prop under the system root directory with java.util.Properties. Any failure is
     * printed and yields whatever entries were read, possibly none, and the reader is always
     * closed.
     */
    private static Map<String, String> loadBuildPropFile() {
        Map<String, String> tmpBuildProps = new HashMap<String, String>();
        BufferedReader bufferedReader = null;
        try {
            File file = new File(Environment.getRootDirectory(), "build.prop");
            bufferedReader = new BufferedReader(new FileReader(file));
            Properties properties = new Properties();
            properties.load(bufferedReader);
            Set<Map.Entry<Object, Object>> entrySet = properties.entrySet();
            for (Map.Entry<Object, Object> entry : entrySet) {
                tmpBuildProps.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            try {
                if(bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Throwable e){

            }
        }
        return tmpBuildProps;
    }

    // Parses "getprop" output lines of the form "[key]: [value]"
    private static Map<String, String> loadGetprop() {
        // Reads the getprop command output character by character into a map; on error it returns
        // what was collected so far.
        Map<String, String> tmpBuildProps = new HashMap<String, String>();
        BufferedReader bufferedReader = null;
        try {
            final java.lang.Process process = Runtime.getRuntime().exec("getprop");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String key = null;
            int next;
            char[] buffer = new char[2048];
            int bufferIndex = 0;
            boolean keyStarted = false;
            boolean keyParsed = false;
            boolean parseValue = false;
            // Character state machine: the first bracket opens a key, the closing bracket stores
            // it, and the next bracket opens the value. A colon between a parsed key and its value
            // skips one character, the space in "]: [".
            while((next = bufferedReader.read()) != -1) {
                // A second bracket after a parsed key starts the value; otherwise the bracket
                // starts a new key. Both reset the buffer, so newlines between entries are
                // discarded.
                if(next == '[') {
                    if(keyStarted && keyParsed) {
                        bufferIndex = 0;
                        parseValue = true;
                    } else {
                        bufferIndex = 0;
                        keyStarted = true;
                    }
                } else if(next == ':' && !parseValue) {
                    if(keyStarted && keyParsed) {
                        // For "[ro.x]: [1]", the colon comes after key "ro.x" is stored, and
                        // skipping one character consumes the space before "[1]".
                        bufferedReader.skip(1);
                    }
                } else if(next == ']') {
                    if(parseValue) {
                        // The entry is stored and all three flags are cleared, ready for the next
                        // "[key]: [value]" line.
                        tmpBuildProps.put(key, new String(buffer, 0, bufferIndex));
                        parseValue = false;
                        keyParsed = false;
                        keyStarted = false;
                    } else {
                        if(keyStarted) {
                            key = new String(buffer, 0, bufferIndex);
                            keyParsed = true;
                        }
                    }
                } else if(bufferIndex < 2048) {
                    buffer[bufferIndex] = (char) next;
                    bufferIndex++;
                }
            }
        } catch (Throwable e){
            e.printStackTrace();
        } finally {
            try {
                if(bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Throwable e){

            }
        }
        return tmpBuildProps;
    }

}
