// Stand-in for the maker's game-core SDK module (com.gamecore.android, outside code, not served):
// one entry of a slot list. As an ad slot: unit id, network type (0 AdMob, 1 Facebook, 2 Unity,
// 3 none, 4 AppLovin MAX) and mode (MAX: 1 = MREC). As a product: the app's slot id, the store
// product id and type (0 subscription, 1 non-consumable, 2 consumable).
package com.gamecore.android;

public class AdSlot {
    private final String unitId;
    private final int type;
    private final int mode;
    private final int slotId;
    private final String productId;

    public AdSlot(String unitId, int type, int mode, int slotId, String productId) {
        this.unitId = unitId;
        this.type = type;
        this.mode = mode;
        this.slotId = slotId;
        this.productId = productId;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getType() {
        return type;
    }

    public int getMode() {
        return mode;
    }

    public int getSlotId() {
        return slotId;
    }

    public String getProductId() {
        return productId;
    }
}
