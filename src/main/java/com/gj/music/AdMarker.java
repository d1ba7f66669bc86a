/*
 * An empty interface with no methods, usable only as a type tag.
 */
package com.gj.music;

public interface AdMarker {
}
