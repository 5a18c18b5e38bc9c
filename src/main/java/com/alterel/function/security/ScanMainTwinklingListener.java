/*
 * Called when all of the shield view's twinkling has ended. It moves the fragment's scanner to
 * state 6 and does nothing if no scanner exists yet.
 */
package com.alterel.function.security;

import com.alterel.function.security.widget.ScanFinishListener;

/**
 * 当全部闪烁结束后会回调此接口，将当前Fragment的扫描面板状态切换到6
 *
 */
class ScanMainTwinklingListener implements ScanFinishListener
{
    final SecurityScanMainFragment fragment;

    ScanMainTwinklingListener(SecurityScanMainFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFinish()
    {
        // 状态设置为6
        if (fragment.scanner != null)
            fragment.scanner.onStateChanged(6);
    }
}
