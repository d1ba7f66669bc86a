/*
 * Reads a whole subtitle input into memory, parses it with the given decoder, and writes each cue
 * group as one key-frame sample on a single text track. A state value orders the calls. setOutput
 * must come first, and read returns 0 until the input is fully buffered and parsed. seek either
 * restarts buffering or, after parsing, replays the stored samples from the seek time once the
 * input is drained. Parsed samples are kept sorted by start time, with a matching array of times.
 * release resets the decoder and blocks further reads and seeks.
 */
package com.gj.music;

import com.google.common.primitives.Ints;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Extracts subtitle samples from a text input. */
public class SubtitleExtractor implements  Extractor2 {


  /**
   * Buffer size to start with when the length is unknown, and the step by which a full buffer
   * grows.
   */
  private static final int READ_CHUNK_SIZE = 1024;
  private static final int STATE_CREATED = 0;
  private static final int STATE_INITIALIZED = 1;
  private static final int STATE_READ = 2;

  private static final int STATE_PREPARED = 3;
  private static final int STATE_EXTRACTED = 4;

  private static final int STATE_RELEASED = 5;

  private static final long TIME_UNSET = -9223372036854775807L;

  public final SubtitleDecoder subtitleParser;
  public final CueBuilder cueBuilder;

  /**
   * Kept after parsing, so a later seek can replay samples without parsing again.
   */
  public final List subtitleSamples;
  public final ParsableByteArray scratch;
  public final Format format;

  /**
   * Start times matching subtitleSamples index by index after sorting.
   */
  public long[] sampleTimesUs;
  public byte[] sampleData;
  public int bytesRead;

  public int state;
  /**
   * TIME_UNSET means no seek has happened and every cue is written.
   */
  public long seekTimeUs;

  public TrackOutput trackOutput;

  public SubtitleExtractor(SubtitleDecoder subtitleParser, Format format) {
    this.subtitleParser = subtitleParser;
    cueBuilder = new CueBuilder();
    sampleData = Util.EMPTY_BYTE_ARRAY;
    scratch = new ParsableByteArray();
    // The output format carries the cues mime type and keeps the original sample mime type in
    // codecs.
    this.format =
        format
            .buildUpon()
            .setSampleMimeType("application/x-media3-cues")
            .setCodecs(format.sampleMimeType)
            .setCueReplacementBehavior(subtitleParser.getCueReplacementBehavior())
            .build();
    subtitleSamples = new ArrayList<>();
    state = STATE_CREATED;
    sampleTimesUs = Util.EMPTY_LONG_ARRAY;
    seekTimeUs = TIME_UNSET;
  }

  // Extractor implementation.

  @Override
  public boolean sniff(ExtractorInput input) {
    return true;
  }

  @Override
  public List getSniffFailureDetails() {
    return ExtractorDefaults.getSniffFailureDetails(this);
  }

  @Override
  public Extractor2 getUnderlyingImplementation() {
    return ExtractorDefaults.getUnderlyingImplementation(this);
  }

  @Override
  public void setOutput(ExtractorOutput output) {
    Assertions.checkState(state == STATE_CREATED);
    // Track type 3 is text.
    trackOutput = output.track(/* trackId= */ 0, 3);
    trackOutput.format(format);
    output.endTracks();
    // The seek map has a single entry, time 0 at position 0.
    output.seekMap(new SeekMap3(new long[] {0}, new long[] {0}, TIME_UNSET));

    state = STATE_INITIALIZED;
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    Assertions.checkState(state != STATE_CREATED && state != STATE_RELEASED);
    if (state == STATE_INITIALIZED) {
      // A length of -1 means the input length is unknown.
      int lengthInt =
          input.getLength() != -1L
              ? Ints.checkedCast(input.getLength())
              : READ_CHUNK_SIZE;
      // A larger buffer left over from a restart is reused.
      if (lengthInt > sampleData.length) {
        sampleData = new byte[lengthInt];
      }
      bytesRead = 0;
      state = STATE_READ;
    }
    if (state == STATE_READ && readInput(input)) {
      parseSubtitles();
      state = STATE_EXTRACTED;
    }
    // STATE_PREPARED is reached only through a seek after extraction; stored cues are written
    // again once the input reports its end.
    if (state == STATE_PREPARED && isEndOfInput(input)) {
      outputCues();
      state = STATE_EXTRACTED;
    }
    // -1 signals the end of input, 0 asks for another read.
    return state == STATE_EXTRACTED ? -1 : 0;
  }

  @Override
  public void seek(long position, long timeUs) {
    Assertions.checkState(
        state != STATE_CREATED && state != STATE_RELEASED);
    seekTimeUs = timeUs;
    // A seek in the middle of buffering drops the bytes read so far, and reading starts again.
    if (state == STATE_READ) {
      state = STATE_INITIALIZED;
    }
    if (state == STATE_EXTRACTED) {
      // After extraction a seek only rewinds the state; no parsing happens again.
      state = STATE_PREPARED;
    }
  }

  @Override
  public void release() {
    // A second release does nothing, so the decoder is reset only once.
    if (state == STATE_RELEASED) {
      return;
    }
    subtitleParser.reset();
    state = STATE_RELEASED;
  }

  // Internal logic.

  public final boolean readInput(ExtractorInput input) throws IOException {
    if (sampleData.length == bytesRead) {
      // With an unknown length, the buffer grows from 1024 to 2048 bytes after the first 1024 are
      // read, and so on.
      sampleData = Arrays.copyOf(sampleData, sampleData.length + READ_CHUNK_SIZE);
    }

    int bytesToRead = sampleData.length - bytesRead;
    int bytesRead = input.read(sampleData, this.bytesRead, bytesToRead);
    if (bytesRead != -1) {
      this.bytesRead += bytesRead;
    }

    long inputLength = input.getLength();
    // Reading is done when a known length has been fully read or when the input returns -1.
    return (inputLength != -1L && this.bytesRead == inputLength)
        || bytesRead == -1;
  }

  public final boolean isEndOfInput(ExtractorInput input) throws IOException {
    // Skips up to the known length or 1024 bytes and reports the end only when the skip returns
    // -1, so repeated reads drain the input.
    return input.skip(
            input.getLength() != -1L
                ? Ints.checkedCast(input.getLength())
                : READ_CHUNK_SIZE)
        == -1;
  }

  public final void parseSubtitles() throws ParserException {
    try {
      SubtitleDecoder.OutputOptions options =
          seekTimeUs != TIME_UNSET
              ? SubtitleDecoder.OutputOptions.onlyCuesAfter(seekTimeUs)
              : SubtitleDecoder.OutputOptions.allCues();
      subtitleParser.parse(sampleData, 0, bytesRead, options, item -> addSample((TimedItems) item));
      // Sorting by start time lets the times array below be searched in order.
      Collections.sort(subtitleSamples);
      sampleTimesUs = new long[subtitleSamples.size()];
      for (int i = 0; i < subtitleSamples.size(); i++) {
        sampleTimesUs[i] = ((Sample) subtitleSamples.get(i)).timeUs;
      }
      // The raw bytes are dropped once parsed; only the encoded samples are kept.
      sampleData = Util.EMPTY_BYTE_ARRAY;
    } catch (RuntimeException e) {
      // Runtime errors from the decoder surface as a malformed-container ParserException.
      throw ParserException.createForMalformedContainer("SubtitleParser failed.", e);
    }
  }

  public final void addSample(TimedItems timedItems) {
    long timeUs = timedItems.startUs;
    byte[] serializedCues =
        cueBuilder.encode(timedItems.items, timedItems.durationUs);
    Sample sample = new Sample(timeUs, serializedCues);
    subtitleSamples.add(sample);

    // Every sample is stored, but during the first parse only those at or after the seek time are
    // written out.
    if (seekTimeUs == TIME_UNSET || timedItems.startUs >= seekTimeUs) {
      outputSample(sample);
    }
  }

  public final void outputCues() {
    // With no seek, output starts at the first sample; otherwise a floor search over the sorted
    // times with the seek time picks the start index, and every sample from there to the end is
    // written again.
    int samplesLeft =
        seekTimeUs == TIME_UNSET
            ? 0
            : Util.binarySearchFloor(
                sampleTimesUs, /* value= */ seekTimeUs, /* inclusive= */ true, /* stayInBounds= */ true);
    for (int i = samplesLeft; i < subtitleSamples.size(); i++) {
      outputSample((Sample) subtitleSamples.get(i));
    }
  }

  public final void outputSample(Sample sample) {
    Assertions.checkStateNotNull(trackOutput);
    int size = sample.data.length;
    // The scratch array wraps the encoded cues so the track output can read them.
    scratch.reset(sample.data);
    trackOutput.sampleData(scratch, size);
    // Flag 1 marks a key frame.
    trackOutput.sampleMetadata(sample.timeUs, 1, size, 0, null);
  }

  /**
   * An encoded cue group and its start time, ordered by that time.
   */
  public static class Sample implements Comparable {

    public final long timeUs;
    public final byte[] data;

    public Sample(long timeUs, byte[] data) {
      this.timeUs = timeUs;
      this.data = data;
    }

    public int compareTo(Sample other) {
      // Equal times compare as 0, and Collections.sort is stable, so samples with the same time
      // keep their parse order.
      return Long.compare(timeUs, other.timeUs);
    }
    @Override
    public int compareTo(Object o) {
      // The raw Comparable form casts its argument, so comparing with anything other than a Sample
      // throws ClassCastException.
      return compareTo((Sample) o);
    }
  }
}
