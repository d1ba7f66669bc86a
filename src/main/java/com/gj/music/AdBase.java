/*
 * Declares an empty abstract type with no members, fields or behavior.
 */
package com.gj.music;

public abstract class AdBase {}
