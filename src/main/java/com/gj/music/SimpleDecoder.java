/*
 * Adapts AbstractDecoder to byte-array decoding. The superclass gets two-element input and output
 * buffer arrays and an initial input size of 1024. decodeBuffer casts both buffers to the nested
 * types and hands them to decodeSample. decodeSample passes the input's backing array and limit to
 * the subclass's decodeBytes, then stores the result in the output with the input's time and
 * flags. A DecoderException is returned instead of thrown, and null means success.
 */
package com.gj.music;

import java.nio.ByteBuffer;

public abstract class SimpleDecoder extends AbstractDecoder implements Decoder {
    public final String name;

    public abstract CueSource decodeBytes(byte[] bArr, int i, boolean z);

    public SimpleDecoder(String name) {
        super(new InputBuffer[2], new OutputBuffer[2]);
        this.name = name;
        setInitialInputBufferSize(1024);
    }

    public static void releaseBuffer(SimpleDecoder decoder, AbstractTimedTask outputBuffer) {
        decoder.releaseOutputBuffer(outputBuffer);
    }

    @Override
    public final InputBuffer createInputBuffer() {
        return new InputBuffer();
    }

    @Override
    public final OutputBuffer createOutputBuffer() {
        return new OutputBuffer() {
            @Override
            public void processFrame() {
                // An output buffer made here releases itself back to this decoder when
                // processFrame runs.
                SimpleDecoder.releaseBuffer(SimpleDecoder.this, this);
            }
        };
    }

    @Override
    public final DecoderException createUnexpectedError(Throwable error) {
        return new DecoderException("Unexpected decode error", error);
    }

    /**
     * Position updates are ignored.
     */
    @Override
    public void setPositionUs(long positionUs) {
    }

    public final DecoderException decodeSample(InputBuffer inputBuffer, OutputBuffer outputBuffer, boolean z) {
        try {
            if (false) {
                throw (DecoderException) null;
            }
            // array() needs an array-backed buffer; bytes from index 0 up to limit are decoded.
            ByteBuffer byteBuffer = (ByteBuffer) Assertions.checkNotNull(inputBuffer.data);
            outputBuffer.setContent(inputBuffer.timeUs, decodeBytes(byteBuffer.array(), byteBuffer.limit(), z), inputBuffer.flags);
            outputBuffer.isActive = false;
            return null;
        } catch (DecoderException e) {
            // Returned rather than thrown, so the caller reads a non-null result as a failure.
            return e;
        }
    }

    @Override
    public DecodeError decodeBuffer(DecoderInputBuffer decoderInputBuffer, AbstractTimedTask abstractTimedTask, boolean z) {
        return decodeSample((InputBuffer) decoderInputBuffer, (OutputBuffer) abstractTimedTask, z);
    }
}
