/*
 * Declares an abstract class with no members, usable only as a base type.
 */
package com.gj.music;

public abstract class BaseEmpty {
}
