/*
 * Empty abstract class with no members, usable only as a supertype.
 */
package com.gj.music;

public abstract class  BaseSpec {
}
