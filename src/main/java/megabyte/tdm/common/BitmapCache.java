package megabyte.tdm.common;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Thumbnails by key; past MAX_ENTRIES the least recently used one is dropped. */
public final class BitmapCache {

    private static final int MAX_ENTRIES = 64;

    /**
     * The size counts entries, since sizeOf() keeps its default of 1 per bitmap.
     */
    private final LruCache cache = new LruCache(MAX_ENTRIES);

    public Bitmap get(String key) {
        return (Bitmap) cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
