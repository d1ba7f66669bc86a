/*
 * Empty abstract class with no members; it cannot be instantiated.
 */
package com.gj.music;

public abstract class PlaceholderD {
}
