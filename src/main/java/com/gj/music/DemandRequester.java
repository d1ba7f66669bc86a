/*
 * Single-method contract that receives one long media time value per request call.
 */
package com.gj.music;

public interface DemandRequester {
    void request(long mediaTimeUs);
}
