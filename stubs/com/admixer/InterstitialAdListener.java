package com.admixer;

/** Stand-in for the AdMixer ad service: the full-screen ad's callbacks. */
public interface InterstitialAdListener {

    void onInterstitialAdFailedToReceive(int errorCode, String message, InterstitialAd interstitialAd);

    void onInterstitialAdReceived(String mediaID, InterstitialAd interstitialAd);

    void onRightClicked(String mediaID, InterstitialAd interstitialAd);

    void onLeftClicked(String mediaID, InterstitialAd interstitialAd);

    void onInterstitialAdClosed(InterstitialAd interstitialAd);

    void onInterstitialAdShown(String mediaID, InterstitialAd interstitialAd);
}
