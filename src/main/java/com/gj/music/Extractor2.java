/*
 * Declares a media-extractor contract over ExoPlayer types: sniff tests an ExtractorInput, and
 * read pulls from it with a PositionHolder for seeks. Alongside these it offers setOutput, seek,
 * fork, release and access to track outputs.
 */
package com.gj.music;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import java.io.IOException;
import java.util.List;

public interface Extractor2 {
    
    /**
     * Returns whether this extractor can handle the given input.
     */
    boolean sniff(ExtractorInput input) throws IOException;
    
    List getTrackOutputs();
    
    Extractor2 fork();
    
    void setOutput(ExtractorOutput output);
    
    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;
    
    void release();
    
    void seek(long position, long timeUs);
}
