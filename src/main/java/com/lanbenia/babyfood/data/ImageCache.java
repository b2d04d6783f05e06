/*
 * Serves images from a memory cache and fetches misses on up to three ImageLoader threads. A miss
 * is queued as a url-position request unless that url is already queued or assigned to a worker.
 * Workers pull urls through nextUrl, which skips requests outside the visible window, report each
 * image through onImageLoaded, which caches it and notifies every handler, and unregister through
 * removeLoader.
 */
package com.lanbenia.babyfood.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.lanbenia.babyfood.loader.ImageLoader;
import com.lanbenia.babyfood.util.MemoryCache;

import java.util.ArrayList;

/**
 * 图片管理。功能：
 * <ul>
 * <li>异步获取图片；</li>
 * <li>管理图片的内存缓存；</li>
 * </ul>
 * 要使用 ImageCache，可执行以下步骤。
 * <ol>
 * <li>创建 ImageCache 实例，例如：
 * 	<pre>mImageCache = new ImageCache(context);</pre></li>
 * <li>调用 loadDrawable() 方法异步获取图片。&nbsp;&nbsp;
 * 调用时如果对应图片已经存在于内存中，则会直接返回，没有重复获取的开销，
 * 否返回一个占位图像（null）；</li>
 * <li>获取图片。可以调用 addListener() 方法，设置一个 Handler 用于接收获取图片的操作结果，
 * 调用 loadDrawable() 的代码在收到该 Handler 的通知后，调用一次 loadDrawable() 可得到
 * 具体的图片。</li>
 * </ol>
 */
public final class ImageCache implements ImageLoader.LoadCallback {

    public final class Listener {
        Handler handler;
        int what;
    }

    ArrayList<Listener> listeners = new ArrayList<Listener>();
    /**
     * With start 0 and size Integer.MAX_VALUE every non-negative position is inside the window;
     * nothing shown changes either value.
     */
    private int windowStart = 0;
    // 默认没有显示区域限制
    private int windowSize = Integer.MAX_VALUE;

    final class PendingRequest {
        String url;
        int position;

        public PendingRequest(String url, int position) {
            this.url = url;
            this.position = position;
        }
    }

    /**
     * Pairs a running worker with the url it is fetching; the url starts empty, not null, so the
     * equals call in loadDrawable has a non-null receiver.
     */
    final class LoaderSlot {
        ImageLoader loader;
        String url;
    }

    private final ArrayList<PendingRequest> pending = new ArrayList<PendingRequest>();
    private final ArrayList<LoaderSlot> workers = new ArrayList<LoaderSlot>();

    private MemoryCache memoryCache = null;

    /**
     * 占位图像
     */
    private Drawable placeholder = null;

    private Context context;

    public ImageCache(Context appContext) {
        this.context = appContext;
        memoryCache = new MemoryCache();
        placeholder = null;
    }

    public final void addListener(Handler handler) {
        Listener listener = new Listener();
        listener.handler = handler;
        listener.what = 1;
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * 加载图片。当图片尚在内存缓存中时，直接返回；否则，启动异步加载图片的任务，
     * 调用者需要从 handler 中获得异步加载完成的提醒。
     *
     * @param url      图片 URL
     * @param position 该图片在列表中的位置
     * @return 如果图片存在内存中，则返回图片，否则返回占位图片
     */
    public final Drawable loadDrawable(String url, int position) {
        Drawable drawable;
        // A null url gets the placeholder and queues nothing.
        if (url == null)
            return placeholder;
        synchronized (memoryCache) {
            drawable = memoryCache.get(url);
        }
        if (drawable == null) {
            drawable = placeholder;
            // Checks workers, then the queue, so a url already assigned or queued is not added
            // again, and the existing request keeps its original position.
            boolean isInWorkers = false;
            synchronized (workers) {
                for (LoaderSlot w : workers) {
                    if (w.url.equals(url)) {
                        isInWorkers = true;
                        break;
                    }
                }
            }
            if (!isInWorkers) {
                boolean isInPending = false;
                synchronized (pending) {
                    for (PendingRequest p : pending) {
                        if (p.url.equals(url)) {
                            isInPending = true;
                            break;
                        }
                    }
                    if (!isInPending) {
                        pending.add(new PendingRequest(url, position));
                    }
                }
            }
            // Runs on every miss, duplicates included: a new worker starts whenever fewer than
            // three are registered, e.g. with two live workers a third is added.
            synchronized (workers) {
                if (workers.size() < 3) {
                    LoaderSlot slot = new LoaderSlot();
                    slot.loader = new ImageLoader(context, this);
                    slot.url = "";
                    workers.add(slot);
                    slot.loader.start();
                }
            }
        }
        return drawable;
    }

    /**
     * 得到下一个图片地址
     */
    @Override
    public final synchronized String nextUrl(ImageLoader loader) {
        // Removes requests from the front until one lies inside the window; e.g. with start 10 and
        // size 5, a position-3 request is dropped and a position-12 request is taken. Returns null
        // when the queue is already empty.
        PendingRequest pr = null;

        synchronized (pending) {
            while (pending.size() > 0) {
                pr = pending.remove(0);
                // 图片的位置在窗口内时停止查找
                if (pr.position >= windowStart && pr.position < (windowStart + windowSize))
                    break;
            }
        }

        String url = null;
        // Recording the url on the worker's slot lets loadDrawable treat that url as in progress.
        if (pr != null) {
            synchronized (workers) {
                for (LoaderSlot w : workers) {
                    if (w.loader == loader) {
                        w.url = pr.url;
                        break;
                    }
                }
            }
            url = pr.url;
        }
        return url;
    }


    @Override
    public final void onImageLoaded(String url, Drawable drawable) {
        // Caching before notifying means a handler that calls loadDrawable again finds the image
        // in memory.
        synchronized (memoryCache) {
            memoryCache.put(url, drawable);
        }
        // The message carries no url, so a receiver cannot tell which image arrived.
        synchronized (listeners) {
            for (Listener l : listeners)
                l.handler.sendMessage(l.handler.obtainMessage(l.what, 1, 0, 0));
        }
    }

    @Override
    public final void removeLoader(ImageLoader loader) {
        // Removing the slot lowers the worker count, so a later miss in loadDrawable can start a
        // replacement.
        synchronized (workers) {
            for (LoaderSlot w : workers) {
                if (w.loader == loader) {
                    workers.remove(w);
                    break;
                }
            }
        }
    }

}
