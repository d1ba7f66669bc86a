/*
 * Empty abstract base class with no members or behavior.
 */
package com.gj.music;

public abstract class StubBaseZero {

}
