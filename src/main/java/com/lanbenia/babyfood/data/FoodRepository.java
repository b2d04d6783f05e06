/*
 * Keeps the food list produced by a background FoodListLoader and hands out name-filtered copies.
 * The first getFoods call starts the loader and returns an empty list; later calls filter the
 * loaded list by the lower-cased query. Each registered Handler gets a message with what 1 and
 * arg1 as the event: 1 when loading starts, 2 when the query changes, 4 when results arrive.
 */
package com.lanbenia.babyfood.data;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lanbenia.babyfood.loader.FoodListLoader;
import com.lanbenia.babyfood.model.Food;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class FoodRepository implements FoodListLoader.FoodListCallback {

    /**
     * 1 means not loaded; getFoods sets 2 while loading and onFoodsLoaded sets 4, 8 or 7 from the
     * result code. Nothing here sets it back to 1, so the loader starts once per instance.
     */
    private int loadState = 1;
    private ArrayList<Food> foods = new ArrayList<Food>();
    private final Context context;
    /**
     * Volatile because the loader thread polls it through isStopRequested while other code sets
     * it.
     */
    private volatile boolean stopRequested = false;
    private FoodListLoader loaderThread = null;
    private String query;
    private ArrayList<Subscriber> listeners = new ArrayList<Subscriber>();

    public FoodRepository(Context appContext) {
        context = appContext;
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    public final void addListener(Handler handler) {
        Subscriber subscriber = new Subscriber();
        subscriber.handler = handler;
        subscriber.what = 1;
        synchronized (listeners) {
            listeners.add(subscriber);
        }
    }

    public final void removeListener(Handler handler) {
        synchronized (listeners) {
            for (Subscriber subscriber : listeners) {
                if (subscriber.handler == handler) {
                    // The break right after removal ends iteration before the iterator is used
                    // again; only the first entry with this handler is removed.
                    listeners.remove(subscriber);
                    break;
                }
            }
        }
    }

    public final void requestStop() {
        stopRequested = true;
    }

    private void notifyListeners(int event, Object data) {
        synchronized (listeners) {
            for (Subscriber l : listeners) {
                l.handler.sendMessage(l.handler.obtainMessage(l.what, event, 0, data));
            }
        }
    }

    public final void setQuery(String str) {
        query = str;
        // Lower-casing pairs with the lower-cased names in getFoods so matching ignores case; e.g.
        // "Rice" matches "rice porridge".
        if (!TextUtils.isEmpty(query))
            query = query.toLowerCase();
        // 搜索字符串发生变化，通知下界面
        notifyListeners(2, 0);
    }

    public final ArrayList<Food> getFoods() {
        ArrayList<Food> results = new ArrayList<Food>();
        if (1 == loadState) {
            // 等之前可能的线程终止
            if (loaderThread != null) {
                // TODO 子线程是否可以卸载？卸载之后又启动有问题？
                if (loaderThread.isAlive()) {
                    // Asks any earlier loader to stop and waits for it, so the new loader starts
                    // after the old one ends unless the wait is interrupted.
                    stopRequested = true;
                    try {
                        loaderThread.join();
                    } catch (InterruptedException e) {
                    }
                }
            }
            loaderThread = null;
            loadState = 2;
            foods.clear();
            // Cleared only after the old thread is gone, so the new loader does not inherit the
            // stop request.
            stopRequested = false;
            loaderThread = new FoodListLoader(context, this, -1);
            loaderThread.start();
        } else {
            synchronized (foods) {
                int n = foods.size();
                for (int i = 0; i < n; i++) {
                    Food item = foods.get(i);
                    if (TextUtils.isEmpty(query)
                            || item.name.toLowerCase().contains(query))
                        results.add(item);
                }
            }
        }
        return results;
    }


    @Override
    public final boolean isStopRequested() {
        return stopRequested;
    }

    @Override
    public final void onLoadStarted() {
        notifyListeners(1, 0);
    }

    @Override
    public final void onFoodsLoaded(int resultCode, ArrayList<Food> loadedItems) {
        // Result codes other than 0, 1 and 2 leave loadState at 2.
        switch (resultCode) {
            case 0:
                loadState = 4;
                break;
            case 1:
                loadState = 8;
                break;
            case 2:
                loadState = 7;
                break;
        }
        synchronized (loadedItems) {
            // Sorted with the default-locale collator before being published, so readers always
            // get name order.
            Collections.sort(loadedItems, nameComparator);
        }
        foods = loadedItems;
        notifyListeners(4, 0);
        loaderThread = null;
    }


    public final class Subscriber {
        Handler handler;
        int what;
    }

    private final Comparator<Food> nameComparator = new Comparator<Food>() {

        private final Collator collator = Collator.getInstance();

        @Override
        public final int compare(Food lhs, Food rhs) {
            if (lhs.name != null && rhs.name != null)
                return collator.compare(lhs.name, rhs.name);
            // Reached when at least one name is null: named items sort before unnamed ones, and
            // two nulls compare as 1.
            return lhs.name != null ? -1 : 1;
        }
    };

}
