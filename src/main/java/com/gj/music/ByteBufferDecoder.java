/*
 * Base for ExoPlayer metadata decoders that want a plain backing array: decode validates the input
 * buffer, then hands it to the subclass's decodeBuffer.
 */
package com.gj.music;

import com.google.android.exoplayer2.metadata.MetadataDecoder;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;
import java.nio.ByteBuffer;

public abstract class ByteBufferDecoder implements MetadataDecoder {
    @Override
    public final Metadata decode(MetadataInputBuffer source) {
        ByteBuffer byteBuffer = (ByteBuffer) Assertions.checkNotNull(source.data);
        // These checks let decodeBuffer index byteBuffer.array() from zero and find the first data
        // byte there.
        Assertions.checkArgument(
                byteBuffer.position() == 0
                        && byteBuffer.hasArray()
                        && byteBuffer.arrayOffset() == 0
        );
        return decodeBuffer(source, byteBuffer);
    }

    public abstract Metadata decodeBuffer(
            MetadataInputBuffer source, ByteBuffer byteBuffer);
}
