package com.gj.music;

public interface ValueCodec extends BaseCodec {
    Object decode(Element element, String str);

    String encode(Payload payload, Object obj);
}
