package com.gj.music;

/**
 * Pairs a Descriptor with writing an Object into the given Encoder.
 */
public interface Payload {
    Descriptor getDescriptor();

    void serialize(Encoder encoder, Object obj);
}
