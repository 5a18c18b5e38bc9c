/*
 * Forwards each gradient colour to the result fragment's handler as message 1, with the colour in
 * arg1, so the colour is applied on that handler's thread.
 */
package com.alterel.function.security;

import com.alterel.util.ColorListener;

/**
 * SecurityScanResultFragment使用，将背景色变化消息转发到自己的消息队列中。
 *
 */
class ScanProgressForwarder implements ColorListener
{
    final SecurityScanResultFragment fragment;

    ScanProgressForwarder(SecurityScanResultFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void onColorChanged(int color)
    {
        fragment.handler.sendMessage(fragment.handler.obtainMessage(1, color, 0));
    }
}
