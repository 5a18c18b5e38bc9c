/*
 * Parses the signature as base 16 into a BitTable once, in the constructor, and forwards each
 * query to that table.
 */
package com.alterel.function.security.data;

class RiskFlagsImpl implements RiskFlags {

  private BitTable table;

  // 原始数据, 无需去除前缀00
  public RiskFlagsImpl(String hex){
    table = new BitTable(hex, 16);
  }

  @Override
  public boolean isFlag128() {
    return table.isFlag128();
  }

  @Override
  public boolean isFlag136() {
    return table.isFlag136();
  }

  @Override
  public boolean isFlag138() {
    return table.isFlag138();
  }

  @Override
  public int getFlagValue() {
    return table.getValue();
  }
}
