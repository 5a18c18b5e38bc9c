/*
 * Built for one list position. A click passes the view and that fixed position to the adapter's
 * removeCallback, and is ignored while no callback is set.
 */
package com.alterel.function.security;

import android.view.View;

/**
 * 列表项点击时调用此类方法，调用已注册的回调方法
 */
class TrustAppItemClickListener implements View.OnClickListener
{
    final SecurityTrustAppListAdapter adapter;
    final int position;

    TrustAppItemClickListener(SecurityTrustAppListAdapter owner, int pos)
    {
        adapter = owner;
        position = pos;
    }

    @Override
    public void onClick(View view)
    {
        if (adapter.removeCallback != null)
            adapter.removeCallback.onClick(view, position);
    }
}
