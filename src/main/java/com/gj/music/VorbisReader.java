/*
 * Reads Ogg Vorbis streams. Three header packets are collected one per decodeNextPacket call
 * through parseSetupPacket: the identification header, a header carrying comments, and the modes.
 * Once all three are read, an audio/vorbis Format is published. For each audio packet,
 * getPacketDuration derives a sample count from the current and previous block sizes and writes it
 * into the packet as a 4-byte granule. onSeek and onFlush reset the block history, and a
 * start-of-stream flush also drops the headers.
 */
package com.gj.music;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;

public final class VorbisReader extends StreamReader {
    public VorbisSetup setup;

    public int previousBlockSize;
    public boolean hasPreviousBlock;
    public VorbisUtil.VorbisIdHeader identHeader;
    public VorbisUtil.VorbisSetupHeader setupHeader;

    public static void writeGranulePosition(ParsableByteArray oggPacket, long granulePosition) {
        if (oggPacket.bytesLeft() < oggPacket.getPosition() + 4) {
            oggPacket.setData(Arrays.copyOf(oggPacket.getData(), oggPacket.getPosition() + 4));
        } else {
            oggPacket.setPosition(oggPacket.getPosition() + 4);
        }
        byte[] data = oggPacket.getData();
        // The low 32 bits of granulePosition are stored little-endian in the four bytes before the
        // current position. For example, 0x1234 is written as 0x34, 0x12, 0x00, 0x00.
        data[oggPacket.getPosition() - 4] = (byte) (granulePosition & 255);
        data[oggPacket.getPosition() - 3] = (byte) ((granulePosition >>> 8) & 255);
        data[oggPacket.getPosition() - 2] = (byte) ((granulePosition >>> 16) & 255);
        data[oggPacket.getPosition() - 1] = (byte) ((granulePosition >>> 24) & 255);
    }

    public static int getBlockSize(byte firstByteOfPacket, VorbisSetup vorbisSetup2) {
        // Bit 0 is skipped and the next modeBits bits give the mode index. For example, first byte
        // 0b110 with modeBits 2 gives (6>>1)&3 = 3. That mode's blockFlag picks blockSize1 when
        // true and blockSize0 when false.
        int modeIndex = extractBits(firstByteOfPacket, vorbisSetup2.modeBits, 1);
        return !vorbisSetup2.modes[modeIndex].blockFlag ? vorbisSetup2.identHeader.blockSize0 : vorbisSetup2.identHeader.blockSize1;
    }

    public static int extractBits(byte value, int length, int start) {
        // The mask 255>>>(8-length) keeps the lowest length bits and also strips the sign
        // extension from the byte shift. A length of 0 gives mask 0, so the index is always 0.
        return (value >> start) & (255 >>> (8 - length));
    }

    public static final class VorbisSetup {
        public final VorbisUtil.VorbisIdHeader identHeader;
        public final VorbisUtil.VorbisSetupHeader setupHeader;
        public final byte[] setupHeaderBytes;
        public final VorbisUtil.VorbisMode[] modes;
        public final int modeBits;

        public VorbisSetup(VorbisUtil.VorbisIdHeader vorbisIdHeader, VorbisUtil.VorbisSetupHeader vorbisSetupHeader, byte[] setupHeaderBytes, VorbisUtil.VorbisMode[] modes, int modeBits) {
            this.identHeader = vorbisIdHeader;
            this.setupHeader = vorbisSetupHeader;
            this.setupHeaderBytes = setupHeaderBytes;
            this.modes = modes;
            this.modeBits = modeBits;
        }
    }

    public static boolean isVorbisHeader(ParsableByteArray headerData) {
        try {
            return VorbisUtil.verifyVorbisHeader(1, headerData, true);
        } catch (ParserException e) {
            return false;
        }
    }

    @Override
    public void onSeek(long currentGranule) {
        super.onSeek(currentGranule);
        // After a seek to granule 0, the next audio packet yields no samples. Otherwise a previous
        // block of size blockSize0 is assumed, or size 0 if no identification header has been read
        // yet.
        this.hasPreviousBlock = currentGranule != 0;
        VorbisUtil.VorbisIdHeader vorbisIdHeader = this.identHeader;
        this.previousBlockSize = vorbisIdHeader != null ? vorbisIdHeader.blockSize0 : 0;
    }

    @Override
    public boolean decodeNextPacket(ParsableByteArray packet, long timeUs, StreamReader.SetupData setupData) throws ParserException {
        // Once setup exists, every packet is audio: the format must already be set, and false is
        // returned.
        if (this.setup != null) {
            Assertions.o00oo000ooooo(setupData.format);
            return false;
        }
        this.setup = parseSetupPacket(packet);
        // The identification and comment packets produce null, so true is returned without a
        // format until the third header arrives.
        if (this.setup == null) {
            return true;
        }
        VorbisUtil.VorbisIdHeader vorbisIdHeader = this.setup.identHeader;
        ArrayList<byte[]> codecInitialisationData = new ArrayList<>();
        // The initialisation data holds the id header's oo00000 field first and the copied setup
        // bytes second, in that order.
        codecInitialisationData.add(vorbisIdHeader.oo00000);
        codecInitialisationData.add(this.setup.setupHeaderBytes);
        Metadata metadata = VorbisUtil.buildMetadata(ImmutableList.copyOf(this.setup.setupHeader.comments));

        setupData.format = new Format.Builder()
                .setSampleMimeType("audio/vorbis")
                .setChannelCount(vorbisIdHeader.channelCount)
                .setAverageBitrate(vorbisIdHeader.bitrateNominal)
                .setSampleRate(vorbisIdHeader.sampleRate)
                .setPeakBitrate(vorbisIdHeader.bitrateMaximum)
                .setInitializationData(codecInitialisationData)
                .setMetadata(metadata)
                .build();
        return true;
    }

    public VorbisSetup parseSetupPacket(ParsableByteArray packet) throws ParserException {
        if (this.identHeader == null) {
            this.identHeader = VorbisUtil.readIdHeader(packet);
            return null;
        } else if (this.setupHeader == null) {
            this.setupHeader = VorbisUtil.readSetupHeader(packet);
            return null;
        } else {
            byte[] mid = new byte[packet.getPosition()];
            System.arraycopy(packet.getData(), 0, mid, 0, packet.getPosition());
            VorbisUtil.VorbisMode[] modes = VorbisUtil.readVorbisModes(packet, this.identHeader.channelCount);
            // modeBits is ilog of the highest mode index. It is the bit width that getBlockSize
            // reads from each audio packet's first byte.
            int modeBits = VorbisUtil.ilog(modes.length - 1);
            return new VorbisSetup(this.identHeader, this.setupHeader, mid, modes, modeBits);
        }
    }

    @Override
    public void onFlush(boolean startOfStream) {
        super.onFlush(startOfStream);
        // Only a start-of-stream flush discards the headers so they are parsed again. A mid-stream
        // flush keeps them and resets only the block history.
        if (startOfStream) {
            this.setup = null;
            this.identHeader = null;
            this.setupHeader = null;
        }
        this.previousBlockSize = 0;
        this.hasPreviousBlock = false;
    }

    @Override
    public long getPacketDuration(ParsableByteArray packet) {
        int blockSize;
        byte[] packetData = packet.getData();
        // A set low bit marks a Vorbis header packet, which gets -1 instead of a duration.
        if ((packetData[0] & 1) == 1) {
            return -1;
        }
        // The setup must already exist here, because the block size depends on its modes and
        // identification header.
        blockSize = getBlockSize(packet.getData()[0], (VorbisSetup) Assertions.o0o0(this.setup));
        // For example, a previous block of 256 and a current block of 2048 give (256+2048)/4 = 576
        // samples. The first packet after a flush, or after a seek to 0, gives 0.
        long samplesInPacket = this.hasPreviousBlock ? (this.previousBlockSize + blockSize) / 4 : 0;
        // The count is written into the packet before it is returned, so the packet carries its
        // own granule value.
        writeGranulePosition(packet, samplesInPacket);
        // The current block becomes the previous block for the next packet's overlap calculation.
        this.hasPreviousBlock = true;
        this.previousBlockSize = blockSize;
        return samplesInPacket;
    }
}
