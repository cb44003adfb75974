/*
 * Acts as a Glide BitmapPool that keeps nothing. Each get or getDirty allocates a fresh bitmap of
 * the requested size and config, put recycles the bitmap it receives, and the sizing and trimming
 * calls do nothing.
 */
package util.pool;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class DefaultBitmapPool implements BitmapPool {

    @Override
    public final long getMaxSize() {
        return 0;
    }

    @Override
    public final void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public final Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public final void trimMemory(int level) {
    }

    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public final void clearMemory() {
    }
}
