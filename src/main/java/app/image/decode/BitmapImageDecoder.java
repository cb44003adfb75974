/*
 * Bitmap version of BitmapSourceDecoder; each instance creates and owns its own DefaultBitmapPool.
 */
package app.image.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import util.pool.DefaultBitmapPool;

/**
 * Decodes bitmaps through ImageDecoder; the results are released into a pool that keeps nothing.
 */
public final class BitmapImageDecoder extends BitmapSourceDecoder<Bitmap> {
    public final BitmapPool bitmapPool = new DefaultBitmapPool();
}
