/*
 * Reads and writes bits, most significant first, over a byte array up to an exclusive limit. The
 * position is a byte index plus a bit offset inside that byte. Each read, write and skip advances
 * both and then calls checkInvariants, which rejects a position past limit. The byte-level methods
 * skipBytes, readBytes and getByteOffset require the offset to be zero, so callers use byteAlign
 * first.
 */
package com.gj.music;

import java.nio.charset.Charset;

public final class BitstreamReader {

  /**
   * The array is stored as given, not copied, so writeBits changes the caller's array.
   */
  public byte[] buffer;
  public int limit;

  public int bytePosition;
  /**
   * Bits already consumed in buffer[bytePosition], 0 to 7 between calls, counted from the most
   * significant bit.
   */
  public int bitOffset;

  public BitstreamReader() {
    buffer = Util.EMPTY_BYTE_ARRAY;
  }

  public BitstreamReader(byte[] buffer) {
    this(buffer, buffer.length);
  }

  /**
   * Creates a new instance that loads data from the specified buffer
   * and limit, respectively.
   *
   * @param buffer The buffer from which to load data.
   * @param limit The limit (exclusive) of the buffer.
   */
  public BitstreamReader(byte[] buffer, int limit) {
    this.buffer = buffer;
    this.limit = limit;
  }


  public void writeBits(ParsableByteArray mediaBuffer) {
    setBuffer(mediaBuffer.getData(), mediaBuffer.getLimit());
    setBitPosition(mediaBuffer.getPosition() * 8);
  }

  /**
   * Example: limit 4, bytePosition 1, bitOffset 3 gives 3*8-3 = 21 bits.
   */
  public int getBitsLeft() {
    return (limit - bytePosition) * 8 - bitOffset;
  }

  public void skipBytes(int bytes) {
    Assertions.checkArgument(bitOffset == 0);
    bytePosition += bytes;
    checkInvariants();
  }

  public int getBitPosition() {
    return bytePosition * 8 + bitOffset;
  }

  /**
   * Copies length bits into data starting at offset: whole bytes first, then any leftover bits
   * left-aligned in the next byte, whose low bits keep their old value.
   */
  public void readBits(byte[] data, int offset, int length) {
    int dataOffset = offset + (length >> 3);
    while (offset < dataOffset) {
      data[offset] = (byte) (buffer[bytePosition++] << bitOffset);
      data[offset] |= (buffer[bytePosition] & 0xFF) >> (8 - bitOffset);
      offset++;
    }

    length &= 7;

    if (length != 0) {
      data[dataOffset] &= 0xFF >> length;

      // Here the leftover bits span two source bytes. Example: bitOffset 6, length 3 takes the
      // last 2 bits of the current byte, bitOffset goes to -2 and then 1, and the top bit of the
      // next byte fills the third.
      if (bitOffset + length > 8) {
        data[dataOffset] |= (buffer[bytePosition++] & 0xFF) << bitOffset;
        bitOffset -= 8;
      }

      bitOffset += length;

      data[dataOffset] |= ((buffer[bytePosition] & 0xFF) >> (8 - bitOffset))
          << (8 - length);

      if (bitOffset == 8) {
        bitOffset = 0;
        bytePosition++;
      }

      checkInvariants();
    }
  }

  public void reset(byte[] buffer) {
    setBuffer(buffer, buffer.length);
  }

  public void setBuffer(byte[] buffer, int limit) {
    this.buffer = buffer;
    bytePosition = 0;
    bitOffset = 0;
    this.limit = limit;
  }

  public void readBytes(byte[] out, int offset, int length) {
    Assertions.checkArgument(bitOffset == 0);
    System.arraycopy(buffer, bytePosition, out, offset, length);
    bytePosition += length;
    checkInvariants();
  }

  /**
   * Above 32 bits, the high numBits-32 bits are read first and then the low 32; 40 bits reads 8,
   * then 32.
   */
  public long readLong(int numBits) {
    if (numBits <= 32) {
      return Util.unsignedIntToLong(readBits(numBits));
    } else {
      return Util.combineToLong(readBits(numBits - 32), readBits(32));
    }

  }
  public void setBitPosition(int position) {
    // Example: bit position 13 gives byte 1, offset 5.
    bytePosition = position / 8;
    bitOffset = position - (bytePosition * 8);
    checkInvariants();
  }


  public int getByteOffset() {
    Assertions.checkArgument(bitOffset == 0);
    return bytePosition;
  }

  public boolean readBoolean() {
    // 0x80 >> bitOffset picks the current bit counting from the top; offset 2 tests 0x20.
    boolean returnValue = (buffer[bytePosition] & (0x80 >> bitOffset)) != 0;
    advanceBit();
    return returnValue;
  }

  public void advanceBit() {
    if (++bitOffset == 8) {
      bitOffset = 0;
      bytePosition++;
    }
    checkInvariants();
  }

  public String readString(int length, Charset charset) {
    byte[] byteArray = new byte[length];
    readBytes(byteArray, 0, length);
    return new String(byteArray, charset);
  }

  public void byteAlign() {
    if (bitOffset == 0) {
      return;
    }
    bitOffset = 0;
    bytePosition++;
    checkInvariants();
  }
  /**
   * Overwrites numBits bits in place and keeps the neighbouring bits. Example: bitOffset 3,
   * numBits 10: the first byte keeps its top 3 bits and gets the top 5 value bits, and the loop is
   * skipped. The next byte gets the low 5 bits on top and keeps its low 3. skipBits(10) then
   * leaves byte+1, offset 5.
   */
  public void writeBits(int value, int numBits) {
    if (numBits < 32) {
      value &= (1 << numBits) - 1;
    }
    int firstByteReadBitsCount = Math.min(8 - bitOffset, numBits);
    int firstByteRightPaddingSize = 8 - bitOffset - firstByteReadBitsCount;
    int firstByteBitmask = (0xFF00 >> bitOffset) | ((1 << firstByteRightPaddingSize) - 1);
    buffer[bytePosition] &= firstByteBitmask;
    int firstByteInputBits = value >>> (numBits - firstByteReadBitsCount);
    buffer[bytePosition] |= firstByteInputBits << firstByteRightPaddingSize;
    int remainingBitsToRead = numBits - firstByteReadBitsCount;
    int currentByteOffset = bytePosition + 1;
    while (remainingBitsToRead > 8) {
      buffer[currentByteOffset] = (byte) (value >>> (remainingBitsToRead - 8));
      remainingBitsToRead -= 8;
      currentByteOffset++;
    }
    int lastByteRightPaddingSize = 8 - remainingBitsToRead;
    buffer[currentByteOffset] &= (1 << lastByteRightPaddingSize) - 1;
    int lastByteInputBits = value & ((1 << remainingBitsToRead) - 1);
    buffer[currentByteOffset] |= lastByteInputBits << lastByteRightPaddingSize;
    skipBits(numBits);
    checkInvariants();
  }


  /**
   * Adds numBits to the offset first, then drains whole bytes. Example: bitOffset 4, numBits 12
   * takes byte0 shifted left 8 plus byte1. The mask keeps 12 bits, the low 4 of byte0 and all of
   * byte1, and the reader moves to the byte after byte1.
   */
  public int readBits(int numBits) {
    if (numBits == 0) {
      return 0;
    }

    int returnValue = 0;

    bitOffset += numBits;
    while (bitOffset > 8) {
      bitOffset -= 8;
      returnValue |= (buffer[bytePosition++] & 0xFF) << bitOffset;
    }
    returnValue |= (buffer[bytePosition] & 0xFF) >> (8 - bitOffset);

    // For 32 bits the shift is 0 and nothing is cleared.
    returnValue &= 0xFFFFFFFF >>> (32 - numBits);

    if (bitOffset == 8) {
      bitOffset = 0;
      bytePosition++;
    }
    checkInvariants();

    return returnValue;
  }

  public final void checkInvariants() {
    // bytePosition may equal limit only while bitOffset is 0.
    Assertions.checkArgument(bytePosition >= 0
        && (bytePosition < limit || (bytePosition == limit && bitOffset == 0)));
  }

  public void skipBits(int numBits) {
    int wholeBytes = (numBits / 8);
    bytePosition += wholeBytes;
    bitOffset += numBits - (wholeBytes * 8);
    if (bitOffset > 7) {
      bytePosition++;
      bitOffset -= 8;
    }
    checkInvariants();
  }
}
