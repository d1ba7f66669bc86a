/*
 * Writer that collects chars and sends each finished line to the Android debug log under tag.
 * flush and close send any partial line.
 */
package com.gj.music;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
  public final String tag;
  public StringBuilder buffer = new StringBuilder(128);
  public LogWriter(String tag) {
    this.tag = tag;
  }
  public void close() {
    flushBuffer();
  }
  public void flush() {
    flushBuffer();
  }
  // 输出缓冲中的一行并清空
  public final void flushBuffer() {
    if (buffer.length() > 0) {
      Log.d(this.tag, buffer.toString());
      buffer.delete(0, buffer.length());
    }
  }

  /**
   * Each '\n' ends a line and is not logged. An empty line logs nothing, because flushBuffer skips
   * an empty buffer. '\r' is kept in the text.
   */
  public void write(char[] chars, int offset, int count) {
    for (int i = 0; ; i++) {
      if (i >= count) {
        return;
      }
      char c = chars[(offset + i)];
      if (c == '\n') {
        flushBuffer();
      } else {
        buffer.append(c);
      }
    }
  }
}
