/*
 * Removes a result from the adapter once its row has been slid out, then sets the row view visible
 * again.
 */
package com.alterel.function.security;

import android.view.View;

import com.alterel.function.security.model.ScanResultModel;
import com.alterel.function.security.widget.OnSlideOutListener;

class ScanResultViewClickListener implements OnSlideOutListener {
	   final SecurityScanResultAdapter adapter;
	   final ScanResultModel model;

	   ScanResultViewClickListener(SecurityScanResultAdapter paramSecurityScanResultAdapter, ScanResultModel paramScanResultModel) {
	      this.adapter = paramSecurityScanResultAdapter;
	      this.model = paramScanResultModel;
	   }

	   @Override
	   public void onSlideOut(View paramView) {
	      this.adapter.removeModel(this.model);
	      // Done after removeModel, so the slide does not leave the view hidden.
	      paramView.setVisibility(View.VISIBLE);
	   }
	}
