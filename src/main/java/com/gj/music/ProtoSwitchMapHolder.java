/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package com.gj.music;

public abstract class ProtoSwitchMapHolder {
}
