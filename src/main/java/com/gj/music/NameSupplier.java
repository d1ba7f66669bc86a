/*
 * Single-method interface for any object that reports a name string.
 */
package com.gj.music;

public interface NameSupplier {
    String getName();
}
