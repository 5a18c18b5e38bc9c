/*
 * Holds one dot produced during scanning: an x/y position and an int state, plus the shield view
 * it belongs to.
 */
package com.alterel.function.security.widget;

/**
 * 扫描过程中产生的点
 */
class ScanItem {
  float positionX;
  float positionY;
  /**
   * There is no range check, so any int is stored as given.
   */
  private int state;
  final ScanningShieldView shieldView;

  public ScanItem(ScanningShieldView shieldViewA) {
    this.shieldView = shieldViewA;
  }

  public void setPositionX(float positionX) {
    this.positionX = positionX;
  }

  public void setPositionY(float positionY) {
    this.positionY = positionY;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }
}
