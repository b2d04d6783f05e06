/*
 * Worker thread that keeps asking its callback for the next asset path, decodes each path into a
 * Drawable, reports each success, and finally deregisters itself. The callback ends the work by
 * returning null, and every callback runs on this worker thread.
 */
package com.lanbenia.babyfood.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载线程：依次取得下一个图片地址，从 assets 读取图片，直到没有待加载的图片
 */
public class ImageLoader extends Thread {

    public interface LoadCallback {
        String nextUrl(ImageLoader loader);

        void onImageLoaded(String url, Drawable drawable);

        void removeLoader(ImageLoader loader);
    }

    private final Context context;
    private final LoadCallback callback;

    public ImageLoader(Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url;
        while ((url = callback.nextUrl(this)) != null) {
            try {
                InputStream in = context.getAssets().open(url);
                try {
                    Drawable drawable = Drawable.createFromStream(in, url);
                    // A path that cannot be opened or decoded produces no callback, so the owner
                    // gets no notice for it.
                    if (drawable != null)
                        callback.onImageLoaded(url, drawable);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // 读取不到的图片跳过
            }
        }
        callback.removeLoader(this);
    }

}
