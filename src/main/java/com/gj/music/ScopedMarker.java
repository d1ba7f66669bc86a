/*
 * Declares an empty interface that extends Marker without adding any members.
 */
package com.gj.music;

public interface ScopedMarker extends Marker  {
}
