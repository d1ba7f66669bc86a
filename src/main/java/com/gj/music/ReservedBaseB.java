/*
 * Empty abstract class that declares no fields, constructors or methods.
 */
package com.gj.music;

public abstract class ReservedBaseB {
}
