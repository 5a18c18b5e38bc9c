/*
 * Turns a digit string into 256 one-byte entries, where entry k is bit k of the number counted
 * from the least significant bit. Only the low 32 bytes of the number are kept. Flags read single
 * entries, and getValue packs six entries into a small int.
 */
package com.alterel.function.security.data;

import java.math.BigInteger;

class BitTable {
  private byte[] bits = new byte[256];

  /**
   * 位扩展, 单个byte拆散为byte[8]
   * @param src 源数据
   */
  private static byte[] expandBits(final byte[] src){
    assert src.length == 32;
    byte[] bytes = new byte[src.length * 8];
    for (int i = 0; i < src.length; i++){
      for (int j = 0; j < 8; j++){
        // Bit j of byte i lands at index i*8+7-j, so each byte is spread with its most significant
        // bit first.
        bytes[i * 8 + 7 - j] = (byte)((src[i] >> j) & 0x1);
      }
    }
    return bytes;
  }

  /**
   * 位紧缩, byte[8]紧缩成为单个byte
   * @param src 源数据
   */
  private static byte[] packBits(final byte[] src){
    int len = src.length / 8 + (src.length % 8 == 0 ? 0 : 1);
    byte[] bytes = new byte[len];
    for (int i = 0; i < src.length; i++){
      int q = i / 8, r = i % 8;
      if (r == 0)
        bytes[0] = 0;
      if (src[i] != 0)
        bytes[q] = (byte)(bytes[q] | (0x1 << (r)));
    }
    return bytes;
  }

  /**
   * 以指定进制构造
   * @param radix 进制
   */
  public BitTable(String digits, int radix){
    BigInteger bigInteger = new BigInteger(digits, radix);
    fillFrom(bigInteger, bits);
  }

  public int getValue(){
    byte[] bytes = new byte[6];
    // Entries 129 to 134 become bits 0 to 5 of the result, so it ranges from 0 to 63. Example:
    // entries 129 and 131 set give 1 + 4 = 5.
    System.arraycopy(bits, 129, bytes, 0, 6);
    byte[] packed = packBits(bytes);
    return packed[0];
  }

  public boolean isFlag128(){
    return bits[128] != 0;
  }

  public boolean isFlag138(){
    return bits[138] != 0;
  }

  public boolean isFlag136(){
    return bits[136] != 0;
  }

  // 使用大整数初始化
  private void fillFrom(BigInteger bigInteger, final byte[] dst){
    assert dst.length == 256;
    // toByteArray is big-endian, and padding, spreading and reversing put bit k at index k.
    // Example: the value 1 ends with only entry 0 set.
    byte[] bytesToBit = reverse(expandBits(padTo32(bigInteger.toByteArray())));
    assert bytesToBit.length <= dst.length;
    for (int i = 0; i < dst.length; i++){
      if (i < bytesToBit.length){
        dst[i] = bytesToBit[i];
      } else {
        dst[i] = 0;
      }
    }
  }

  private byte[] padTo32(byte[] bytes){
    if (bytes.length != 32){
      byte[] bytes32 = new byte[32];
      for (int i = 0; i < 32; i++){
        if (i >= 32 - bytes.length){
          // Copies right-aligned: a shorter array gets leading zeros, and a longer one, such as 33
          // bytes with a sign byte, keeps its last 32 bytes.
          bytes32[i] = bytes[bytes.length - 32 + i];
        } else {
          bytes32[i] = 0;
        }
      }
      bytes = bytes32;
    }
    return bytes;
  }

  private byte[] reverse(final byte[] bytes){
    byte[] dst = new byte[bytes.length];
    for (int i = 0; i < bytes.length; i++){
      dst[i] = bytes[bytes.length - 1 - i];
    }
    return dst;
  }

}
