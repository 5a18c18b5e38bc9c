/*
 * Splits a hex string into 16-bit words, least significant word first, and answers bit queries
 * from them. Bit fid is bit fid%16 of word fid/16.
 */
package com.alterel.function.security.data;

import android.text.TextUtils;

import java.util.ArrayList;

class HexFlagBits implements FlagBits {

  private ArrayList<Long> words;

  // 原始数据, 无需去除前缀00
  HexFlagBits(String hex){
    words = parseHexWords(hex);
  }

  @Override
  public boolean isBitSet(int fid) {
    boolean isSet;
    if (words != null && words.size() > 0) {
      // Example: fid 233 reads bit 9 of word 14, so the string needs at least 57 hex digits; a
      // missing word gives false.
      int q = fid / 16;
      int r = fid % 16;
      int v1 = 1 << r;
      if (q >= words.size()) {
        isSet = false;
      } else {
        long v2 = words.get(q);
        isSet = (v1 & v2) == v1;
      }
    } else {
      isSet = false;
    }
    return isSet;
  }

  private ArrayList<Long> parseHexWords(String hex){
    ArrayList<Long> longs = new ArrayList<>();
    if (!TextUtils.isEmpty(hex)) {
      // Takes four-digit chunks from the right, so "1a2b3c" gives word 0x2b3c then 0x1a. A
      // zero-length last chunk is skipped, and a chunk that fails to parse is left out.
      int q = hex.length() / 4 + 1;
      for (int i = 0; i < q; i++){
        int q1 = hex.length();
        int pl = 4, pr = pl;
        int n = Math.min(pl, q1 - pr * (i));
        if (n != 0) {
          try {
            long word = Long.parseLong(hex.substring(q1 - pr * (i) - n, q1 - pr * (i)), 16);
            longs.add(word);
          } catch (Exception e){
          }
        }
      }
    }
    return longs;
  }

}
