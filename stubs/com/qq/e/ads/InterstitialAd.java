// Stand-in for the GDT ad SDK (not served to this build): loadAd answers onAdReceive, show only logs.
package com.qq.e.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {

    private final String appId;
    private final String posId;
    private InterstitialAdListener listener;

    public InterstitialAd(Activity activity, String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("GDT", "loadAd interstitial appId=" + appId + " posId=" + posId);
        listener.onAdReceive();
    }

    public void show() {
        Log.i("GDT", "show interstitial posId=" + posId);
    }

}
