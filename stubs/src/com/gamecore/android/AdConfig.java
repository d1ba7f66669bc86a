// Stand-in for the maker's game-core SDK module (com.gamecore.android, outside code, not served):
// an ad placement key and its slot list, in priority order.
package com.gamecore.android;

import java.util.List;

public class AdConfig {
    private final String key;
    private final List<AdSlot> slots;

    public AdConfig(String key, List<AdSlot> slots) {
        this.key = key;
        this.slots = slots;
    }

    public String getKey() {
        return key;
    }

    public List<AdSlot> getSlots() {
        return slots;
    }
}
