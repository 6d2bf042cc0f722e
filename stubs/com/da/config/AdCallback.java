// Stand-in for the ad SDK's ad event callback.
package com.da.config;

public interface AdCallback {
    void onAdShow();

    void onAdClick();
}
