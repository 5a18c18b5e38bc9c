/*
 * Forwards the positive button of the trust confirmation to InstallMonitorDialog.onTrustConfirmed;
 * negative and cancel do nothing, so the warning stays open.
 */
package com.alterel.function.security.monitor;

import com.alterel.function.security.widget.DialogActionListener;

class TrustConfirmListener implements DialogActionListener {
    final InstallMonitorDialog dialog;

    TrustConfirmListener(InstallMonitorDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onPositive() {
        dialog.onTrustConfirmed();
    }

  @Override
  public void onNegative() {
      
  }
  
  @Override
  public void onCancel() {
      
  }
}
