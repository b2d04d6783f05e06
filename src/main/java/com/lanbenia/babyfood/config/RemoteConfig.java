/*
 * Static getters for online parameters kept in the app-private "remote_config" SharedPreferences,
 * giving the caller's default when a key is absent; AdsTest writes "ads_enabled" into this same
 * file to turn the banner off.
 */
package com.lanbenia.babyfood.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 在线参数，保存在设备的 SharedPreferences "remote_config" 中；没有该参数时返回默认值
 */
public final class RemoteConfig {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

}
