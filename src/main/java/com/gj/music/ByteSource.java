/*
 * Defines a closeable byte source that reads into an okio Buffer under a Timeout.
 */
package com.gj.music;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public interface ByteSource extends Closeable {

    long read(Buffer sink, long maxBytes);

    Timeout timeout();

    @Override
    void close() throws IOException;
}
