/*
 * Abstract base class with no members; subclasses inherit only its type.
 */
package com.gj.music;

public abstract class AbstractBaseTwo {
}
