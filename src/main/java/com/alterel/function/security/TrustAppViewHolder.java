/*
 * Holds the icon, title and action button of one trust list row.
 */
package com.alterel.function.security;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 信任项列表使用的View集合
 */
class TrustAppViewHolder
{
    ImageView iconView;
    TextView titleView;
    Button actionButton;
}
