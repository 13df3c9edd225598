package com.admixer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the AdMixer ad service: a banner View that shows no ad. Each request tells its
 * listener that no ad was received.
 */
public class AdView extends View {

    /** The error code a request reports: no ad could be had. */
    public static final int NO_AD = 1;

    public AdView(Context context) {
        super(context);
    }

    public void setAdInfo(AdInfo adInfo, Activity activity) {
    }

    public void setAlwaysShowAdView(boolean alwaysShow) {
        setVisibility(alwaysShow ? VISIBLE : GONE);
    }

    public void setAdViewListener(AdViewListener listener) {
        listener.onFailedToReceiveAd(NO_AD, "no ad", this);
    }
}
