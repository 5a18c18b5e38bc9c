/*
 * Watches scrolling of the pinned-header list and moves the scan path view between the header and
 * a fixed content layout above the list. When the header is scrolled up past scanStep, pathLayout
 * moves into contentLayout and a pinned group header turns on. When the list returns to its top,
 * both steps are undone. On every scroll it also picks which group the pinned header shows. When
 * scrolling stops, it can reset contentLayout's size.
 */
package com.alterel.function.junk.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.RelativeLayout;

import com.nornelia.cmclean.R;
import com.alterel.ui.widget.PinnedHeaderExpandableListView;

class PinnedHeaderScrollListener implements OnScrollListener {
    final JunkStandardFragment fragment;
    PinnedHeaderScrollListener(JunkStandardFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                // 手动操作完成后改变状态
                if (fragment.expandableListView.getHeaderView() != null) {
                    // Only acts while a pinned header is set and the content layout sits above its
                    // parent's top.
                    int top = fragment.contentLayout.getTop();
                    if (top < 0) {
                        // New params hold just the list's width and scanStep as height, so any
                        // layout rules on the old params are dropped.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(fragment.expandableListView
                                .getWidth(), fragment.scanStep);
                        fragment.contentLayout.setLayoutParams(params);
                    }
                }
                break;
            default:
                break;
        }

    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Scrolls of any other list type are ignored.
        if (view instanceof PinnedHeaderExpandableListView) {
            // 下滑时，若header部局滑过定义大小即将开始重叠
            int top = fragment.headerLayout.getBottom(); // 当前header底部
            if (fragment.contentLayout.getVisibility() == View.GONE) {
                // 顶部不可见时，显示顶
                if (top < fragment.scanStep || firstVisibleItem != 0) {
                    fragment.contentLayout.setVisibility(View.VISIBLE);
                    // 移除header部局中的扫描view并显示到placeHolder
                    RelativeLayout scanCompanyLayout = (RelativeLayout) fragment.headerLayout
                            .findViewById(R.id.junk_progress_container);
                    // The view must leave its old parent before addView, which rejects a view that
                    // already has one.
                    scanCompanyLayout.removeView(fragment.pathLayout);
                    fragment.contentLayout.addView(fragment.pathLayout);
                    // 顶部额外需要刷新
                    fragment.pathLayout.refresh();

                    // 设置pinnedHeader
                    View header = LayoutInflater.from(fragment.activity).inflate(
                            R.layout.junk_tag_junk_item_group_header, fragment.expandableListView, false);
                    fragment.expandableListView.setEnableHeaderClick(true);
                    fragment.expandableListView.setPinnedHeaderView(header);
                    fragment.expandableListView.setVerticalScrollBarEnabled(true);
                }
            } else if (fragment.contentLayout.getVisibility() == View.VISIBLE) {
                // 顶部显示时，不可见时还原
                // 当前值大于scanStep且firstVisibleItem为0时重新移除placeholder中的扫描view重新显示到header
                if (top > fragment.scanStep && firstVisibleItem == 0) {
                    // 恢复pinnedHeader
                    fragment.contentLayout.removeView(fragment.pathLayout);
                    RelativeLayout scanCompanyLayout = (RelativeLayout) fragment.headerLayout
                            .findViewById(R.id.junk_progress_container);
                    scanCompanyLayout.addView(fragment.pathLayout);
                    fragment.contentLayout.setVisibility(View.GONE);
                    fragment.expandableListView.setEnableHeaderClick(false);
                    fragment.expandableListView.setPinnedHeaderView(null);

                    fragment.expandableListView.setVerticalScrollBarEnabled(false);
                }

            }
            
            // pinned the headerView
            final View firstItem = fragment.expandableListView.getChildAt(0);
            if (firstItem != null) {
                final int bottom = firstItem.getBottom();
                // If the top row's bottom has reached scanStep and a next row exists, the pinned
                // header shows the next row. With scanStep 150, a bottom of 140 at first item 3
                // configures item 4.
                if (bottom <= fragment.scanStep && (firstVisibleItem + 1) < totalItemCount) {
                    fragment.expandableListView.configureHeaderView(firstVisibleItem + 1);
                } else {
                    fragment.expandableListView.configureHeaderView(firstVisibleItem);
                }
            } else {
                // With no child views, the first visible position is used as it is.
                fragment.expandableListView.configureHeaderView(firstVisibleItem);
            }
        }
    }
}
