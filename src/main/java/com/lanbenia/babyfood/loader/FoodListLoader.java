/*
 * Background thread that parses the bundled foods.json into Food objects, keeps those of one
 * category, and reports exactly one result to the callback. Every callback runs on this loader
 * thread, not the main thread, unless run() is called directly, as the tests do.
 */
package com.lanbenia.babyfood.loader;

import android.content.Context;

import com.lanbenia.babyfood.model.Food;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * 从 assets/foods.json 读取食物列表。结果：0 读取完成，1 读取失败（空列表），2 被要求停止（已读取的部分）
 */
public class FoodListLoader extends Thread {

    public interface FoodListCallback {
        boolean isStopRequested();

        void onLoadStarted();

        void onFoodsLoaded(int resultCode, ArrayList<Food> foods);
    }

    private final Context context;
    private final FoodListCallback callback;
    private final int category;

    /**
     * @param category 食物分类，-1 表示全部
     */
    public FoodListLoader(Context context, FoodListCallback callback, int category) {
        this.context = context;
        this.callback = callback;
        this.category = category;
    }

    @Override
    public void run() {
        callback.onLoadStarted();
        ArrayList<Food> foods = new ArrayList<Food>();
        try {
            JSONArray array = new JSONArray(readAsset("foods.json"));
            for (int i = 0; i < array.length(); i++) {
                // Checked once before each entry, so a stop hands back the foods accepted so far
                // with code 2; FoodListLoaderTest lets two checks pass, so entries 0 and 1 are
                // read and the third check stops with two foods.
                if (callback.isStopRequested()) {
                    callback.onFoodsLoaded(2, foods);
                    return;
                }
                JSONObject item = array.getJSONObject(i);
                Food food = new Food();
                food.name = item.getString("name");
                food.image = item.getString("image");
                food.category = item.getInt("category");
                // -1 keeps every entry; any other value keeps only entries whose "category" equals
                // it.
                if (category == -1 || food.category == category)
                    foods.add(food);
            }
        } catch (IOException | JSONException e) {
            // Any read or parse failure drops the partial list and reports code 1 with a new empty
            // list.
            callback.onFoodsLoaded(1, new ArrayList<Food>());
            return;
        }
        callback.onFoodsLoaded(0, foods);
    }

    private String readAsset(String path) throws IOException {
        InputStream in = context.getAssets().open(path);
        try {
            // "\A" matches only at the start of input, so the single token is the whole file.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

}
