/*
 * Reads hex bits 232 and 233 from a FlagBits once, at construction, into a two-entry array;
 * isFlag232 and isFlag233 return entries 0 and 1.
 */
package com.alterel.function.security.data;

class ApkRiskFlagsImpl implements ApkRiskFlags {

  private static final int[] flagIndices = {232, 233};

  private boolean[] flags = new boolean[flagIndices.length];

  public ApkRiskFlagsImpl(FlagBits bits){
    loadFlags(bits);
  }

  @Override
  public boolean isFlag232() {
    return flags[0];
  }

  @Override
  public boolean isFlag233() {
    return flags[1];
  }

  private void loadFlags(FlagBits bits){
    // A null FlagBits leaves both flags false.
    if (bits != null) {
      for (int i = 0; i < flagIndices.length; i++) {
        int fid = flagIndices[i];
        if (bits.isBitSet(fid)) {
          flags[i] = true;
        } else {
          flags[i] = false;
        }
      }
    }
  }
}
