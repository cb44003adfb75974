/*
 * Glide decoder that turns an ImageDecoder.Source into a pooled BitmapResource. It reads the
 * decode format, downsample strategy, hardware-config permission and preferred color space from
 * the Glide options. These go to a HeaderDecodedListener that ImageDecoder calls once the header
 * is known. The decoded bitmap is wrapped with the bitmap pool of the BitmapImageDecoder subclass.
 * Every source is accepted.
 */
package app.image.decode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.ResourceDecoder;

/** @noinspection unused*/
public abstract class BitmapSourceDecoder<T> implements ResourceDecoder {

    public final HardwareConfigState hardwareConfigState;

    /**
     * Takes the shared HardwareConfigState, which is created on first use.
     */
    public BitmapSourceDecoder() {
        this.hardwareConfigState = HardwareConfigState.getInstance();
    }

    @Override
    public final boolean handles(Object source, Options options) {
        ImageDecoder.Source imageSource = (ImageDecoder.Source) source;
        // The source is cast but not inspected: any ImageDecoder.Source is reported as decodable,
        // and any other type throws ClassCastException.
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        // Bridges the untyped interface method to the typed overload below.
        return decode((ImageDecoder.Source) source, width, height, options);
    }

    public final BitmapResource decode(ImageDecoder.Source source, int width, int height, Options options) throws IOException {

            DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
            DownsampleStrategy downsampleStrategy = options.get(DownsampleStrategy.OPTION);
            Option<Boolean> option = Downsampler.ALLOW_HARDWARE_CONFIG;
            // A missing option counts as false, so hardware bitmaps are allowed only when the flag
            // is explicitly true.
            boolean isHardwareConfigSafe = (options.get(option) != null && options.get(option));
            PreferredColorSpace colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);

        // The listener gets the requested width and height plus every option read above, and this
        // decoder itself.
        HeaderDecodedListener listener = new HeaderDecodedListener(this, width, height, isHardwareConfigSafe, decodeFormat, downsampleStrategy, colorSpace);
            // This instance must be a BitmapImageDecoder; any other subclass throws
            // ClassCastException here, before any decoding.
            BitmapImageDecoder bitmapDecoder = (BitmapImageDecoder) this;
            // ImageDecoder reads the header, calls the listener so it can set target size and
            // config, then decodes; read or format errors surface as IOException.
            Bitmap bitmap = ImageDecoder.decodeBitmap(source, listener);
            if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
                // e.g. "Decoded [500x375] for [1000x750]" compares the bitmap's real size with the
                // requested target.
                Log.v("BitmapImageDecoder", new StringBuilder("Decoded [").append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).append("] for [").append(width).append("x").append(height).append("]").toString());
            }

        return new BitmapResource(bitmap, bitmapDecoder.bitmapPool);


    }
}
