/*
 * Empty abstract base class; it declares no fields or methods.
 */
package com.gj.music;

public abstract class BaseExtractor {}
