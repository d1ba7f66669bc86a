/*
 * Empty abstract class with no members, so it cannot be instantiated directly.
 */
package com.gj.music;

public abstract class ProtoMarker {
}
