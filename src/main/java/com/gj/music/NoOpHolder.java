/*
 * Final class with no members, so it cannot be subclassed.
 */
package com.gj.music;

public final class NoOpHolder {
}
