/*
 * Concrete provider built on the com.qq.e ad SDK. Each method reads its app and unit ids from
 * remote config, falling back to fixed default strings. It creates a banner inside the base class
 * container, preloads an interstitial and records when it arrives, and opens the SDK appwall
 * either from the action bar button or on request.
 */
package com.lanbenia.babyfood.ads;

import android.view.View;

import com.lanbenia.babyfood.AppConfig;
import com.lanbenia.babyfood.config.RemoteConfig;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;
import com.qq.e.appwall.GdtAppwall;

public final class GdtAds extends AdDelegate {

    private InterstitialAd interstitialAd;
    private AdView bannerView;
    /**
     * Set only by the listener's onAdReceive callback, so showInterstitial shows nothing until an
     * ad has actually arrived.
     */
    private boolean interstitialLoaded = false;

    public GdtAds() {
    }

    @Override
    protected final void initAds() {
        // The base call switches interstitials back on for the whole process.
        super.initAds();
        String appId = RemoteConfig.getString(activity.getApplicationContext(), "gdt_app_id", "YOUR_GDT_APP_ID");
        String appwallId = RemoteConfig.getString(activity.getApplicationContext(), "gdt_recommend_id", "YOUR_GDT_APPWALL_ID");
        GdtAppwall.init(activity, appId, appwallId);
    }

    @Override
    protected final void loadBanner() {
        super.loadBanner();
        String appId = RemoteConfig.getString(activity.getApplicationContext(), "gdt_app_id", "YOUR_GDT_APP_ID");
        String bannerId = RemoteConfig.getString(activity.getApplicationContext(), "gdt_banner_id", "YOUR_GDT_BANNER_ID");
        bannerView = new AdView(activity, AdSize.BANNER, appId, bannerId);
        // The view is placed in the layout before fetchAd is called, so the fetched ad appears in
        // an attached view.
        addToContainer(bannerView);
        AdRequest request = new AdRequest();
        request.setRefresh(31);
        bannerView.fetchAd(request);
    }

    @Override
    protected final void loadInterstitial() {
        super.loadInterstitial();
        String appId = RemoteConfig.getString(activity.getApplicationContext(), "gdt_app_id", "YOUR_GDT_APP_ID");
        String interstitialId = RemoteConfig.getString(activity.getApplicationContext(), "gdt_interstitial_id", "YOUR_GDT_INTERSTITIAL_ID");
        interstitialAd = new InterstitialAd(activity, appId, interstitialId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdReceive() {
                interstitialLoaded = true;
            }
            // Failures leave interstitialLoaded false, so showInterstitial keeps returning false
            // for this instance.
            @Override
            public void onFail() {
            }
            @Override
            public void onBack() {
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public final boolean showInterstitial() {
        // At most one interstitial shows per enable cycle: the shared switch goes off after a
        // show, so every delegate declines until initAds turns it on again; the return value tells
        // whether an ad was shown.
        if (AppConfig.interstitialEnabled && interstitialAd != null && interstitialLoaded) {
            interstitialAd.show();
            AppConfig.interstitialEnabled = false;
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final void bindAppwallButton() {
        super.bindAppwallButton();
        // actionBar is non-null here, because bindFragment calls this hook only after checking it.
        actionBar.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GdtAppwall.showAppwall();
            }
        });
    }

    @Override
    protected final boolean isAppwallEnabled() {
        return true;
    }

    @Override
    protected final void showAppwall() {
        super.showAppwall();
        GdtAppwall.showAppwall();
    }

}
