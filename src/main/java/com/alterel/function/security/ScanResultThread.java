/*
 * Evaluates one scan result on its own named thread and reports to the adapter's callback. The
 * result is announced as ready and evaluated, then removed at once if fixable; otherwise its
 * action is applied and it is removed only if it is then selectable.
 */
package com.alterel.function.security;

import android.os.Looper;

import com.alterel.function.security.model.ScanResultModel;

class ScanResultThread extends Thread {
	   final SecurityScanResultAdapter adapter;
	   final ScanResultModel model;

	   ScanResultThread(SecurityScanResultAdapter paramSecurityScanResultAdapter, String paramString, ScanResultModel paramScanResultModel) {
	      super(paramString);
	      this.adapter = paramSecurityScanResultAdapter;
	      this.model = paramScanResultModel;
	   }

	   @Override
	   public void run() {
	      if ((this.model != null) && (this.adapter.context != null)) {
	         // Lets the calls below create Handlers on this thread; Looper.loop is never run here.
	         Looper.prepare();
	         this.adapter.callback.onResultReady(this.model);
	         this.model.evaluateAction(this.adapter.context);
	         if(this.model.isFixable()){
	        	 this.adapter.callback.onResultRemoved(this.model);
	         } else{
	        	 this.model.applyAction(this.adapter.context);
	        	 if(this.model.isSelectable()){
	        		 this.adapter.callback.onResultRemoved(this.model);
	        	 }
	         }
	      }
	   }
	}
