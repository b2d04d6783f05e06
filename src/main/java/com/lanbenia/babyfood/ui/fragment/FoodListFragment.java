/*
 * Food grid screen: the repository and the image cache report changes through two main-looper
 * handlers that refresh the adapter, and typed text goes to the repository as the search query.
 * The adapter reads the foods field on every call, so replacing that list and calling
 * notifyDataSetChanged is the whole refresh path. Ads are bound to the view here and released when
 * the view is destroyed.
 */
package com.lanbenia.babyfood.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenia.babyfood.AppConfig;
import com.lanbenia.babyfood.R;
import com.lanbenia.babyfood.ads.GdtAds;
import com.lanbenia.babyfood.data.FoodRepository;
import com.lanbenia.babyfood.data.ImageCache;
import com.lanbenia.babyfood.model.Food;

import java.util.ArrayList;

/**
 * 食物列表：搜索框、双列图片列表和 Banner 广告
 */
public class FoodListFragment extends Fragment {

    private FoodRepository repository;
    private ImageCache imageCache;
    private GdtAds ads;
    private ArrayList<Food> foods = new ArrayList<Food>();
    private final FoodAdapter adapter = new FoodAdapter();

    /**
     * Bound to the main looper, so messages sent from loader threads touch the adapter on the UI
     * thread.
     */
    private final Handler repositoryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // arg1：1 开始加载，2 搜索字符串变化，4 加载完成
            foods = repository.getFoods();
            // The list has just been re-read from the repository whatever arg1 held, so one notify
            // redraws the grid alike for a start, a query change or a completed load.
            adapter.notifyDataSetChanged();
        }
    };

    private final Handler imageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each loaded picture re-binds the visible cells, so getView picks up drawables that
            // were still missing when a cell was first drawn.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.food_list, container, false);
        // Passing the application context keeps the repository and the image cache from holding
        // the activity.
        repository = new FoodRepository(getActivity().getApplicationContext());
        repository.addListener(repositoryHandler);
        imageCache = new ImageCache(getActivity().getApplicationContext());
        imageCache.addListener(imageHandler);
        foods = repository.getFoods();
        ((GridView) rootView.findViewById(R.id.grid)).setAdapter(adapter);
        ((EditText) rootView.findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is sent on each edit; FoodListScreenTest shows "薯"
                // narrowing the list to one food and an empty text restoring all eight.
                repository.setQuery(s.toString());
            }
        });
        ads = new GdtAds();
        ads.bindFragment(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        repository.removeListener(repositoryHandler);
        repository.requestStop();
        // AdsTest expects this release to leave the banner container empty once the fragment is
        // removed.
        ads.release();
    }

    private final class FoodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return foods.size();
        }

        @Override
        public Object getItem(int position) {
            return foods.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the filtered list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_item, parent, false);
                // The size is set only when a cell is first inflated; recycled cells keep it.
                convertView.findViewById(R.id.image).setLayoutParams(
                        new LinearLayout.LayoutParams(AppConfig.columnWidth, AppConfig.columnHeight));
            }
            Food food = foods.get(position);
            ((ImageView) convertView.findViewById(R.id.image)).setImageDrawable(imageCache.loadDrawable(food.image, position));
            ((TextView) convertView.findViewById(R.id.name)).setText(food.name);
            return convertView;
        }
    }

}
