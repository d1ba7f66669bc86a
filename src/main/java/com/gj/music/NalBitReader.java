package com.gj.music;

import com.google.android.exoplayer2.util.Assertions;

/**
 * A wrapper around a byte array, that allows bit-wise read operations. The underlying byte array
 * may contain emulation prevention bytes (i.e. the three byte sequence [0x00, 0x00, 0x03] may
 * represent the two byte sequence [0x00, 0x00]).
 */
public final class NalBitReader {
  public byte[] data;
  public int bitOffset;
  public int bytePosition;
  public int limit;

  /**
   * @param data The data to read, including 0x00000003 sequences.
   * @param offset The offset (inclusive) in the data at which reading will start.
   * @param limit The offset (exclusive) at which reading will stop.
   */
  public NalBitReader(byte[] data, int offset, int limit) {
    reset(data, offset, limit);
  }

  /**
   * Returns whether there is sufficient data remaining to read the specified number of bits.
   *
   * @param numBits The number of bits to test.
   * @return Whether there is sufficient data remaining to read the specified number of bits.
   */
  public boolean canReadBits(int numBits) {
    int remainingBytes = numBits / 8;

    int j = bytePosition + remainingBytes;
    int remainingBits = bitOffset + numBits - (remainingBytes * 8);
    if (remainingBits > 7) {
      j++;
      remainingBits -= 8;
    }

    for (int i = bytePosition + 1; i <= j && j < limit; i++) {
      if (isEmulationPrevention(i)) {
        // Skip this byte, we don't need it.
        j++;
        i += 2;
      }
    }

    return j < limit || (j == limit && remainingBits == 0);
  }

  /**
   * Reads up to 32 bits.
   *
   * @param numBits The number of bits to read.
   * @return An integer whose bottom {@code numBits} bits hold the read data.
   */
  public int readBits(int numBits) {
    bitOffset += numBits;

    int returnValue = 0;
    int tailBits = 0;
    while (bitOffset > 8) {
      bitOffset -= 8;
      int currentByteAsInt = (data[bytePosition] & 0xFF);
      returnValue |= currentByteAsInt << bitOffset;
      bytePosition += isEmulationPrevention(bytePosition + 1) ? 2 : 1;
    }

    int currentByte = data[bytePosition];
    boolean titleReached = bitOffset == 8;

    int mask = (-1 >>> (32 - numBits));
    if (titleReached) {
      returnValue |= (currentByte & 0xFF) >> (8 - bitOffset);
      returnValue &= mask;
      bitOffset = 0;
      bytePosition += isEmulationPrevention(bytePosition + 1) ? 2 : 1;
    } else {
      tailBits |= (currentByte & 0xFF) >> (8 - bitOffset);
      returnValue |= tailBits;
      returnValue &= mask;
    }

    updateAvailability();
    return returnValue;
  }

  public void skipBit() {
    bitOffset++;
    if (bitOffset == 8) {
      bitOffset = 0;
      bytePosition += isEmulationPrevention(bytePosition + 1) ? 2 : 1;
    }

    updateAvailability();
  }

  /**
   * Reads a single bit.
   *
   * @return Whether the bit was set, false if it was unset.
   */
  public boolean readBitFlag() {
    boolean b = (data[bytePosition] & (128 >> bitOffset)) != 0;
    skipBit();
    return b;
  }

  /**
   * Reads an unsigned exp-golomb coded integer.
   *
   * @return The exp-golomb coded value denoted by the next bits in the array.
   */
  public int readExpGolomb() {
    return readUnsignedExpGolomb();
  }

  /**
   * Reads a signed exp-golomb coded integer.
   *
   * @return The exp-golomb coded value denoted by the next bits in the array.
   */
  public int readSignedExpGolomb() {
    int ueGolomb = readUnsignedExpGolomb();
    return (ueGolomb % 2 == 0 ? -1 : 1) * ((ueGolomb + 1) / 2);
  }

  /**
   * Resets the reader and updates its underlying byte array and limits.
   *
   * @param data The data to read, including 0x00000003 sequences.
   * @param offset The offset (inclusive) in the data at which reading will start.
   * @param limit The offset (exclusive) at which reading will stop.
   */
  public void reset(byte[] data, int offset, int limit) {
    this.data = data;
    this.bytePosition = offset;
    this.limit = limit;
    this.bitOffset = 0;
    updateAvailability();
  }

  /**
   * Skips {@code n} bits.
   *
   * @param n The number of bits to skip.
   */
  public void skipBits(int n) {
    int oldPosition = bytePosition;
    int numBytes = n / 8;
    bytePosition += numBytes;
    bitOffset += n - (numBytes * 8);
    if (bitOffset > 7) {
      bytePosition++;
      bitOffset -= 8;
    }

    for (int i = oldPosition + 1; i <= bytePosition; i++) {
      if (isEmulationPrevention(i)) {
        // Skip this byte, we don't need it.
        bytePosition++;
        i += 2;
      }
    }

    updateAvailability();
  }

  public boolean moreRbspData() {
    int initialPosition = bytePosition;
    int initialBits = bitOffset;
    int count = 0;
    while (bytePosition < limit && !readBitFlag()) {
      count++;
    }
    boolean moreRbspData = !(bytePosition == limit);
    bytePosition = initialPosition;
    bitOffset = initialBits;

    return moreRbspData && canReadBits(count * 2 + 1);
  }

  // Internal methods.

  public final int readUnsignedExpGolomb() {
    int leadingZeros = 0;
    while (!readBitFlag()) {
      leadingZeros++;
    }
    int codeNum = (1 << leadingZeros) - 1;
    codeNum += leadingZeros > 0 ? readBits(leadingZeros) : 0;
    return codeNum;
  }

  public final boolean isEmulationPrevention(int offset) {
    return offset >= 2
        && offset < limit
        && data[offset] == 3
        && data[offset - 2] == 0
        && data[offset - 1] == 0;
  }

  public final void updateAvailability() {
    Assertions.checkState(
        (bytePosition >= 0
            && (bytePosition < limit || (bytePosition == limit && bitOffset == 0))));
  }
}
