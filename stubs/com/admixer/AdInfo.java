package com.admixer;

/**
 * Stand-in for the AdMixer ad service: it is not rebuilt here. The settings of an ad request are
 * taken and dropped, as there is no ad server to send them to.
 */
public class AdInfo {

    public AdInfo(String appKey) {
    }

    public void setDefaultAdTime(int seconds) {
    }

    public void setMaxRetryCountInSlot(int count) {
    }

    public void setInterstitialTimeout(int seconds) {
    }
}
