package com.alterel.function.security.widget;

/**
 * 扫描finish && 点点闪烁后监听
 */
public interface ScanFinishListener {
  /**
   * 扫描finish && 点点闪烁后回调
   */
  public void onFinish();
}
