/*
 * Empty abstract base class; declares no fields or methods.
 */
package com.gj.music;

public abstract class BaseComponent {}
