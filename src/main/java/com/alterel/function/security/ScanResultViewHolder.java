package com.alterel.function.security;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.function.security.widget.AutoSizeButton;
import com.alterel.function.security.widget.SubDescriptionTextView;

/**
 * Caches the views of one scan result list row. Every field is public and is filled by the code
 * that inflates the row.
 */
class ScanResultViewHolder
{
    // 整个列表项的背景View
    public View rootView;

    // 项的卡片式布局，主体部分
    public View cardView;

    // 图标
    public ImageView iconImage;

    // 状态标签
    public ImageView statusIcon;

    // 应用程序标签
    public TextView nameText;

    // 描述文本
    public SubDescriptionTextView subDescriptionText;

    // 路径文本
    public TextView pathText;

    // 附加的信息项
    public View infoView;

    // 操作按钮
    public AutoSizeButton actionButton;

    // 角标
    public View badgeView;

    // 分隔符
    public View dividerView;
}
