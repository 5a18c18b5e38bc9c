/*
 * Mirrors the pager's scroll into the tab strip: each scroll step stores position and offset on
 * the strip, scrolls the strip after the finger and redraws, and a pager coming to rest snaps the
 * strip onto the current tab. Every event then goes on to the strip's pageListener when one is
 * set.
 */
package com.alterel.ui.widget;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab strip's indicator and scroll with the pager, then passes each call on to the
 * strip's own page listener.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    TabPageChangeListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.positionOffset = positionOffset;
        if (position < strip.tabsContainer.getChildCount()) {
            // The pixel offset is the swiped fraction of the current tab's width: position 2,
            // offset 0.5 on a 120 px tab scrolls to tab 2 plus 60 px. The bound check keeps
            // getChildAt from being asked for a tab that does not exist.
            strip.scrollToTab(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));
        }
        // Redraws so the indicator is painted at the new currentPosition and positionOffset.
        strip.invalidate();
        if (strip.pageListener != null) {
            strip.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && strip.viewPager != null) {
            // At rest the offset is 0, so the strip lines up exactly with the selected tab.
            strip.scrollToTab(strip.viewPager.getCurrentItem(), 0);
        }
        if (strip.pageListener != null) {
            strip.pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (strip.pageListener != null) {
            strip.pageListener.onPageSelected(position);
        }
    }
}
