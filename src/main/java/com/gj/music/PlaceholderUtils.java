/*
 * Offers one static method, noop, whose body does nothing.
 */
package com.gj.music;

public abstract class PlaceholderUtils {

    public static void noop() {
    }
}
