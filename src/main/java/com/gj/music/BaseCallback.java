/*
 * Empty abstract base class that declares no fields or methods.
 */
package com.gj.music;

public abstract class BaseCallback {}
