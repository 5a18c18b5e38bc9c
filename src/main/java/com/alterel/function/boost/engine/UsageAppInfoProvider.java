/*
 * Supplies the engine with per-package open statistics, copied from AppInfoRepository into new
 * AppInfo objects keyed by the repository's package keys. On Android 5.0 (API 21) and above it
 * first needs usage access and a recorded grant time, and keeps only apps last opened at or after
 * that time. Below 5.0, every entry with a non-empty key and a non-null value is kept.
 */
package com.alterel.function.boost.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.boost.powerengine.deps.IAppInfoProvider;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.function.boost.data.AppInfoRepository;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.UsageStatsUtil;
import com.alterel.function.watcher.AppInfo;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.HashMap;
import java.util.Map;

public class UsageAppInfoProvider implements IAppInfoProvider{
    /**
     * 5.0及以上只返回在授权使用统计时间之后打开过的应用，取不到该时间时返回null。
     * @return
     */
    @Override
    public Map<String, AppInfo> getAppInfos() {
        long min_time = 0;
        Map<String, AppInfo> retMap = null;
        boolean is5_0 = false;
        if(android.os.Build.VERSION.SDK_INT >= 21){
            is5_0 = true;
            Context context = MoSecurityApplication.getInstance().getApplicationContext();
            if (UsageStatsUtil.isUsageAccessGranted() && UsageStatsUtil.isUsageAccessSettingsAvailable(context)) {
                min_time = AlteRelPrefs.getInstance(context).getLastGrantPkgUsageStatsTime();
                if(ProcCloudDefine.DEBUG){
                    Log.d("cm_power_cloud","5.x_usagestats_support");
                }
            }
            if(ProcCloudDefine.DEBUG){
                Log.d("cm_power_cloud","5.x_appinfo:"+min_time);
            }
            // With no access or no stored grant time, min_time stays 0 and the whole method
            // returns null rather than an unfiltered map.
            if(min_time <= 0){
                return null;
            }
        }
        Map<String, com.alterel.function.watcher.AppInfo> watchs = AppInfoRepository.getAllAppInfos();
        // A null repository result gives null; otherwise the map may be empty if every entry is
        // skipped.
        if(watchs!=null){
            retMap = new HashMap<String, AppInfo>();
            for(java.util.Map.Entry<String, com.alterel.function.watcher.AppInfo> entry : watchs.entrySet()){
                String pkg = entry.getKey();
                com.alterel.function.watcher.AppInfo info = entry.getValue();
                if (!TextUtils.isEmpty(pkg) && info != null) {
                    // Only strictly earlier opens are dropped: with min_time 1000, an app last
                    // opened at 999 is skipped and one at 1000 is kept.
                    if(is5_0 && info.getLastOpenTime()<min_time){
                        if(ProcCloudDefine.DEBUG){
                            Log.d("cm_power_cloud","pkg:"+info.getPackageName()+"last_time:"+info.getLastOpenTime()+",min_time:"+min_time);
                        }
                        continue ;
                    }
                    // Copies the four fields into a new object, so the engine gets separate
                    // objects from those the repository returned.
                    AppInfo tmp_info = new AppInfo();
                    tmp_info.setLastOpenTime(info.getLastOpenTime());
                    tmp_info.setPackageName(info.getPackageName());
                    tmp_info.setTotalOpenCount(info.getTotalOpenCount());
                    tmp_info.setTotalOpenTime(info.getTotalOpenTime());
                    retMap.put(pkg,tmp_info);
                }
            }
        }
        return retMap;
    }
}
