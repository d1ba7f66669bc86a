/*
 * Abstract base type with no members; subclasses supply all behavior.
 */
package com.gj.music;

public abstract class BaseSampleQueue {
}
