/*
 * Parses the fixed 27-byte header and the segment table of an Ogg page into public fields, reusing
 * one scratch buffer and one segment array for every page. skipToPage or skipToPageLimit first
 * moves the input to the next "OggS" capture pattern. readPageHeader then peeks the header and
 * fills the fields, with payloadSize as the sum of the segment sizes. Because readPageHeader only
 * peeks, the read position stays at the page start, and headerSize tells how many bytes the header
 * spans.
 */
package com.gj.music;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class OggPageHeader {
    public int headerType;
    public long granulePosition;
    public long serialNumber;
    public long sequenceNumber;
    public long checksum;

    /**
     * 255 is the largest value the one-byte segment count can hold, so every segment table fits.
     */
    public final int[] segmentSizes = new int[255];
    public int segmentCount;
    public int headerSize;
    public int revision;
    public int payloadSize;
    /**
     * Sized for the longest segment table of 255 entries and reused for the 27-byte fixed header.
     */
    public final ParsableByteArray scratch = new ParsableByteArray(255);

    public OggPageHeader() {
    }

    public void reset() {
        revision = 0;
        headerType = 0;
        granulePosition = 0;
        serialNumber = 0;
        sequenceNumber = 0;
        checksum = 0;
        segmentCount = 0;
        headerSize = 0;
        payloadSize = 0;
    }

    public boolean skipToPageLimit(ExtractorInput input, long limit) throws java.io.IOException {
        // The search peeks ahead and then resets the peek position, so it needs peek and read
        // positions equal on entry.
        Assertions.checkArgument(input.getPosition() == input.getPeekPosition());

        scratch.setLimit(4);

        // A limit of -1 means no bound; otherwise the search stops when fewer than 4 bytes remain.
        // For example, with limit 100 and position 96, 100 < 100 is false, so the loop ends.
        while ((limit == -1 || input.getPosition() + 4 < limit)
                && (ExtractorUtil.peekFullyOrEof(
                input, scratch.getData(), 0, 4, true))) {
            scratch.setPosition(0);
            // "OggS" capture pattern
            if (scratch.readUnsignedInt() == 0x4f676753) {
                input.resetPeekPosition();
                return true;
            }
            // On no match, advance one byte and retry, so a pattern starting at any offset is
            // found.
            input.skipFully(1);
        }

        // When no page is found, the rest of the input is skipped byte by byte, leaving the
        // position at limit or at end of input.
        while ((limit == -1 || input.getPosition() < limit) && input.skip(1) != -1) {
            // Do nothing.
        }

        return false;
    }

    public boolean skipToPage(ExtractorInput input) throws java.io.IOException {
        return skipToPageLimit(input, -1);
    }

    public boolean readPageHeader(ExtractorInput input, boolean quiet)
            throws java.io.IOException {
        // The object is reused and payloadSize is built up with +=, so the previous page's values
        // must be cleared first.
        reset();

        // Fixed part of the page header is 27 bytes.
        scratch.reset(27);
        // A page must open with the capture pattern; a short read or any other first word returns
        // false.
        if (!ExtractorUtil.peekFullyOrEof(
                input, scratch.getData(), 0, 27, quiet)
                || scratch.readUnsignedInt() != 0x4f676753) {
            return false;
        }

        // Read and check version number.
        revision = scratch.readUnsignedByte();
        // Only revision 0 is accepted; quiet decides between returning false and throwing
        // ParserException.
        if (revision != 0) {
            if (quiet) {
                return false;
            } else {
                throw ParserException.createForUnsupportedContainerFeature("unsupported bit stream revision");
            }
        }

        headerType = scratch.readUnsignedByte();
        // The remaining fields are little-endian, unlike the big-endian capture pattern read
        // above.
        granulePosition = scratch.readLittleEndianLong();
        serialNumber = scratch.readLittleEndianUnsignedInt();
        sequenceNumber = scratch.readLittleEndianUnsignedInt();
        checksum = scratch.readLittleEndianUnsignedInt();
        segmentCount = scratch.readUnsignedByte();
        // For example, a page with 3 segments has a header of 27 + 3 = 30 bytes.
        headerSize = 27 + segmentCount;

        // Read the segment table.
        scratch.reset(segmentCount);
        if (!ExtractorUtil.peekFullyOrEof(
                input, scratch.getData(), 0, segmentCount, quiet)) {
            return false;
        }

        for (int i = 0; i < segmentCount; i++) {
            segmentSizes[i] = scratch.readUnsignedByte();
            // For example, segment sizes 255, 255 and 10 give a payloadSize of 520.
            payloadSize += segmentSizes[i];
        }

        return true;
    }
}
