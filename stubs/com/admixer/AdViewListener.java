package com.admixer;

/** Stand-in for the AdMixer ad service: the banner's callbacks. */
public interface AdViewListener {

    void onReceivedAd(String mediaID, AdView adView);

    void onFailedToReceiveAd(int errorCode, String message, AdView adView);

    void onClickedAd(String mediaID, AdView adView);
}
