/*
 * Receives chunks of parsed packet data as ParsableByteArray, with hooks for output and track-id
 * setup, seeking, and packet start and end; consume may throw ParserException.
 */
package com.gj.music;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;

public interface SampleConsumer {

  void consume(ParsableByteArray data) throws ParserException;

  void seek();

  void init(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator);

  void packetFinished(boolean isEndOfInput);

  void packetStarted(long pesTimeUs, int flags);
}
