/*
 * Provides one static method whose empty body does nothing when called.
 */
package com.gj.music;

public abstract class NoOpHelper {
    public static void noOp() {
    }
}
