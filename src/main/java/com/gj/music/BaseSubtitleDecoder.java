/*
 * Empty abstract base class; declares no fields or methods at all.
 */
package com.gj.music;

public abstract class BaseSubtitleDecoder {}
