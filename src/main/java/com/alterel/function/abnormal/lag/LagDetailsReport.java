/*
 * Report entry for the cm_lag_details table. Each setter writes one integer column, so a column
 * whose setter is never called is not put into the entry.
 */
package com.alterel.function.abnormal.lag;

import com.alterel.kinfoc.c.BaseReportEntry;

public final class LagDetailsReport extends BaseReportEntry {

    public LagDetailsReport() {
        super("cm_lag_details");
    }

    //页面来源
    public void setPageSource(int pageSource) {
        putInt("pagesource", pageSource);
    }

    //总的卡的app数
    public void setPkgNum(int pkgNum) {
        putInt("pkgnum", pkgNum);
    }

    //卡的分类
    public void setLagType(int lagType) {
        putInt("lagtype", lagType);
    }

    //是否处理
    public void setIsFix(int isFix) {
        putInt("isfix", isFix);
    }

    //是否root
    public void setIsRoot(int isRoot) {
        putInt("isroot", isRoot);
    }

    //是否kb机型
    //1：是
    //2：否
    public void setIsKbModel(boolean isKbModel) {
        putInt("iskbmodel", isKbModel ? 1 : 2);
    }

    /**
     * The op type is written as given, with no mapping.
     */
    public void setOpType(int opType) {
        putInt("optype", opType);
    }
}
