/*
 * Flags processes of a fixed set of messaging package names, with a value that tells whether the
 * app is in use. All other fields pass through unchanged.
 */
package com.alterel.boost.powerengine.process.filter;

import android.app.ActivityManager;
import android.content.Context;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Marks "SocialProc" the processes of messaging apps: value 1 while the app is in use (perceptible
 * or more), 2 otherwise.
 */
public class SocialFilter implements ProcessFilter {

    /**
     * Checked against every package a process carries, so a shared process is flagged if any of
     * its packages is listed.
     */
    private static final Set<String> SOCIAL_PACKAGES = new HashSet<String>(Arrays.asList(
            "com.tencent.mm", "com.tencent.mobileqq", "com.whatsapp", "com.facebook.orca",
            "jp.naver.line.android", "com.skype.raider", "org.telegram.messenger",
            "com.viber.voip", "com.kakao.talk"));

    public SocialFilter(Context context) {
    }

    @Override
    public FilterResult filter(RunningAppProcessInfo process, FilterResult context) {
        FilterResult r = FilterResult.keep(context);
        if (process.pkgList != null) {
            for (String pkg : process.pkgList) {
                if (SOCIAL_PACKAGES.contains(pkg)) {
                    // Lower importance numbers are more important, so a foreground or perceptible
                    // process gets 1 and a cached one gets 2.
                    boolean inUse = process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE;
                    r.flag = FilterResult.flag("SocialProc", inUse ? 1 : 2);
                    break;
                }
            }
        }
        return r;
    }
}
