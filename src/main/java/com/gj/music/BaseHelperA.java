/*
 * Empty abstract base; only its subclasses can be created, through the no-argument constructor.
 */
package com.gj.music;

public abstract class BaseHelperA {

    public BaseHelperA() {
    }

}
