/*
 * Declares a pool that hands out objects and takes them back, with release returning a boolean.
 */
package com.gj.music;

public interface ObjectPool {
    Object acquire();

    boolean release(Object obj);
}
