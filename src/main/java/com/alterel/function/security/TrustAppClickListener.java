/*
 * Forwards a trust list item's button click to the activity, which removes the item at the given
 * position. The view is ignored.
 */
package com.alterel.function.security;

import android.view.View;

/**
 *  删除某个信任项
 *
 *
 */
class TrustAppClickListener implements TrustAppItemClickCallback
{
    final SecurityTrustAppActivity activity;

    TrustAppClickListener(SecurityTrustAppActivity owner)
    {
        this.activity = owner;
    }

    @Override
    public void onClick(View view, int pos)
    {
        activity.onItemRemoved(pos);
    }
}
