/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.gj.music;

public abstract class AbstractSpec2 {
}
