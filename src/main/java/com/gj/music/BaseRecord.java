/*
 * Declares an empty abstract base type that has no members.
 */
package com.gj.music;

public abstract class BaseRecord {}
