package com.gj.music;

import kotlin.reflect.KProperty;

/** Returns the value of a property for the given owner. */
public interface ValueProvider {
  /**
   * owner is the object the property is read from; the result is untyped.
   */
  Object getValue(Object owner, KProperty property);
}
