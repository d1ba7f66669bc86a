/*
 * Message type that is both a Payload and a kotlinx deserialization strategy, redeclaring
 * getDescriptor.
 */
package com.gj.music;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface DescribedMessage extends Payload, DeserializationStrategy {
    /**
     * 获取消息的描述
     *
     * @return the message descriptor
     */
    @Override
    SerialDescriptor getDescriptor();
}
