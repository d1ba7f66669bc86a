/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.gj.music;

public  abstract class AbstractBase3  {
}
