package com.gj.music;

/**
 * Declares callbacks only; the order of calls is set by callers.
 */
public interface SampleConsumer {

  void consume(ParsableByteArray data) throws ParserException;

  void seek();

  void init(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator);

  void packetFinished(boolean isEndOfInput);

  void packetStarted(long pesTimeUs, int flags);
}
