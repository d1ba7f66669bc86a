/*
 * Adds show-failure and impression callbacks to the base ad listener.
 */
package com.gj.music;

public interface InterstitialAdListener2 extends BaseAdListener {

    void onAdFailedToShow(int error, String message);

    void onAdImpression();
}
