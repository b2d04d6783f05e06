/*
 * Base for ad providers. Each static helper builds a fresh GdtAds bound to the given activity and
 * runs one query or action on it. An instance held by a fragment is wired with bindFragment and
 * torn down with release. bindFragment finds the banner container and action bar, lets the
 * subclass hook the action bar, and loads ads only when enabled. Provider work goes through
 * protected hooks that do nothing here and are overridden by the subclass.
 */
package com.lanbenia.babyfood.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanbenia.babyfood.AppConfig;
import com.lanbenia.babyfood.R;
import com.lanbenia.babyfood.config.RemoteConfig;
import com.lanbenia.babyfood.ui.activity.MainActivity;
import com.lanbenia.babyfood.ui.widget.ActionBar;

public class AdDelegate {

    /**
     * Each helper call uses a new delegate, so nothing set on it outlives the call.
     */
    public static boolean isAdEnabled(Activity activity) {
        AdDelegate delegate = new GdtAds();
        delegate.activity = activity;
        return delegate.checkAdsEnabled();
    }

    public static boolean isPopupAllowed(Activity activity) {
        new GdtAds().activity = activity;
        return false;
    }

    public static boolean isAppwallAllowed(Activity activity) {
        AdDelegate delegate = new GdtAds();
        delegate.activity = activity;
        return delegate.isAppwallEnabled();
    }

    public static void showAppwallFor(Activity activity) {
        AdDelegate delegate = new GdtAds();
        delegate.activity = activity;
        delegate.showAppwall();
    }

    public static void bindActivity(Activity activity) {
        new GdtAds().activity = activity;
    }

    public static void initAdsFor(Activity activity) {
        AdDelegate delegate = new GdtAds();
        delegate.activity = activity;
        delegate.initAds();
    }

    public static boolean isInterstitialAllowed(Activity activity) {
        new GdtAds().activity = activity;
        return false;
    }

    public static void attachActivity(Activity activity) {
        new GdtAds().activity = activity;
    }

    /**
     * Set by the helpers or bindFragment and cleared by release; checkAdsEnabled and the subclass
     * loaders dereference it, so they need it non-null.
     */
    protected Activity activity;
    protected ViewGroup bannerContainer;
    protected ActionBar actionBar;

    protected AdDelegate() {
    }

    public final void bindFragment(Fragment fragment, View rootView) {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity; then nothing is bound and no ad loads.
        if (activity != null) {
            this.activity = activity;
            bannerContainer = (ViewGroup) rootView.findViewById(R.id.ads_container);
            actionBar = (ActionBar) rootView.findViewById(R.id.action_bar);
            // Layouts without an action bar skip the appwall button hook.
            if (actionBar != null) {
                bindAppwallButton();
            }
            if (checkAdsEnabled()) {
                // Banner 广告
                if (bannerContainer != null) {
                    loadBanner();
                }
                // 插屏广告
                if (AppConfig.interstitialEnabled && !(activity instanceof MainActivity)
                        && RemoteConfig.getBoolean(activity.getApplicationContext(), "ads_popup_enabled", true)) {
                    // Reached only while the shared switch is on, outside MainActivity, and when
                    // the remote flag, which defaults to true, allows it.
                    loadInterstitial();
                }
            }
        }
    }

    /**
     * Removing the container's children drops the banner; afterwards the instance has no activity
     * and must be bound again before it can load anything.
     */
    public final void release() {
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer = null;
        }
        activity = null;
    }

    /**
     * Both the local preference in smart_pref and the remote flag must be true; each counts as
     * true when unset.
     */
    private boolean checkAdsEnabled() {
        Context appContext = activity.getApplicationContext();
        SharedPreferences sp = appContext.getSharedPreferences("smart_pref", Context.MODE_PRIVATE);
        return sp.getBoolean("ads_enabled", true)
                && RemoteConfig.getBoolean(appContext, "ads_enabled", true);
    }

    protected boolean isAppwallEnabled() {
        return false;
    }

    protected void initAds() {
        // Re-arms the shared switch that showInterstitial turns off after one display.
        AppConfig.interstitialEnabled = true;
    }

    protected void loadBanner() {
    }

    protected void loadInterstitial() {
    }

    public boolean showInterstitial() {
        return false;
    }

    protected void showAppwall() {
    }

    protected void bindAppwallButton() {
    }

    /**
     * Needs bannerContainer set, which bindFragment checks before calling loadBanner; the ad spans
     * the container width and the container is made visible.
     */
    protected final void addToContainer(View ad) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerContainer.addView(ad, layoutParams);
        bannerContainer.setVisibility(View.VISIBLE);
    }

}
