/*
 * Applies dot changes to the shield view's list on the handler's thread. A what of 1 adds the
 * ScanItem carried in msg.obj, and 2 clears all dots; other codes change nothing.
 */
package com.alterel.function.security.widget;

import android.os.Handler;
import android.os.Message;

class ScanMessageHandler extends Handler {
  final ScanningShieldView shieldView;

  ScanMessageHandler(ScanningShieldView shieldView) {
    this.shieldView = shieldView;
  }

  public void handleMessage(final Message msg) {
    // mDotsHidden stays true for the whole change and is set false again afterwards, unknown codes
    // included.
    shieldView.mDotsHidden = true;
    switch (msg.what) {
      case 1: // 添加一个点
        if (null != shieldView.mDots) {
          shieldView.mDots.add((ScanItem) msg.obj);
        }
        break;
      case 2: // 清除所有点
        if (null != shieldView.mDots) {
          shieldView.mDots.clear();
        }
        break;
    }
    shieldView.mDotsHidden = false;
  }
}
