/*
 * Robolectric tests of the app's ad wiring, judged by the banner container's children and
 * visibility, the log lines written under tag "GDT", and the boolean that GdtAds.showInterstitial
 * returns.
 */
package com.lanbenia.babyfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanbenia.babyfood.ads.GdtAds;
import com.lanbenia.babyfood.ui.activity.MainActivity;
import com.lanbenia.babyfood.ui.widget.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static ViewGroup adsContainer(MainActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.ads_container);
    }

    /**
     * commit() writes synchronously, so the next startMain already sees the value; values persist
     * across startMain calls within one test.
     */
    private static void setAdsEnabled(String preferences, boolean enabled) {
        RuntimeEnvironment.getApplication().getSharedPreferences(preferences, Context.MODE_PRIVATE)
                .edit().putBoolean("ads_enabled", enabled).commit();
    }

    @Test
    public void bannerShowsUnlessAdsAreTurnedOff() {
        ViewGroup container = adsContainer(Screens.startMain());
        assertEquals(View.VISIBLE, container.getVisibility());
        // With no preference set, the banner shows with exactly one child view.
        assertEquals(1, container.getChildCount());

        setAdsEnabled("smart_pref", false);
        // Turning "ads_enabled" off in "smart_pref" alone is enough to leave the container empty.
        assertEquals(0, adsContainer(Screens.startMain()).getChildCount());

        setAdsEnabled("smart_pref", true);
        // "remote_config" is the file RemoteConfig reads; turned off there, the container is both
        // empty and GONE.
        setAdsEnabled("remote_config", false);
        container = adsContainer(Screens.startMain());
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void startInitialisesTheAppwallAndTheActionButtonOpensIt() {
        ActionBar bar = (ActionBar) Screens.startMain().findViewById(R.id.action_bar);
        // ShadowLog records Log calls, so the first "GDT" line after start must come from appwall
        // setup.
        assertTrue(ShadowLog.getLogsForTag("GDT").get(0).msg.startsWith("init appwall"));
        ShadowLog.clear();
        // Child 1 of ActionBar is the action button, which start must already have wired to open
        // the appwall.
        bar.getChildAt(1).performClick();
        assertTrue(ShadowLog.getLogsForTag("GDT").get(0).msg.startsWith("showAppwall"));
    }

    @Test
    public void interstitialShowsOnceAndNotInMainActivity() {
        MainActivity main = Screens.startMain();
        Fragment list = main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        GdtAds mainAds = new GdtAds();
        mainAds.bindFragment(list, list.getView());
        // Bound to MainActivity's fragment, showInterstitial refuses and returns false.
        assertFalse(mainAds.showInterstitial());

        FragmentActivity other = Robolectric.setupActivity(FragmentActivity.class);
        Fragment fragment = new Fragment();
        other.getSupportFragmentManager().beginTransaction().add(fragment, "ads").commit();
        // Runs the commit now, so the fragment is attached before bindFragment uses it.
        other.getSupportFragmentManager().executePendingTransactions();
        GdtAds ads = new GdtAds();
        ads.bindFragment(fragment, new FrameLayout(other));
        assertTrue(ads.showInterstitial());
        // A second call returns false, so one instance shows at most once.
        assertFalse(ads.showInterstitial());
    }

    @Test
    public void releaseEmptiesTheContainerWhenTheViewGoesAway() {
        MainActivity main = Screens.startMain();
        // Looked up before removal, so the container checked is the one that was on screen.
        ViewGroup container = adsContainer(main);
        FragmentManager manager = main.getSupportFragmentManager();
        manager.beginTransaction().remove(manager.findFragmentById(android.R.id.content)).commit();
        // Removing the fragment runs its onDestroyView, which releases its ads.
        manager.executePendingTransactions();
        assertEquals(0, container.getChildCount());
    }
}
