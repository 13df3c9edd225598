package com.admixer;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the AdMixer ad service: a full-screen ad that never shows. Starting it tells its
 * listener that no ad was received.
 */
public class InterstitialAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdInfo(AdInfo adInfo, Activity activity) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void startInterstitial() {
        if (listener != null) {
            listener.onInterstitialAdFailedToReceive(AdView.NO_AD, "no ad", this);
        }
    }
}
