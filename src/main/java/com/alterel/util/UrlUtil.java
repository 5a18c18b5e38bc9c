/*
 * Builds query strings for server requests and picks locale-specific policy page addresses.
 * buildCommonParams collects locale, network, version, device, channel, memory and time values
 * into one query, which four getters return, two of them with one extra parameter.
 * buildExpandParams builds a separate, shorter query for one package. getPrivacyUrl and
 * getLicenseUrl choose a page by the default locale's language and pass it through onSite.
 */
package com.alterel.util;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.alterel.function.boost.util.MemoryInfoUtil;
import com.alterel.kinfoc.PhoneInfo;
import com.alterel.kinfoc.c.BaseReportEntry;
import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.AppPaths;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.update.UpdateConfig;

import java.util.Locale;

public final class UrlUtil {

    public static String getBaseUrl() {
        return UrlUtil.buildCommonParams();
    }
    
    /**
     * Appends the aid to the common query; getRecommendUrl likewise appends a fixed
     * recommendedtype value.
     */
    public static String getAidUrl() {
        return UrlUtil.buildCommonParams() + "&aid="
                + ActivityStatHelper.getAid();
    }

    public final static String getCommonUrl() {
        return UrlUtil.buildCommonParams();
    }
    
    public final static String getRecommendUrl() {
        return UrlUtil.buildCommonParams() + "&recommendedtype=dpr";
    }

		/**
		 * Only the first parameter starts with '?', so when the phone language is empty the string
		 * begins with "&cmlanguage=" instead. The result is a query string only, e.g.
		 * "?phonelanguage=en&cmlanguage=en&mcc=...", with no scheme or host.
		 */
		public static String buildCommonParams() {
        Context applicationContext = MoSecurityApplication.getInstance().getApplicationContext();
        StringBuilder params = new StringBuilder();
        
        //Language
        String phoneLanguage = ActivityStatHelper.getPhoneLanguage();
        if (!TextUtils.isEmpty(phoneLanguage)) {
        	
            params.append("?phonelanguage=");
            // Spaces are stripped, e.g. "en US" becomes "enUS"; most fields below get the same
            // treatment before being appended.
            phoneLanguage = phoneLanguage.replace(" ", "");
            params.append(phoneLanguage);
        } 
        
        //Language 2
        String cmLanguage = UrlUtil.getLanguage2(applicationContext);
        if (!TextUtils.isEmpty(cmLanguage)) {
            params.append("&cmlanguage=");
            params.append(cmLanguage);
        }
        
        //MCC
        String mcc = PhoneInfo.getMcc(applicationContext);
        // When PhoneInfo has no MCC, the stored preference cm_default_mcc_for_report is used; if
        // that is also empty, mcc is left out.
        if (TextUtils.isEmpty(mcc)) {
            mcc = AlteRelPrefs.getInstance(applicationContext).getStringPref(
                    "cm_default_mcc_for_report", null);
        }
		if (!TextUtils.isEmpty(mcc)) {
			params.append("&mcc=");
			params.append(mcc);
		}

        //MNC
        String mnc = PhoneInfo.getMnc(applicationContext);
        if(!TextUtils.isEmpty(mnc)) {
            params.append("&mnc=");
            params.append(mnc);
        }
        
        //Apk version
        String versionName = UpdateConfig.getInstance()
                .getApkVersion();
        if (!TextUtils.isEmpty(versionName)) {
        	
            params.append("&apkversion=");
            versionName = versionName.replace(" ", "");
            params.append(versionName);
        }
        
        //Data version
        String dataVersionName = UpdateConfig.getInstance()
                .getDataVersion();
        if (!TextUtils.isEmpty(dataVersionName)) {
            params.append("&dataversion=");
            	dataVersionName = dataVersionName.replace(" ", "");
            params.append(dataVersionName);
        }

        //SDK version
        String sdkVersion = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(sdkVersion)) {
            params.append("&sdkversion=");
            sdkVersion = sdkVersion.replace(" ", "");
            params.append(sdkVersion);
        }

        //Device
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
        	
            params.append("&device=");
            model = model.replace(" ", "");
            params.append(model);
        }

        //Network
        boolean isWifi = NetworkUtils.isWifiNetwork(applicationContext);
        // networkstate is always present: "wifi" on a Wi-Fi network, otherwise "normal".
        String wifi = "normal";
        if (isWifi)
            wifi = "wifi";
        params.append("&networkstate=");
        params.append(wifi);

        //Channel ID
        String channelID = ActivityStatHelper.getChannelId();
        if (!TextUtils.isEmpty(channelID)) {
            params.append("&channelid=");
            channelID = channelID.replace(" ", "");
            params.append(channelID);
        }
        
        //Real Channel ID
        String realChannelID = "" + ActivityStatHelper.getRealChannelId();
        if (!TextUtils.isEmpty(realChannelID)) {
            params.append("&realchannelid=");
            realChannelID = realChannelID.replace(" ", "");
            params.append(realChannelID);
        }

        //Package Name
        String pkgName = AppPaths.getPackageName2(applicationContext);
        if (!TextUtils.isEmpty(pkgName)) {
            params.append("&pkg=");
            pkgName = pkgName.replace(" ", "");
            params.append(pkgName);
        }

        //Resolution
        String resolution = ActivityStatHelper.getResolution(applicationContext);
        // Only null is checked here; an empty resolution still adds "&resolution=", and spaces are
        // not stripped.
        if (resolution != null)
            params.append("&resolution=" + resolution);

        //Mobile Memory Size
        long totalMem = (long) BaseReportEntry.convertSize(MemoryInfoUtil
                .getTotalMemory());
        String memSize = String.valueOf(totalMem);
        params.append("&mem_size=" + memSize);

        //Minimum SDK
        String minSdk = Integer.toString(14);
        // minsdk and vtype are fixed values; currenttime is the time of the call in milliseconds.
        params.append("&minsdk=").append(minSdk);

        //Tracker Market ID
        long trdMarketId = ActivityStatHelper.getTrdMarketId();
      
        String trdMarket = Long.toString(trdMarketId);
        params.append("&trdmarket=").append(trdMarket);

        params.append("&vtype=92");
        //currenttime
        String currentTimeStams = Long.toString(System.currentTimeMillis());
        params.append("&currenttime=").append(currentTimeStams);

        return params.toString();

    }


    /**
     * Ignores its context argument and returns the default Locale's language code, e.g. "en".
     */
    public static String getLanguage2(Context applicationContext) {
        Locale local = Locale.getDefault();
        String language = local.getLanguage();
        return language;
    }
    
    /**
     * cmlanguage is fixed to "en" whatever the locale. The device comes from the ro.product.device
     * system property, "unknown" when unset, and topForExpand is "1" when originalSuccess is true,
     * else "0"; packageName is appended unchanged.
     */
    public static String buildExpandParams(final String packageName, final boolean originalSuccess) {
        StringBuilder params = new StringBuilder();
        params.append("?cmlanguage=");
        params.append("en");
        
        params.append("&device=");
        String value = SystemProperties.get("ro.product.device", "unknown");
        params.append(value);
        
        params.append("&apkversion=");
        value = AppPaths.getVersionName();
        params.append(value);
        
        params.append("&expand=");
        params.append(packageName);
        
        params.append("&topForExpand=");
        value = originalSuccess ? "1" : "0";
        params.append(value);
        
        params.append("&vtype=92");
        
        params.append("&p=cm");
        
        return params.toString();
    }

    public static String getPrivacyUrl() {
        String url = "";
        // An empty language, or one other than zh, pt, es or ru, selects the default page; every
        // result then has its site replaced by onSite.
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            url = "http://www.vendor.example/protocol/app/privacy.html";
        } else {
            switch (language) {
               case "zh":
                   url = "http://www.vendor.example/protocol/app/privacy-cn.html";
                   break;
               case "pt":
                   url = "http://www.vendor.example/protocol/app/privacy_pt.html";
                   break;
               case "es":
                   url = "http://www.vendor.example/protocol/app/privacy_es.html";
                   break;
               case "ru":
                   url = "http://www.vendor.example/protocol/app/2015-09-15/privacy_ru.html";
                   break;
               default:
                   url="http://www.vendor.example/protocol/app/privacy.html";
                   break;
            }
        }
        return onSite(url);
    }

    public static String getLicenseUrl() {
        String url = "";
        // Uses the same language choice as getPrivacyUrl. The default and zh pages carry a p=cm
        // query, while the pt, es and ru pages do not.
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            url = "http://www.vendor.example/about/license.html?p=cm";
        } else {
            switch (language) {
               case "zh":
                   url = "http://www.vendor.example/about/license_zh.html?p=cm";
                   break;
               case "pt":
                   url = "http://www.vendor.example/protocol/app/eula_pt.html";
                   break;
               case "es":
                   url = "http://www.vendor.example/protocol/app/eula_es.html";
                   break;
               case "ru":
                   url = "http://www.vendor.example/protocol/app/eula_ru.html";
                   break;
               default:
                   url="http://www.vendor.example/about/license.html?p=cm";
                   break;
            }
        }
        return onSite(url);
    }

    /**
     * The privacy and licence pages' site is a setting, cmclean.setting.site_url, whose default is
     * the code's own address.
     */
    private static String onSite(String url) {
        // Plain text replacement: only the built-in site prefix changes, so a set property swaps
        // that prefix and keeps the page path.
        return url.replace("http://www.vendor.example",
                System.getProperty("cmclean.setting.site_url", "http://www.vendor.example"));
    }

}
