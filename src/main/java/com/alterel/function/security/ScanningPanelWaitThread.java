/*
 * Polls the panel's animationDone flag every 100 ms. Once the flag is set, it posts message 1 to
 * the panel handler, carrying the flag given to the constructor.
 */
package com.alterel.function.security;

import android.os.Message;

/**
 * 等待盾牌动画完成（最多约10秒），然后向ScanningPanel发送消息
 *
 */
class ScanningPanelWaitThread extends Thread
{
    final ScanningPanel panel;
    final boolean resultFlag;

    ScanningPanelWaitThread(ScanningPanel owner, String name, boolean flag)
    {
        super(name);
        this.panel = owner;
        this.resultFlag = flag;
    }

    @Override
    public void run()
    {
        int loopCount = 0;

        while (true)
        {
            if (panel.animationDone)
                break;

            ++loopCount;
            // The count is checked before each sleep, so the 100th check, after 99 sleeps or about
            // 9.9 seconds, gives up and returns without sending any message.
            if (loopCount >= 100)
                return;

            try
            {
                // 等待0.1秒
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                // An interrupt only cuts one sleep short; polling continues.
                e.printStackTrace();
            }
        }

        // 发送消息通知面板
        Message msg = panel.handler.obtainMessage(1);
        msg.obj = resultFlag;
        panel.handler.sendMessage(msg);
    }
}
