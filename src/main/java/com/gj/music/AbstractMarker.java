/*
 * Declares an abstract type with no state and no methods to implement.
 */
package com.gj.music;

public abstract class AbstractMarker {
}
