/*
 * Declares an abstract base type with no fields or methods.
 */
package com.gj.music;

public abstract class BaseToken {}
