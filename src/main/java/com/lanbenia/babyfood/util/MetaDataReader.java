/*
 * Reads one string value from the application's manifest meta-data.
 */
package com.lanbenia.babyfood.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaDataReader {

    /**
     * 读取 AndroidManifest.xml 中 application 的 meta-data 字符串，没有时返回 null
     */
    public static String readMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null when the key is missing or its value is not a string,
            // for example a numeric value stored as an Integer.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

}
