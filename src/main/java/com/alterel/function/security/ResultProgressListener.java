/*
 * Receives each colour step of a gradient and posts it, wrapped in a ResultColorRunnable, to the
 * result fragment's activity UI thread, so the views change only there.
 */
package com.alterel.function.security;

import com.alterel.util.ColorListener;

/**
 * 扫描结果页面的颜色渐变处理，在UI线程上应用颜色
 *
 */
class ResultProgressListener implements ColorListener
{
    final SecurityResultSafeFragment fragment;

    ResultProgressListener(SecurityResultSafeFragment owner)
    {
        this.fragment = owner;
    }

    @Override
    public void onColorChanged(int colour)
    {
        fragment.getActivity().runOnUiThread(new ResultColorRunnable(this, colour));
    }
}
