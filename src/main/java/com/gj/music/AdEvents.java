/*
 * An empty interface that holds an empty nested Listener type.
 */
package com.gj.music;

public interface AdEvents {
    public interface Listener {
    }
}
