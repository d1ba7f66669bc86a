package com.gj.music;

/**
 * Outcome of the in-app update flow (the activity result code).
 */
public class UpgradeResult {
    public final int resultCode;

    public UpgradeResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
