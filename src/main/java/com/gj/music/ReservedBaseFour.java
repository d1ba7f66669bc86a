/*
 * Empty abstract class with no members that can only be subclassed.
 */
package com.gj.music;

public abstract class ReservedBaseFour {
}
