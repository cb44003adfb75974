package app.image.decode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import bitmap.BitmapImageDecoder;
import bitmap.BitmapResource;
import bitmap.DownsampleStrategy;
import bitmap.Downsampler;
import bitmap.HardwareConfigState;

import engine.Resource;

import java.io.IOException;

import load.DecodeFormat;
import load.Option;
import load.Options;
import load.PreferredColorSpace;
import load.ResourceDecoder;

/** @noinspection unused*/
public abstract class BitmapSourceDecoder<T> implements ResourceDecoder {

    public final HardwareConfigState pool;

    /**
     * Creates the shared HardwareConfigState on first use; the class lock keeps two decoders from
     * each creating one.
     */
    public BitmapSourceDecoder() {
        if (HardwareConfigState.instance == null) {
            synchronized (HardwareConfigState.class) {
                if (HardwareConfigState.instance == null) {
                    HardwareConfigState.instance = new HardwareConfigState();
                }
            }
        }
        this.pool = HardwareConfigState.instance;
    }

    @Override
    public final boolean handles(Object source, Options options) {
        ImageDecoder.Source imageSource = (ImageDecoder.Source) source;
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        return decode((ImageDecoder.Source) source, width, height, options);
    }

    public final BitmapResource decode(ImageDecoder.Source source, int width, int height, Options options) throws IOException {

            DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
            DownsampleStrategy downsampleStrategy = options.get(DownsampleStrategy.OPTION);
            Option<Boolean> option = Downsampler.ALLOW_HARDWARE_CONFIG;
            // A missing ALLOW_HARDWARE_CONFIG option counts as false instead of throwing on
            // unboxing.
            boolean isHardwareConfigSafe = (options.get(option) != null && options.get(option));
            PreferredColorSpace colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);

        // The requested size and options take effect through this listener once ImageDecoder has
        // read the image header.
        HeaderDecodedListener listener = new HeaderDecodedListener(this, width, height, isHardwareConfigSafe, decodeFormat, downsampleStrategy, colorSpace);
            // Subclasses must be BitmapImageDecoder, since the bitmap pool for the result comes
            // from it.
            BitmapImageDecoder bitmapDecoder = (BitmapImageDecoder) this;
            Bitmap bitmap = ImageDecoder.decodeBitmap(source, listener);
            // Compares decoded and requested sizes, e.g. "Decoded [400x300] for [800x600]" after
            // downsampling.
            if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
                Log.v("BitmapImageDecoder", android.support.v4.media.b_2.c("Decoded [").append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).append("] for [").append(width).append("x").append(height).append("]").toString());
            }

        return new BitmapResource(bitmap, bitmapDecoder.bitmapPool);


    }
}
