/*
 * Describes one row of the scan group list: a state that starts at 1 and that JunkGroupAdapter
 * sets to 2 or 3, a type code as listed beside the field, and icon and title resource ids, 0 until
 * set.
 */
package com.alterel.function.junk.ui.fragment;

/**
 * 标签数组数据结构
 */
class JunkGroupInfo {
    final JunkStandardFragment fragment;
    public int state;
    public int type; // 1 内存, 2 系统, 3 痕迹, 4 apk, 5 广告
    public int iconResId;
    public int titleResId;
    JunkGroupInfo(JunkStandardFragment fragment) {
        this.fragment = fragment;
        this.state = 1;
        this.type = -1;
        this.iconResId = 0;
        this.titleResId = 0;
    }
}
