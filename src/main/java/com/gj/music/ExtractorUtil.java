package com.gj.music;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.ParserException;
import java.io.EOFException;
import java.io.IOException;

public abstract class ExtractorUtil {



  public static boolean readFullyOrEof(
      ExtractorInput input, byte[] target, int offset, int length) throws IOException {
    try {
      input.readFully(target, offset, length);
      return true;
    } catch (EOFException e) {
      return false;
    }
  }



  /**
   * Equivalent to the corresponding {@link ExtractorInput} method, but does not throw {@link
   * EOFException}.
   */
  public static boolean skipFullyOrEof(ExtractorInput input, int length) throws IOException {
    try {
      input.skipFully(length);
      return true;
    } catch (EOFException e) {
      return false;
    }
  }

  /**
   * Equivalent to the corresponding {@link ExtractorInput} method, but does not throw {@link
   * EOFException}.
   */
  public static  boolean peekFullyOrEof(
      ExtractorInput input, byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException {
    try {
      return input.peekFully(target, offset, length, allowEndOfInput);
    } catch (EOFException e) {
      if (allowEndOfInput) {
        return false;
      }
      throw e;
    }
  }

  /**
   * Equivalent to the corresponding {@link ExtractorInput} method, but does not throw {@link
   * EOFException}.
   */
  public static  int peekUpTo(ExtractorInput input, byte[] target, int offset, int length)
      throws IOException {
    int peekedLength = 0;
    while (peekedLength < length) {
      int peekResult = input.peek(target, offset + peekedLength, length - peekedLength);
      // -1 marks the end of the input
      if (peekResult == -1) {
        break;
      }
      peekedLength += peekResult;
    }
    return peekedLength;
  }

  /**
   * Checks whether data is malformed.
   *
   * @param condition If it is false, {@link ParserException} will be thrown to indicate data is
   *     malformed.
   * @param message Message used for {@link ParserException} if data is malformed.
   * @throws ParserException Thrown if the input is malformed.
   */
  public static void checkMalformed(boolean condition, String message)
      throws ParserException {
    if (!condition) {
      throw ParserException.createForMalformedContainer(/* message= */ message, /* cause= */ null);
    }
  }
}
