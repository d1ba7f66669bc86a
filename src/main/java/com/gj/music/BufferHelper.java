/*
 * Static helpers that pass mark, reset, limit and position calls straight to a java.nio Buffer,
 * adding no checks or behavior of their own.
 */
package com.gj.music;

import java.nio.Buffer;

public abstract class BufferHelper { 
    public static void markBuffer(Buffer buffer) {
        buffer.mark();
    }
    public static void resetBuffer(Buffer buffer) {
        buffer.reset();
    }
    public static void setBufferLimit(Buffer buffer, int limit) {
        buffer.limit(limit);
    }
    public static void setBufferPosition(Buffer buffer, int position) {
        buffer.position(position);
    }

}
