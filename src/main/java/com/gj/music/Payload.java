/*
 * Pairs a kotlinx serialization descriptor with a method that writes objects to an encoder.
 */
package com.gj.music;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface Payload {
    SerialDescriptor getDescriptor();

    void serialize(Encoder encoder, Object obj);
}
