/*
 * Handles the panel's finish message on the looper that created this handler. Message 1 carries a
 * Boolean: true only makes the panel visible, while false also calls the listener unless
 * stopScanning has cleared it. Nothing runs once the activity is finishing.
 */
package com.alterel.function.security;

import android.os.Handler;
import android.os.Message;

/**
 * ScanningPanel使用的Handler，在扫描完成后接受消息
 *
 */
class ScanningPanelHandler extends Handler
{
    final ScanningPanel panel;

    ScanningPanelHandler(ScanningPanel owner)
    {
        super();
        this.panel = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (panel.activity == null || panel.activity.isFinishing())
            return;

        switch (msg.what)
        {
            case 1:
                if ((Boolean) msg.obj)
                {
                    panel.showPanel();
                }
                else
                {
                    // 扫描面板设置为可见状态
                    panel.ensurePanelVisible();
                    if (panel.listener != null)
                        panel.listener.onScanFinished();
                }
                break;
        }
    }
}
