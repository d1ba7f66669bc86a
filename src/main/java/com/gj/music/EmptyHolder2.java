/*
 * An abstract class with no members, usable only by subclassing it.
 */
package com.gj.music;

public abstract class EmptyHolder2 {
}
