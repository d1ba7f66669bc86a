package com.gj.music;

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
