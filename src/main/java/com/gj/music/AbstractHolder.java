package com.gj.music;

/**
 * Declares no members; it only marks a common supertype.
 */
public abstract class AbstractHolder {
}
