/*
 * Empty abstract base type that declares no state or behaviour.
 */
package com.gj.music;

public abstract class AbstractRenderer {}
