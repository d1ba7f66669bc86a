/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.gj.music;

public abstract class AbstractBase2 {
}
