/*
 * Memory cache of decoded bitmaps keyed by string, where the size budget counts bytes because each
 * entry weighs its bitmap's byte count.
 */
package com.torridex.screenshot;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final PhotoGridAdapter adapter;
    BitmapLruCache(PhotoGridAdapter adapter, int maxSize) {
        super(maxSize);
        this.adapter = adapter;
    }
    protected int getBitmapSize(String key, Bitmap value) {
        return value.getByteCount();
    }
    @Override
    protected int sizeOf(String key, Bitmap value) {
        return getBitmapSize(key, value);
    }
}
