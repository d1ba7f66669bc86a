package com.gj.music;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import java.io.IOException;

/**
 * Implementations are driven through startSeek, createSeekMap and read; read may throw
 * IOException.
 */
public interface SeekingExtractor {

    /** Called to notify the extractor that a seek is required. */
    void startSeek(long updateDiff);

    /** Returns the {@link SeekMap} the extractor was prepared with. */
    SeekMap createSeekMap();

    /**
     * Reads from the given input.
     *
     * @throws IOException If an error occurs reading from the input.
     */
    long read(ExtractorInput input) throws IOException;
}
