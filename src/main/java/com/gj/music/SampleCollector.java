package com.gj.music;

import com.google.common.collect.ImmutableList;

import j$.util.Objects;

/**
 * Collects the cues emitted by a {@link CueParser} into a {@link CueSource}.
 */

public abstract class SampleCollector {

	/**
	 * Does nothing.
	 */
	public static void prepare(CueParser decoder) {

	}

	/**
	 * Parses the given range of bytes and returns the emitted cues backed by an immutable list.
	 */
	public static CueSource collectSamples(CueParser decoder, byte[] bytes, int offset, int length) {
		
		ImmutableList.Builder builder = ImmutableList.builder();

		// Parsing always uses the default options; no caller-supplied options are accepted.
		final CueParser.Options options = CueParser.Options.defaults();
		Objects.requireNonNull(builder);
		// Each cue batch is appended in the order the parser emits it.
		decoder.parse(bytes, offset, length, options, cues -> builder.add(cues));
		
		// Built after parse returns, so only cues emitted during the parse call are included.
		return new ListCueSource(builder.build());
	}

}
