/*
 * Declares an empty abstract base type with no members.
 */
package com.gj.music;

public abstract class BaseCallback2 {}
