/*
 * A manual run rather than a check: it starts the app, waits for pictures, prints the channel,
 * title, grid items and banner state, and renders the decor view into a PNG.
 */
package com.lanbenia.babyfood;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenia.babyfood.ui.activity.MainActivity;
import com.lanbenia.babyfood.ui.widget.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app, prints what its screen shows and saves it as target/screen.png: mvn -q test -Dtest=RunApp */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        MainActivity activity = Screens.startMain();
        GridView grid = Screens.grid(activity);
        Screens.waitUntil(() -> Screens.picturesLoaded(grid));

        System.out.println("channel: " + AppConfig.channel);
        ActionBar bar = (ActionBar) activity.findViewById(R.id.action_bar);
        System.out.println("title: " + ((TextView) bar.getChildAt(0)).getText());
        System.out.println("foods in the grid: " + grid.getAdapter().getCount() + ", on screen:");
        // Only cells laid out on screen are children of the grid, so this can list fewer foods
        // than the adapter count.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            System.out.println("  " + ((TextView) cell.findViewById(R.id.name)).getText() + " picture "
                    + (((ImageView) cell.findViewById(R.id.image)).getDrawable() != null ? "loaded" : "not loaded"));
        }
        View ads = activity.findViewById(R.id.ads_container);
        System.out.println("banner shows: " + (ads.getVisibility() == View.VISIBLE));

        // Drawing yields real pixels only because the class runs in NATIVE graphics mode.
        View root = activity.getWindow().getDecorView();
        // setup() has already measured and laid out the decor view; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream creates no folders,
        // so target must already exist, as it does under Maven.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/screen.png");
    }
}
