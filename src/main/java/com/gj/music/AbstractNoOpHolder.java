/*
 * Empty abstract class with no members; subclasses inherit only Object behavior.
 */
package com.gj.music;

public abstract class AbstractNoOpHolder {
}
