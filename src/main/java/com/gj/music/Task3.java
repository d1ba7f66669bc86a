/*
 * A single-method interface whose run takes no arguments and returns nothing.
 */
package com.gj.music;

public interface  Task3 {

    public void run();
}
