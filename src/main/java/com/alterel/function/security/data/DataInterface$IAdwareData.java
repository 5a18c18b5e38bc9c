package com.alterel.function.security.data;

import android.os.Parcelable;

/**
 * 广告验证数据.
 */
public interface DataInterface$IAdwareData extends Parcelable {
    /**
     * 获得广告名称.
     */
    String getName();

    /**
     * 获得广告描述.
     * */
    String getDescription();
}
