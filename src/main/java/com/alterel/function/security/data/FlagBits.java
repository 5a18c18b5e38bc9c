/*
 * Single query: whether the bit at a given index is set.
 */
package com.alterel.function.security.data;

/**
 * 位操作
 */
public interface FlagBits {
  boolean isBitSet(int fid);
}
