/*
 * Runs once when the application is created to fill the shared static settings: it replaces the
 * default channel only when the manifest metadata value is non-empty, then derives list column and
 * thumbnail pixel sizes from the screen width and a margin dimension.
 */
package com.lanbenia.babyfood;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanbenia.babyfood.util.MetaDataReader;

public class InitApp extends Application {

    private static final String TAG = InitApp.class.getSimpleName();

    private Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        String channel = MetaDataReader.readMetaData(appContext, "UMENG_CHANNEL");
        if (!TextUtils.isEmpty(channel))
            AppConfig.channel = channel;


        // 初始化列表项目的宽度
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        AppConfig.gridMargin = (int) appContext.getResources().getDimension(R.dimen.grid_margin);
        // Two columns share the screen width with three margins (left, middle, right); e.g. 1080
        // px wide with a 20 px margin gives (1080 - 60) / 2 = 510.
        AppConfig.columnWidth = (metrics.widthPixels - AppConfig.gridMargin * 3) / 2;
        // Keeps a 261:147 width-to-height ratio with integer truncation, so 510 wide gives 510 *
        // 147 / 261 = 287.
        AppConfig.columnHeight = AppConfig.columnWidth * 147 / 261;
        AppConfig.thumbWidth = metrics.widthPixels / 5;
        AppConfig.thumbHeight = AppConfig.thumbWidth * 147 / 261;

    }


}
