/*
 * TimestampSearcher finds frames by scanning forward byte by byte with
 * FrameReader.checkFrameHeader, reading each frame's sample number into one reused holder. It then
 * decides whether the target lies between two consecutive frames, after them or before them.
 * FlvSeeker passes the searcher, together with values drawn from StreamMetadata, to SeekMap4.
 */
package com.gj.music;

import java.io.IOException;

public final class FlvSeeker extends SeekMap4 {
    /**
     * Sets both the smallest step between frame searches and the end margin: searchPosition stops
     * this many bytes before the input length.
     */
    private static final int FLV_TAG_HEADER_SIZE = 6;

    /**
     * Creates a new instance.
     */
    public FlvSeeker(StreamMetadata metadata, int audioCodecFlag, long firstFramePosition, long inputLength) {
        // The last argument is minFrameSize, raised to at least FLV_TAG_HEADER_SIZE;
        // searchForTimestamp uses the same value as its advance between its two frame lookups.
        super(metadata::getSampleNumber, new TimestampSearcher(metadata, audioCodecFlag), metadata.getDurationUs(), 0L, metadata.totalSamples,
                firstFramePosition, inputLength, metadata.getApproxBytesPerFrame(),
                Math.max(FLV_TAG_HEADER_SIZE, metadata.minFrameSize));
    }

    public static final class TimestampSearcher implements SeekMap4.TimestampSeeker {

        public final StreamMetadata metadata;
        public final int audioCodecFlag;
        /**
         * checkFrameHeader fills this holder, and each searchPosition call overwrites it, so only
         * the latest sample number is kept.
         */
        public final FrameReader.SampleNumberHolder result;

        public TimestampSearcher(StreamMetadata metadata, int audioCodecFlag) {
            this.metadata = metadata;
            this.audioCodecFlag = audioCodecFlag;
            this.result = new FrameReader.SampleNumberHolder();
        }

        @Override
        public SeekMap4.SeekResult searchForTimestamp(ExtractorInput input, long targetTimestamp)
                throws IOException {
            // The values compared with targetTimestamp are the sample numbers returned by
            // searchPosition. The ...Start locals hold sample numbers, and the ...End locals hold
            // the peek position after each search.
            long inputPosition = input.getPosition();
            long currentFrameStart = searchPosition(input);
            long currentFrameEnd = input.getPeekPosition();
            // Skipping at least one minimum frame keeps the second search from matching the frame
            // just found.
            input.advancePeekPosition(Math.max(FLV_TAG_HEADER_SIZE, metadata.minFrameSize));
            long nextFrameStart = searchPosition(input);
            long nextFrameEnd = input.getPeekPosition();

            // Example with current sample 100 and next sample 120: target 110 lies between them
            // and the result is currentFrameEnd. Target 130 gives underestimated with 120 and its
            // end position. Target 90 gives overestimated with 100 and the position where this
            // call began.
            if (currentFrameStart <= targetTimestamp && nextFrameStart > targetTimestamp) {
                return SeekMap4.SeekResult.targetFoundResult(currentFrameEnd);
            } else if (nextFrameStart <= targetTimestamp) {
                return SeekMap4.SeekResult.underestimatedResult(nextFrameStart, nextFrameEnd);
            } else {
                return SeekMap4.SeekResult.overestimatedResult(currentFrameStart, inputPosition);
            }
        }

        @Override
        public void onSeekFinished() {
            SeekMap4.TimestampSeeker.super.onSeekFinished();
        }

        public final long searchPosition(ExtractorInput input) throws IOException {
            // Moves forward one byte at a time until a header check passes or the peek position
            // comes within FLV_TAG_HEADER_SIZE bytes of the end; the check runs only while short
            // of that margin.
            while (input.getPeekPosition() < input.getLength() - FLV_TAG_HEADER_SIZE
                    && !FrameReader.checkFrameHeader(
                            input, metadata, audioCodecFlag, result)) {
                input.advancePeekPosition(1);
            }
            // At the margin, the peek position is pushed to the input length and totalSamples is
            // returned as the sample number.
            if (input.getPeekPosition() >= input.getLength() - FLV_TAG_HEADER_SIZE) {
                // We've reached the end of the file without finding a matching frame.
                input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
                return metadata.totalSamples;
            }
            return result.sampleNumber;
        }
    }

}
