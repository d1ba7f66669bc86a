/*
 * Empty abstract class that declares no fields or methods at all.
 */
package com.gj.music;

public abstract class BaseStub {}
