/*
 * Drawable map keyed by URL; get returns null for an unknown URL, and nothing here removes an
 * entry, so stored drawables stay as long as the cache does.
 */
package com.lanbenia.babyfood.util;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * 图片的内存缓存，以 URL 为键
 */
public final class MemoryCache {

    private final HashMap<String, Drawable> drawables = new HashMap<String, Drawable>();

    public Drawable get(String url) {
        return drawables.get(url);
    }

    public void put(String url, Drawable drawable) {
        drawables.put(url, drawable);
    }

}
