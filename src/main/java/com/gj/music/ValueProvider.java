package com.gj.music;

/** Returns the value of a property for the given owner. */
public interface ValueProvider {
  /**
   * owner is the object the property is read from; the result is untyped.
   */
  Object getValue(Object owner, Property property);
}
