/*
 * Declares an empty abstract base with no fields or methods.
 */
package com.gj.music;

public abstract class AbstractOptions {
}
