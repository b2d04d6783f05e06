// Stand-in for the GDT ad SDK (not served to this build): only the members the app calls.
package com.qq.e.ads;

public interface InterstitialAdListener {

    void onAdReceive();

    void onFail();

    void onBack();

}
