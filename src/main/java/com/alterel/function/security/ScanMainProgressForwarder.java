/*
 * Forwards each gradient colour to the main fragment's uiHandler as message 1, with the colour in
 * arg1, so the background change runs on that handler's thread.
 */
package com.alterel.function.security;

import com.alterel.util.ColorListener;

/**
 * 颜色渐变监听器，将颜色变化转发到uiHandler
 *
 */
class ScanMainProgressForwarder implements ColorListener
{
    final SecurityScanMainFragment fragment;

    ScanMainProgressForwarder(SecurityScanMainFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int color)
    {
        fragment.uiHandler.sendMessage(fragment.uiHandler.obtainMessage(1, color, 0));
    }
}
