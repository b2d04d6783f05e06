/*
 * Launcher activity that shows FoodListFragment as its whole content and starts ad setup on every
 * creation.
 */
package com.lanbenia.babyfood.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lanbenia.babyfood.ads.AdDelegate;
import com.lanbenia.babyfood.ui.fragment.FoodListFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FoodListFragment()).commit();
        }
        AdDelegate.initAdsFor(this);
    }

}
