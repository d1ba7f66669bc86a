/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.gj.music;

public abstract class MessageBase {
}
