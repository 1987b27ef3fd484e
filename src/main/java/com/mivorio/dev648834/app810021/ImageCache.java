package com.mivorio.dev648834.app810021;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Memory cache of decoded thumbnails keyed by asset path. A miss starts the given load task, which
 * puts its result here.
 */
public final class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache() {
        // An eighth of the heap, counted in kilobytes.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        this.cache = new LruCache<String, BitmapDrawable>(maxKb) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Counted in KB to match maxKb; at least 1, so even a tiny bitmap uses up some of
                // the budget.
                return Math.max(1, value.getBitmap().getByteCount() / 1024);
            }
        };
    }

    /**
     * The context is never read; one cache serves the whole process.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null)
            instance = new ImageCache();
        return instance;
    }

    /** Returns the cached drawable, or null after starting the task that loads it. */
    public BitmapDrawable getDrawable(String key, ImageLoadTask task) {
        BitmapDrawable drawable = this.cache.get(key);
        // The task must be a fresh instance, because an AsyncTask can be executed only once.
        if (drawable == null)
            task.execute();
        return drawable;
    }

    void put(String key, BitmapDrawable drawable) {
        this.cache.put(key, drawable);
    }
}
