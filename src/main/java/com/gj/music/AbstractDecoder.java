/*
 * Empty abstract class with no members, fields or methods of its own.
 */
package com.gj.music;

public abstract class AbstractDecoder {
}
