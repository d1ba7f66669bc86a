package com.gj.music;

import java.io.IOException;

/**
 * Declares three parser calls: init with an output, reset, and read taking input.
 */
public interface StreamParser {

    void init(ParserOutput extractorOutput);

    void reset();

    boolean read(ParserInput input) throws IOException;
}
