package com.alterel.function.security;

import android.view.View;

/**
 * SecurityTrustAppListAdapter使用的回调接口，
 * 当点击列表项上的按钮时调用
 *
 */
public interface TrustAppItemClickCallback {
    /**
     * 列表项按钮点击时的回调方法
     * @param view 被点击的View
     * @param pos 当前位置
     */
    void onClick(View view, int pos);
}
