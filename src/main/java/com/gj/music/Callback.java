/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.gj.music;

public interface Callback {
}
