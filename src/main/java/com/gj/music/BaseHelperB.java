/*
 * Empty abstract base with no members; only subclasses can be instantiated.
 */
package com.gj.music;

public abstract class BaseHelperB {

}
