/*
 * Empty abstract class with no members, meant only to be extended.
 */
package com.gj.music;

public abstract class AbstractNoOpBase {
}
