package com.gj.music;

import java.nio.ByteBuffer;

public abstract class ByteBufferDecoder implements Decoder {
    @Override
    public final Resource decode(DataSource source) {
        ByteBuffer byteBuffer = (ByteBuffer) Assertions.checkNotNull(source.data);
        // Position 0, an array backing and offset 0 let decodeBuffer index array() from zero.
        Assertions.checkArgument(
                byteBuffer.position() == 0
                        && byteBuffer.hasArray()
                        && byteBuffer.arrayOffset() == 0
        );
        return decodeBuffer(source, byteBuffer);
    }

    public abstract Resource decodeBuffer(
            DataSource source, ByteBuffer byteBuffer);
}
