/*
 * Keeps a copy of the current section's header in the headerContainer above a sectioned list and
 * replaces it as sections scroll past. Each onScroll maps the first visible row to a data position
 * and finds the row under the container's bottom edge. When that row changes, it decides whether
 * to show a header directly, enter pinned mode, or follow a section's last item off the top. In
 * pinned mode the container is resized and scrolled so the outgoing header is pushed away as the
 * next one grows in.
 */
package com.alterel.function.boost.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.nornelia.cmclean.R;

/**
 * 
 * 程序内存使用列表分组头部的滚动监听器
 * 
 */
class PinnedHeaderScrollListener implements AbsListView.OnScrollListener {
	private boolean pinned;			// 已绑定分组头部
	private View currentHeader;		// 当前头部布局对象
	private View nextHeader;		// 后继头部布局对象
	private int headerHeight;		// 分组头部高度
	private boolean headerReady;	// 头部准备就绪
	/**
	 * The height the container grows from, or shrinks to, during a pinned transition;
	 * prepareHeader measures it.
	 */
	private int upperHeight;
	private int pinnedPosition;
	private int lastPosition;
	private int scrollDirection;
	private boolean scrollToEnd;
	private int headerPosition;
	final ProcessHeaderListView listView;
	
	PinnedHeaderScrollListener(ProcessHeaderListView headerList) {
		super();
		this.listView = headerList;
		this.lastPosition = -1;
		this.scrollDirection = 0;
		this.headerPosition = 0;
		this.pinned = false;
		this.headerReady = false;
		this.pinnedPosition = -1;
		this.scrollToEnd = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
        // 扣除ListView头部视图数量,得到数据项位置
        firstVisibleItem -= this.listView.list.getHeaderViewsCount();
        // A negative value means only list header views are at the top, so no section header is
        // shown.
        if (firstVisibleItem < 0) {
        	// NOTE: 清空分组头部布局
        	this.listView.headerContainer.removeAllViews();
			return;
		}        

        // 非空列表,且位于列表顶部
        if (totalItemCount > 0 && firstVisibleItem == 0) {
        	// NOTE: 设置分组头部布局对应的位置
        	setHeaderView(0);
		}
        
        // 准确的顶层绑定头部位置索引
        int listPosition = this.computeHeaderPosition(firstVisibleItem, visibleItemCount);        
        // total > 0说明有元素 && 列表顶部分组与头部不相等 
        if (totalItemCount > 0 && this.lastPosition != listPosition) {
        	// 上滚或者下滚滚动位移
        	this.scrollDirection = Integer.signum(listPosition - this.lastPosition);
        	// 分组头部索引位置
        	this.headerPosition = this.listView.adapter.getSectionForPosition(listPosition);
        	// 分组头部是否位于第一项
        	boolean atHeaderStart = this.listView.adapter.isSectionHeader(listPosition);
        	// 分组向前位置存在分组头部
        	boolean headerPrev = this.listView.adapter.hasSectionHeader(this.headerPosition - 1);
        	// 分组向后位置存在分组头部
        	boolean headerNext = this.listView.adapter.hasSectionHeader(this.headerPosition + 1);
        	// 分组当前位置存在分组头部
        	boolean headerCurrent = this.listView.adapter.hasSectionHeader(this.headerPosition);
        	// 分组头部是否位于最后一项
        	boolean atHeaderEnd = (this.listView.adapter.getPositionInSection(listPosition) 
        			== this.listView.adapter.getCountForSection(this.headerPosition) - 1);
        	// 列表项是否为分组内第一项
        	boolean appItem = this.listView.adapter.getPositionInSection(listPosition) == 0;
        	// 将绑定本分组的头部,当前分组头部布局不存在
        	boolean bindHeader = appItem && !headerCurrent && headerPrev && listPosition != firstVisibleItem;
			// Holds on the last item of a section that has a header when the next section has
			// none, that item is first visible, and at least half of it is scrolled off; a 100 px
			// row with top -50 qualifies.
			boolean bindFooter = atHeaderEnd && headerCurrent && !headerNext && listPosition == firstVisibleItem
					&& Math.abs(this.listView.list.getChildAt(0).getTop()) >= this.listView.list.getChildAt(0).getHeight() / 2;
			// 不是滚到幕尾,分组头部需要绑定到最顶部位置,或者下一个分组将绑定到列表第一个Item
			this.scrollToEnd = false;
        	// The first row of a section with no header before it shows a header directly: the
        	// previous section's when scrolling back, otherwise this one.
        	if (atHeaderStart && !headerPrev && firstVisibleItem >= 0) {
        		this.showHeaderAt(this.scrollDirection < 0 ? this.headerPosition - 1 : this.headerPosition);
			} else if ((atHeaderStart && firstVisibleItem > 0) || bindHeader){
				this.activatePinned();
			} else if (bindFooter) {
				// 标识绑定到尾部
				this.scrollToEnd = true;
			} else if (this.pinnedPosition != this.headerPosition) {					
				this.showHeaderAt(this.headerPosition);
			}
        	
			this.lastPosition = listPosition;
        }
             
        if (this.pinned) {
        	int scrollY = 0;
			if (listPosition >= firstVisibleItem) {
				scrollY = this.listView.list.getChildAt(listPosition - firstVisibleItem).getTop();
			}        

        	// Pinned mode stays active until prepareHeader succeeds, so preparation is retried on
        	// later scroll events.
        	if (!this.headerReady) {
				this.prepareHeader(listPosition, firstVisibleItem);
			}
        	int compressedHeight = 0;
        	if (this.headerReady) {
				// The height moves linearly between upperHeight and headerHeight as the row
				// scrolls. Scrolling forward with headerHeight 60, upperHeight 40 and scrollY 30
				// gives 30 * 20 / 60 + 40 = 50, and scrolling back with scrollY 20 gives 20 * -20
				// / 40 + 60 = 50.
				int scrollValue = (this.headerHeight - this.upperHeight) * this.scrollDirection;
        		compressedHeight = Math.abs(scrollY) * scrollValue 
        				/ (this.scrollDirection < 0 ? this.upperHeight : this.headerHeight);
        		// When the row's top is above this height, the container then scrolls by the
        		// difference: scrollY 30 against height 50 scrolls it 20 px, while a lower row
        		// leaves it unscrolled.
        		compressedHeight += (this.scrollDirection > 0 ? this.upperHeight : this.headerHeight);
			}        	
	        	
        	// 分组呈现不完整, 滚动缩小显示
        	// 位移扣除绑定头部高度值
			this.listView.headerContainer.scrollTo(0, -Math.min(0, 
					scrollY - compressedHeight));
			
        	// 更新布局参数
			if (this.headerReady && compressedHeight != this.listView.headerContainer.getLayoutParams().height) {
				// The header being resized is the incoming previous-section header when scrolling
				// back, and the current one otherwise. Its top margin and the container height
				// follow compressedHeight only when the height changed.
				RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) 
					((RelativeLayout.LayoutParams) (this.scrollDirection < 0 ? this.nextHeader.getLayoutParams() 
							: this.currentHeader.getLayoutParams()));
				headerParams.topMargin = compressedHeight - headerParams.height;
				this.listView.headerContainer.getLayoutParams().height = compressedHeight;
				this.listView.headerContainer.requestLayout();
			}
		}
		
		// 需要绑定到最后一个项目的最后部分, 表现为下一个分组绑定到最顶部,并且显示本分组的最后一个项目
		if (this.scrollToEnd) {
			// Shows the current section's header, then slides it up with the section's last item:
			// the container scrolls by its height minus the visible part of the first row, so
			// height 60 and a 100 px row at top -70 scroll it 30 px.
			if (this.pinnedPosition != this.headerPosition) {
				// 显示当前分组头部布局
				this.setHeaderView(this.headerPosition);
				// 更新绑定分组位置
				this.pinnedPosition = this.headerPosition + 1;
			}
			// 更新分组头部的滚动位置
			this.listView.headerContainer.scrollTo(0, this.listView.headerContainer.getLayoutParams().height 
					- (this.listView.list.getChildAt(0).getHeight() + this.listView.list.getChildAt(0).getTop()));
		}
	}

	/**
	 * 绑定停靠分组头部
	 */		
	private void activatePinned() {
		// headerReady false forces prepareHeader on the next pass, and pinnedPosition -1 matches
		// no section.
		this.pinned = true;
		this.headerReady = false;
		this.pinnedPosition = -1;
	}

	/**
	 * 滚动显示分组头部
	 * @param headerPos	滚动时显示在参数位置上的分组头部
	 */	
	private void showHeaderAt(int headerPos) {
		this.pinned = false;
		this.setHeaderView(headerPos);
		this.listView.headerContainer.requestLayout();
		this.pinnedPosition = headerPos;		
	}

	/**
	 * 准备分组头部滚动信息
	 * 
	 * @param listPosition 绑定头部位置
	 * @param firstVisibleItem 列表顶部第一个Item
	 */		
	private void prepareHeader(int listPosition, int firstVisibleItem) {
		// 向上滚动,超过可见项目的第一个项目需要计算该项的高度,以便增加滚动绑定头部的显示高度
		if (this.scrollDirection > 0) {
			// Scrolling forward starts from the height of the row at listPosition, or 0 if that
			// row is above the first visible row, which keeps headerReady false.
			this.upperHeight = listPosition >= firstVisibleItem ? 
					this.listView.list.getChildAt(listPosition - firstVisibleItem).getMeasuredHeight() : 0;
		}
		// Preparation succeeds only with a current header and positive header and starting
		// heights; otherwise onScroll leaves the container unresized.
		this.currentHeader = this.listView.headerContainer.getChildAt(0);
		this.headerHeight = this.currentHeader != null ? this.currentHeader.getMeasuredHeight() 
				: this.listView.headerContainer.getHeight();
		// 向下滚动
		if (this.scrollDirection < 0) {
			// 之前的绑定分组不是当前显示的上一个分组
			if (this.pinnedPosition != this.headerPosition - 1) {
				// Scrolling back loads the previous section's header as nextHeader unless it is
				// already shown, takes its height as the starting height, and scrolls the
				// container by the current header's height.
				this.setHeaderView(Math.max(0, this.headerPosition - 1));
				this.nextHeader = this.listView.headerContainer.getChildAt(0);
			}
			this.upperHeight = this.listView.headerContainer.getChildCount() 
					> 0 ? this.listView.headerContainer.getChildAt(0).getMeasuredHeight() : 0;
			this.listView.headerContainer.scrollTo(0, this.headerHeight);
		}
		
		// 准备就绪
		this.headerReady = this.currentHeader != null && this.headerHeight > 0 && this.upperHeight > 0;		
	}
	
	/**
	 * 显示参数位置上的分组
	 * 
	 * @param headerPosition 分组位置
	 */
	private void setHeaderView(int headerPosition) {
		// 存在View则移除
		if (this.listView.headerContainer.getChildAt(0) != null) {
			// 移除绑定头部布局
			this.listView.headerContainer.removeViewAt(0);
		}
		// 该位置存在分组头部
		if (this.listView.adapter.hasSectionHeader(headerPosition)) {			
			// 绑定参数位置头部布局
			this.listView.pinnedPosition = headerPosition;
			// The adapter builds a fresh header view with nothing to reuse. It is measured at the
			// container's exact width and unbounded height, and that height becomes the container
			// height.
			View headerView = this.listView.adapter.getSectionHeaderView(headerPosition, null, null);
			// 布局参数
			RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			headerView.setLayoutParams(headerParams);
			// 测量头部布局
			headerView.measure(View.MeasureSpec.makeMeasureSpec(this.listView.headerContainer.getWidth(), View.MeasureSpec.EXACTLY)
					, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			this.listView.headerContainer.getLayoutParams().height = headerView.getMeasuredHeight();
			headerView.setBackgroundResource(R.drawable.junk_pinned_header_bg);
			// 消费触摸事件,防止穿透到列表项
			headerView.setOnTouchListener(new ConsumeTouchListener(this));
			// 复位分组头部
			headerView.scrollTo(0, 0);
			this.listView.headerContainer.scrollTo(0, 0);
			// 添加分组
			this.listView.headerContainer.addView(headerView, 0);
			this.listView.pinnedView = headerView;
		} else {
			// 复位分组头部
			this.listView.headerContainer.getLayoutParams().height = 0;
			// A section without a header collapses the container to zero height.
			this.listView.headerContainer.scrollTo(0, 0);
		}
	}

	/**
	 * 计算头部滚动索引位置
	 * @param firstVisibleItem 列表当前显示列表顶部第一个项目索引
	 * @param visibleItemCount 列表可视项数量
	 * @return 返回列表滚动的顶部索引位置
	 */
	private int computeHeaderPosition(int firstVisibleItem, int visibleItemCount) {
		if (visibleItemCount == 0) {
			return -1;
		}
		
		int visibleIndex = 0;
		// Starting from the first row's top, which is negative when partly scrolled off, row
		// heights are added until they reach the container height; the last row counted sits under
		// the header's bottom edge. A 60 px container with 50 px rows and first top -20 gives 30,
		// then 80, so the result is firstVisibleItem + 1.
		int visibleHeight = listView.list.getChildAt(0).getTop();
		while (visibleIndex < visibleItemCount && visibleHeight < this.listView.headerContainer.getHeight()) {
			visibleHeight += listView.list.getChildAt(visibleIndex).getHeight();
			++visibleIndex;
		}
		return Math.max(firstVisibleItem, firstVisibleItem + visibleIndex - 1);
	}
}
