/*
 * Reads Android system properties by reflection on the hidden android.os.SystemProperties class,
 * returning the caller's default whenever lookup or invocation fails, and gathers kernel, release,
 * model and display strings for the device.
 */
package com.alterel.commonpermissions.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class SystemProperties {

    public static String get(final String key, final String defaultValue) {
        String test;
        try {
            // Any exception from the lookup or invoke lands in the catch below, so the caller gets
            // defaultValue rather than an error.
            final Class SystemProperties = Class.forName("android.os.SystemProperties");
            final Method get = SystemProperties.getMethod("get", new Class[]{String.class, String.class});
            test = (String) get.invoke(null, new Object[]{key, defaultValue});
        } catch (Exception e) {
            test = defaultValue;
        }
        return test;
    }

    public static long getLong(final String key, final long defaultValue) {
        long test;
        try {
            final Class SystemProperties = Class.forName("android.os.SystemProperties");
            final Method get = SystemProperties.getMethod("getLong", new Class[]{String.class, long.class});
            test = (Long) get.invoke(null, new Object[]{key, defaultValue});
        } catch (Exception e) {
            test = defaultValue;
        }
        return test;
    }


    public static String[] getVersion(){

        // Slots are kernel version, release, model and display; the text "null", not a null
        // reference, marks one that could not be read.
        String[] versionInfo = {"null", "null", "null", "null"};
        String str1 = "/proc/version";
        String str2 = "";
        try{
            FileReader fr = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            str2 = localBufferedReader.readLine();
            // A first line such as "Linux version 4.9.0 ..." splits into tokens with the kernel
            // version at index 2; a shorter line leaves slot 0 as it was.
            String[] arrayOfString = str2.split("\\s+");
            if (arrayOfString.length > 2) {
                versionInfo[0] = arrayOfString[2];//KernelVersion
            }
            localBufferedReader.close();
        }catch (IOException e){
        }

        try {
            versionInfo[1] = Build.VERSION.RELEASE;//firmware version
        } catch (NoSuchFieldError e){
            e.printStackTrace();
        }
        versionInfo[2] = Build.MODEL;//model
        versionInfo[3] = Build.DISPLAY;//build
        return versionInfo;
    }
}
