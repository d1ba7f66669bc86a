/*
 * Contract: parse a content string into items; setListener takes a KeyValuePair.
 */
package com.gj.music;

import java.util.List;

public interface ItemParser {
    List parseItems(String content);

    void setListener(KeyValuePair listener);
}
