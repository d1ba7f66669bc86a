package com.gj.music;

/**
 * Joins the Payload and Element contracts under one getDescriptor declaration.
 */
public interface DescribedMessage extends Payload, Element {
    /**
     * 获取消息的描述
     *
     * @return the message descriptor
     */
    @Override
    Descriptor getDescriptor();
}
