/*
 * Declares an empty abstract base class that has no members or behavior.
 */
package com.gj.music;

public abstract class AbstractBase4 {}
