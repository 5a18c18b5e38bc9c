/*
 * Sizes the junk screen's header and progress area just before a draw, once expandedCount is still
 * 0 and the header has layout parameters. The header height is half the list height, and the
 * number flipper and a placeholder strip under the title are sized to fit. The listener also
 * records whether the screen is low density. Returning true lets every draw go ahead.
 */
package com.alterel.function.junk.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.nornelia.cmclean.R;
import com.alterel.util.DeviceUtils2;

class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final JunkStandardFragment fragment;

    PreDrawLayoutListener(JunkStandardFragment junkStandardFragment) {
        this.fragment = junkStandardFragment;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        // expandedCount doubles as a done flag, so once it holds a non-zero height later pre-draws
        // skip all of this. If the list is 0 or 1 px tall it stays 0 and the work repeats.
        if (this.fragment.expandedCount == 0) {
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) this.fragment.headerLayout.getLayoutParams();
            if (layoutParams != null) {
                this.fragment.scanStep = this.fragment.getAppResources().getDimensionPixelSize(R.dimen.junk_progress_container_height);
                this.fragment.expandedCount = this.fragment.expandableListView.getHeight() / 2;
                // For example, a container 1000 px tall with a 100 px title gives checkedCount
                // 180.
                this.fragment.checkedCount = (this.fragment.container.getHeight() - this.fragment.titleText.getHeight()) / 5;
                layoutParams.height = this.fragment.expandedCount;
                this.fragment.headerLayout.setLayoutParams(layoutParams);
                // The flipper fills the header minus the progress strip height; for example, a 600
                // px header and an 80 px strip leave 520.
                this.fragment.numberFlipper.setHeight(this.fragment.expandedCount - this.fragment.scanStep);
                this.fragment.numberFlipper.setMaxTextSize(DeviceUtils2.dipToPx(this.fragment.getActivity(), 120.0f));
                RelativeLayout.LayoutParams placeholderParams = new RelativeLayout.LayoutParams(this.fragment.expandableListView.getWidth(), this.fragment.scanStep);
                // Rule 3 is RelativeLayout.BELOW, placing the strip under the title view.
                placeholderParams.addRule(3, R.id.junk_standard_title);
                this.fragment.contentLayout.setLayoutParams(placeholderParams);
                this.fragment.container.addView(this.fragment.contentLayout);
                View view = new View(this.fragment.getActivity());
                view.setBackgroundResource(R.drawable.main_mid_bg);
                view.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height));
                this.fragment.contentLayout.addView(view);
                this.fragment.expandableListView.setExtendHeaderHeight(this.fragment.scanStep);
                // Scrolling is locked only on 120 dpi (DENSITY_LOW) screens.
                this.fragment.scrollLocked = this.fragment.getActivity().getResources().getDisplayMetrics().densityDpi == 120;
            }
        }
        return true;
    }
}
