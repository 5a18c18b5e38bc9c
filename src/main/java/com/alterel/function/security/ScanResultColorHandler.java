/*
 * Applies colour messages for the result fragment on the looper of the thread that created this
 * handler. Code 1 sets arg1 as the root view's background, and any other code is ignored.
 */
package com.alterel.function.security;

import android.os.Handler;
import android.os.Message;

/**
 * 当获取到颜色改变消息时，变更根控件的背景色。
 *
 */
class ScanResultColorHandler extends Handler
{
    final SecurityScanResultFragment fragment;

    ScanResultColorHandler(SecurityScanResultFragment owner)
    {
        super();
        this.fragment = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                fragment.rootView.setBackgroundColor(msg.arg1);
                break;
        }
    }
}
