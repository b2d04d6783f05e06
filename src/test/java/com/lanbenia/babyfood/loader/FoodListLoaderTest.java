/*
 * Runs FoodListLoader synchronously by calling run() on the test thread, with the test itself as
 * the callback that records the last result code and list.
 */
package com.lanbenia.babyfood.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.lanbenia.babyfood.model.Food;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FoodListLoaderTest implements FoodListLoader.FoodListCallback {

    private int stopChecksLeft = Integer.MAX_VALUE;
    private int result = -1;
    private ArrayList<Food> foods;

    @Override
    public boolean isStopRequested() {
        // Decrements before comparing, so with stopChecksLeft = 2 the checks see 1, 0 and then -1,
        // and only the third asks to stop.
        return --stopChecksLeft < 0;
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onFoodsLoaded(int resultCode, ArrayList<Food> foods) {
        result = resultCode;
        this.foods = foods;
    }

    private void load(Context context, int category) {
        new FoodListLoader(context, this, category).run();
    }

    @Test
    public void keepsOnlyTheAskedCategory() {
        // The bundled foods.json must hold exactly three entries of category 2.
        load(RuntimeEnvironment.getApplication(), 2);
        assertEquals(0, result);
        assertEquals(3, foods.size());
        for (Food food : foods)
            assertEquals(2, food.category);
    }

    @Test
    public void missingListFailsWithAnEmptyList() {
        load(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                // The framework's own assets hold no foods.json, so open throws and the loader
                // reports code 1.
                return Resources.getSystem().getAssets();
            }
        }, -1);
        assertEquals(1, result);
        assertTrue(foods.isEmpty());
    }

    @Test
    public void stopGivesWhatWasReadSoFar() {
        stopChecksLeft = 2;
        load(RuntimeEnvironment.getApplication(), -1);
        // Two entries were accepted before the stop, both kept because category -1 keeps every
        // entry.
        assertEquals(2, result);
        assertEquals(2, foods.size());
    }
}
