/*
 * Contract for objects that write their identity into a MessageDigest and restate equals and
 * hashCode.
 */
package com.gj.music;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Hashable {
  Charset UTF_8 = Charset.forName("UTF-8");

  void updateDigest(MessageDigest digest);

  @Override
  boolean equals(Object obj);

  @Override
  int hashCode();
}
