/*
 * Flags a process when any of its package names is in the set fixed at construction. Levels from
 * earlier filters pass through untouched.
 */
package com.alterel.boost.powerengine.process.filter;

import android.content.Context;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;

import java.util.Set;

/**
 * Marks "CloudCtrl" the processes of packages the cloud rules decide on.
 */
public class CloudFilter implements ProcessFilter {

    private final Set<String> cloudPackages;

    public CloudFilter(Context context, Set<String> cloudPackages) {
        this.cloudPackages = cloudPackages;
    }

    @Override
    public FilterResult filter(RunningAppProcessInfo process, FilterResult context) {
        FilterResult r = FilterResult.keep(context);
        if (cloudPackages != null && process.pkgList != null) {
            // Plain names are compared here, unlike the md5s the cloud conditions use; one hit is
            // enough, so the loop stops there.
            for (String pkg : process.pkgList) {
                if (cloudPackages.contains(pkg)) {
                    r.flag = FilterResult.flag("CloudCtrl", 1);
                    break;
                }
            }
        }
        return r;
    }
}
