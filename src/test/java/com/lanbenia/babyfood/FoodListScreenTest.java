/*
 * Screen tests that wait for the loader threads through Screens.waitUntil, then check the
 * adapter's contents against the bundled food list and the cells' pictures.
 */
package com.lanbenia.babyfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanbenia.babyfood.model.Food;
import com.lanbenia.babyfood.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoodListScreenTest {

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.add(((Food) grid.getAdapter().getItem(i)).name);
        return names;
    }

    @Test
    public void showsFoodsSortedByNameAndFiltersBySearch() throws Exception {
        MainActivity activity = Screens.startMain();
        GridView grid = Screens.grid(activity);
        Screens.waitUntil(() -> grid.getAdapter().getCount() > 0);
        // The expected order is ascending char value, as String.compareTo gives: 南 is U+5357 and 土
        // U+571F, up to 香 at U+9999.
        List<String> all = Arrays.asList("南瓜泥", "土豆泥", "紫薯泥", "胡萝卜泥", "苹果泥", "蓝莓泥", "西兰花泥", "香蕉泥");
        assertEquals(all, names(grid));

        EditText search = (EditText) activity.findViewById(R.id.search);
        search.setText("薯");
        // Waits for any change in count, then expects a substring match on the name to leave one
        // food.
        Screens.waitUntil(() -> grid.getAdapter().getCount() != all.size());
        assertEquals(Arrays.asList("紫薯泥"), names(grid));

        search.setText("");
        Screens.waitUntil(() -> grid.getAdapter().getCount() == all.size());
        assertEquals(all, names(grid));
    }

    @Test
    public void cellsShowTheLoadedPictures() throws Exception {
        GridView grid = Screens.grid(Screens.startMain());
        // picturesLoaded stays false until at least one cell exists and every visible cell has a
        // drawable.
        Screens.waitUntil(() -> Screens.picturesLoaded(grid));
        assertTrue(Screens.picturesLoaded(grid));
        ImageView image = (ImageView) grid.getChildAt(0).findViewById(R.id.image);
        // Drawable.createFromStream decodes a bitmap asset into a BitmapDrawable; the width comes
        // from the layout params set in getView.
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertEquals(AppConfig.columnWidth, image.getLayoutParams().width);
    }
}
