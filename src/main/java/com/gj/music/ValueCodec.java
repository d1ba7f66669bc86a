/*
 * Declares a serial format that turns a string into an object with a deserialization strategy and
 * turns an object into a string with a Payload.
 */
package com.gj.music;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerialFormat;

public interface ValueCodec extends SerialFormat {
    Object decode(DeserializationStrategy element, String str);

    String encode(Payload payload, Object obj);
}
