/*
 * An empty abstract base class with no members and no behaviour.
 */
package com.gj.music;

public abstract class PlaceholderBase2 {
}
