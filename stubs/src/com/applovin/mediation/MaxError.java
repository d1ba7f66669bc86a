// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// an error.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
