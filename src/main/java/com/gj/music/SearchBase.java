/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.gj.music;

public abstract class SearchBase {
}
