package com.gj.music;

import java.io.Closeable;
import java.io.IOException;

public interface ByteSource extends Closeable {

    /**
     * Reads at most maxBytes into the sink and returns a count.
     */
    long read(BufferSink sink, long maxBytes);

    Timeout timeout();

    @Override
    void close() throws IOException;
}
