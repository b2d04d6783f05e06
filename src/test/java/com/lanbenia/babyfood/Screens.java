/*
 * Test helpers that start MainActivity through its full lifecycle, find the grid, and pump the
 * main looper until a condition holds, so that messages posted by loader threads get handled.
 */
package com.lanbenia.babyfood;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanbenia.babyfood.ui.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Starts the app's launcher screen as the device does, and waits for its background threads. */
final class Screens {

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static GridView grid(MainActivity activity) {
        return (GridView) activity.findViewById(R.id.grid);
    }

    /** Runs the main looper until done holds (the loader threads post to it), five seconds at most. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms make the five seconds; on timeout it returns quietly, so callers
        // must assert afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static boolean picturesLoaded(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.image)).getDrawable() == null)
                return false;
        }
        // An empty grid counts as not loaded, so waiting on this also waits for the first cells.
        return grid.getChildCount() > 0;
    }
}
