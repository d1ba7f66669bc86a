/*
 * Empty abstract base class with no members or behavior of its own.
 */
package com.gj.music;

public abstract class BaseAudioSink {}
