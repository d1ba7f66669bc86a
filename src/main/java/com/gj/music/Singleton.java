/*
 * Holds a shared instance in INSTANCE, created when the class initializes.
 */
package com.gj.music;

public final class Singleton {
    public static final Singleton INSTANCE = new Singleton();
}
