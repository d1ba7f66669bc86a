/*
 * Single-method interface mapping one Object to another; usable as a lambda target.
 */
package com.gj.music;

public interface ValueMapper {
  Object apply(Object t);
}
