/*
 * Declares an empty abstract base type; it has no fields or methods.
 */
package com.gj.music;

public abstract class BaseMarker2 {
}
