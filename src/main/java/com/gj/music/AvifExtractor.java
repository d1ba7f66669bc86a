/*
 * Recognizes AVIF input by peeking at its first header fields without consuming them, then hands
 * reading, seeking and output wiring to one ImageSampleReader built for the "image/avif" type. The
 * extractor keeps no parsing state of its own beyond a four-byte scratch buffer used by the sniff
 * check. sniff skips the leading size field and then compares the next two four-byte fields with
 * fixed values. Sample formats and forking come from ExtractorDefaults.
 */
package com.gj.music;

import java.io.IOException;
import java.util.List;

/** Extracts data from the AVIF container format. */
public final class AvifExtractor implements Extractor2 {

  public final ParsableByteArray scratch;
  public final ImageSampleReader reader;

  /** Creates an instance. */
  public AvifExtractor() {
    scratch = new ParsableByteArray(4);
    reader = new ImageSampleReader(-1, -1, "image/avif");
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // Skip size box.
    input.advancePeekPosition(4);

    // Check file type box: 'ftyp' followed by the 'avif' brand.
    return peekFourCcMatches(input, 1718909296)
        && peekFourCcMatches(input, 1635150182);
  }

  @Override
  public List getSampleFormats() {
    return ExtractorDefaults.getSampleFormats(this);
  }

  @Override
  public Extractor2 fork() {
    return ExtractorDefaults.fork(this);
  }

  @Override
  public void setOutput(ExtractorOutput output) {
    reader.setOutput(output);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    return reader.read(input, seekPosition);
  }

  @Override
  public void seek(long position, long timeUs) {
    reader.seek(position, timeUs);
  }

  @Override
  public void release() {
    // Do nothing.
  }

  /**
   * The scratch buffer is reset to four bytes before each peek so the one buffer can be reused for
   * every field sniff checks.
   */
  public final boolean peekFourCcMatches(ExtractorInput extractorInput, int targetFourCc)
      throws IOException {
    scratch.reset(4);
    extractorInput.peekFully(scratch.getData(), 0, 4);
    return scratch.readInt() == targetFourCc;
  }
}
