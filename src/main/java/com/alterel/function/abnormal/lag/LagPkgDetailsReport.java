/*
 * Report entry for the cm_lag_pkgdetails table, describing one lagging package. Each setter writes
 * one column. setPkgName, setScene and setLastTime skip the write for empty, unmapped or
 * sub-minute input, so those columns can be absent.
 */
package com.alterel.function.abnormal.lag;

import android.text.TextUtils;

import com.alterel.kinfoc.c.BaseReportEntry;

public final class LagPkgDetailsReport extends BaseReportEntry {

    public LagPkgDetailsReport() {
        super("cm_lag_pkgdetails");
    }

    //页面来源
    public void setPageSource(int pageSource) {
        putInt("pagesource", pageSource);
    }

    //卡的pkg包名
    public void setPkgName(String pkg) {
        // A null or empty name leaves the pn column unset.
        if (!TextUtils.isEmpty(pkg)) {
            putString("pn", pkg);
        }
    }

    //app类型
    //1 app
    //2 apk
    public void setAppType(boolean isApp) {
        putInt("apptype", isApp ? 1 : 2);
    }

    //卡的类型
    public void setLagType(int lagType) {
        putInt("lagtype", lagType);
    }

    //场景：按下表换算后上报，其他值不上报
    public void setScene(int scene) {
        // Scene codes pair up four apart. Example: scene 6 is sent as 4 and scene 8 as 5, while 9
        // or -1 returns before anything is written.
        int report = 0;
        switch (scene) {
            case 0:
            case 4:
                report = 1;
                break;
            case 1:
            case 5:
                report = 2;
                break;
            case 2:
            case 6:
                report = 4;
                break;
            case 3:
            case 7:
                report = 3;
                break;
            case 8:
                report = 5;
                break;
            default:
                return;
        }
        putInt("sence", report);
    }

    //卡发生的环境
    public void setEnv(int env) {
        putInt("env", env);
    }

    //卡的cpu的使用率
    public void setPkgCpu(int pkgCpu) {
        putInt("pkgcpu", pkgCpu);
    }

    //自启动的次数
    public void setRestartNum(int restartNum) {
        putInt("restartnum", restartNum);
    }

    //是否root
    public void setIsRoot(int isRoot) {
        putInt("isroot", isRoot);
    }

    /**
     * op is written unchanged.
     */
    public void setOp(int op) {
        putInt("op", op);
    }

    //是否处理：1已处理
    //2未处理
    public void setIsFix(boolean isFix) {
        putInt("isfix", isFix ? 1 : 2);
    }

    //是否kb机型
    //1：是
    //2：否
    public void setIsKbModel(boolean isKbModel) {
        putInt("iskbmodel", isKbModel ? 1 : 2);
    }

    //毫秒换算成分钟上报
    public void setLastTime(long time) {
        // Integer division truncates: 179999 ms becomes 2 minutes. Anything under 60000 ms gives
        // 0, which is not reported.
        int mint = (int) (time / 1000l / 60l);
        if (mint > 0) {
            putInt("lasttime", mint);
        }
    }
}
