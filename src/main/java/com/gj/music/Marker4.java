/*
 * An abstract class with no members, usable only as a type.
 */
package com.gj.music;

public abstract class Marker4 {
}
