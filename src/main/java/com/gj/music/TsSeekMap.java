/*
 * Supplies timestamp search for seeking by reading clock references from pack headers. The map is
 * built with an empty seek table and a TimestampSearcher. Each search step peeks up to 20000 bytes
 * from the input's current position into a reused buffer and scans them. searchForTimestamp
 * converts each clock reference through the TimestampAdjuster and compares it with the target.
 * skipPesHeaders moves past the rest of each pack so the scan resumes at the next start code.
 */
package com.gj.music;

import java.io.IOException;

public final class TsSeekMap extends SeekMap {

    public static final class TimestampSearcher implements SeekMap.TimestampSeeker {

        public final TimestampAdjuster timestampAdjuster;
        public final ParsableByteArray packetBuffer;

        /**
         * Advances past nine fixed bytes, a variable run of bytes and any packets that follow.
         * Whenever the data runs short, it jumps to the buffer limit, which ends the caller's
         * scan.
         */
        public static void skipPesHeaders(ParsableByteArray parsableByteArray) {
            int limit = parsableByteArray.getLimit();
            if (parsableByteArray.bytesLeft() < 10) {
                parsableByteArray.setPosition(limit);
                return;
            }
            parsableByteArray.skipBytes(9);
            // The low three bits give how many more bytes to skip. For example, a byte of 0xFA
            // means 2.
            int unsignedByte = parsableByteArray.readUnsignedByte() & 7;
            if (parsableByteArray.bytesLeft() < unsignedByte) {
                parsableByteArray.setPosition(limit);
                return;
            }
            parsableByteArray.skipBytes(unsignedByte);
            if (parsableByteArray.bytesLeft() < 4) {
                parsableByteArray.setPosition(limit);
                return;
            }
            // After start code 443 comes a 16-bit length, and that many bytes are skipped as well.
            if (TsSeekMap.readStartCode(parsableByteArray.getData(), parsableByteArray.getPosition()) == 443) {
                parsableByteArray.skipBytes(4);
                int unsignedShort = parsableByteArray.readUnsignedShort();
                if (parsableByteArray.bytesLeft() < unsignedShort) {
                    parsableByteArray.setPosition(limit);
                    return;
                }
                parsableByteArray.skipBytes(unsignedShort);
            }
            // Skip PES packets until the next pack header or a non-PES start code
            while (parsableByteArray.bytesLeft() >= 4) {
                int startCode = TsSeekMap.readStartCode(parsableByteArray.getData(), parsableByteArray.getPosition());
                // Stops at start code 442 or 441, or at any four bytes whose top 24 bits are not
                // 0x000001.
                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                    break;
                }
                parsableByteArray.skipBytes(4);
                if (parsableByteArray.bytesLeft() < 2) {
                    parsableByteArray.setPosition(limit);
                    return;
                }
                int pesLength = parsableByteArray.readUnsignedShort();
                // The jump is clamped to the limit, so a length that runs past the buffer ends the
                // loop instead of overrunning it.
                parsableByteArray.setPosition(Math.min(parsableByteArray.getLimit(), parsableByteArray.getPosition() + pesLength));
            }
        }

        @Override
        public SeekMap.SeekResult searchForSeekPoint(ExtractorInput extractorInput, long j) throws IOException {
            long position = extractorInput.getPosition();
            // The window is at most 20000 bytes and never more than what remains. For example,
            // 5000 bytes left means 5000 bytes are peeked.
            int iMin = (int) Math.min(20000L, extractorInput.getLength() - position);
            this.packetBuffer.reset(iMin);
            extractorInput.peekFully(this.packetBuffer.getData(), 0, iMin);
            return searchForTimestamp(this.packetBuffer, j, position);
        }

        @Override
        public void onSeekFinished() {
            // Points the buffer at an empty array between seeks, so it does not keep the peeked
            // data.
            this.packetBuffer.reset(Util.EMPTY_BYTE_ARRAY);
        }

        public TimestampSearcher(TimestampAdjuster timestampAdjuster) {
            this.timestampAdjuster = timestampAdjuster;
            this.packetBuffer = new ParsableByteArray();
        }

        // Scans the pack headers in the buffer for the clock reference nearest to the target time
        public final SeekMap.SeekResult searchForTimestamp(ParsableByteArray parsableByteArray, long j, long j2) {
            // This value is the unset marker for j3 and is also compared against
            // readScrTimestamp's result.
            long j3 = -9223372036854775807L;
            // limit is the offset after the last pack that was skipped. i is the offset just after
            // the last recorded clock reference.
            int limit = -1;
            int i = -1;
            while (parsableByteArray.bytesLeft() >= 4) {
                if (TsSeekMap.readStartCode(parsableByteArray.getData(), parsableByteArray.getPosition()) != 442) {
                    parsableByteArray.skipBytes(1);
                } else {
                    parsableByteArray.skipBytes(4);
                    long scrTimestamp = PesReader.readScrTimestamp(parsableByteArray);
                    if (scrTimestamp != -9223372036854775807L) {
                        long jAdjustTimestamp = this.timestampAdjuster.adjustTimestamp(scrTimestamp);
                        // The first time past the target gives targetFound with that time and the
                        // window start if nothing was recorded before it. Otherwise it gives a
                        // seek position at the last recorded offset i.
                        if (jAdjustTimestamp > j) {
                            return j3 == -9223372036854775807L ? SeekMap.SeekResult.targetFound(jAdjustTimestamp, j2) : SeekMap.SeekResult.seekPosition(j2 + i);
                        }
                        // A time within 100000 below the target ends the search at the current
                        // offset. For example, with a target of 1000000, a time of 950000 stops
                        // here, while 850000 is recorded and the scan goes on.
                        if (100000 + jAdjustTimestamp > j) {
                            return SeekMap.SeekResult.seekPosition(j2 + parsableByteArray.getPosition());
                        }
                        i = parsableByteArray.getPosition();
                        j3 = jAdjustTimestamp;
                    }
                    skipPesHeaders(parsableByteArray);
                    limit = parsableByteArray.getPosition();
                }
            }
            // At the end of the buffer, a recorded time gives previousFound with the offset after
            // the last pack. If no readable time was seen, the result is NO_TIMESTAMP.
            return j3 != -9223372036854775807L ? SeekMap.SeekResult.previousFound(j3, j2 + limit) : SeekMap.SeekResult.NO_TIMESTAMP;
        }
    }

    public static int readBigEndianInt(byte[] bArr, int i) {
        // Builds a big-endian int from the four bytes at i. For example, bytes 12 34 56 78 give
        // 0x12345678.
        return ((bArr[i + 3] & 255) << 0) | ((bArr[i] & 255) << 24) | ((bArr[i + 1] & 255) << 16) | ((bArr[i + 2] & 255) << 8);
    }

    public static int readStartCode(byte[] bArr, int i) {
        return readBigEndianInt(bArr, i);
    }

    /**
     * The searcher is built around the given TimestampAdjuster.
     */
    public TsSeekMap(TimestampAdjuster timestampAdjuster, long j, long j2) {
        super(new SeekMap.SeekTable(), new TimestampSearcher(timestampAdjuster), j, 0L, j + 1, 0L, j2, 188L, 1000);
    }
}
