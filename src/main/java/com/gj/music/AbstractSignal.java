/*
 * Abstract class declaring nothing; it can only serve as a supertype.
 */
package com.gj.music;

public abstract class AbstractSignal {
}
