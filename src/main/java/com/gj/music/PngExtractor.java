/*
 * Extracts PNG images by forwarding sniffing, output wiring, reading and seeking to one
 * ImageSampleReader. Details and the underlying extractor come from ExtractorDefaults, and release
 * does nothing.
 */
package com.gj.music;

import java.io.IOException;
import java.util.List;

/**
 * Extracts data from the PNG container format.
 */
public final class PngExtractor implements Extractor2 {
  /**
   * Owns all parsing state; created once per extractor and never replaced.
   */
  public final ImageSampleReader delegate;

  public PngExtractor() {
    // The three arguments go to the reader unchanged; the reader alone defines what they mean.
    delegate = new ImageSampleReader(35152, 2, "image/png");
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    return delegate.sniff(input);
  }

  @Override
  public List getDetails() {
    return ExtractorDefaults.getDetails(this);
  }

  @Override
  public Extractor2 getUnderlyingExtractor() {
    return ExtractorDefaults.getUnderlyingExtractor(this);
  }

  @Override
  public void setOutput(ExtractorOutput output) {
    delegate.setOutput(output);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    return delegate.read(input, seekPosition);
  }

  @Override
  public void seek(long position, long timeUs) {
    delegate.seek(position, timeUs);
  }

  @Override
  public void release() {
    // Do nothing.
  }
}
