/*
 * Abstract base type with no members; subclasses supply all behaviour.
 */
package com.gj.music;

public abstract class TrackSource {}
