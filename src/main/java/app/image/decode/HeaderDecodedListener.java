/*
 * Carries one request's size and options to ImageDecoder's header callback. That callback picks
 * the allocator, memory policy, target size and color space before any pixels are decoded. The
 * owner supplies only the hardware-bitmap check.
 */
package app.image.decode;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.Target;

/**
 * Applies the requested size and decode options once ImageDecoder has read the image header.
 */
final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    private final BitmapSourceDecoder<?> owner;
    private final int width;
    private final int height;
    private final boolean isHardwareConfigSafe;
    private final DecodeFormat decodeFormat;
    private final DownsampleStrategy downsampleStrategy;
    private final PreferredColorSpace colorSpace;

    HeaderDecodedListener(BitmapSourceDecoder<?> owner, int width, int height, boolean isHardwareConfigSafe,
            DecodeFormat decodeFormat, DownsampleStrategy downsampleStrategy, PreferredColorSpace colorSpace) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.isHardwareConfigSafe = isHardwareConfigSafe;
        this.decodeFormat = decodeFormat;
        this.downsampleStrategy = downsampleStrategy;
        this.colorSpace = colorSpace;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // The owner's hardwareConfigState decides; the last argument passed from here is always
        // false.
        if (owner.hardwareConfigState.isHardwareConfigAllowed(width, height, isHardwareConfigSafe, false)) {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
        } else {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }
        // Only the RGB_565 preference asks for the low-RAM policy; other formats keep the
        // decoder's default.
        if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }

        Size size = info.getSize();
        // SIZE_ORIGINAL on either side means that side of the header size becomes the target.
        int targetWidth = width == Target.SIZE_ORIGINAL ? size.getWidth() : width;
        int targetHeight = height == Target.SIZE_ORIGINAL ? size.getHeight() : height;
        if (downsampleStrategy != null) {
            // One factor scales both source sides, so the aspect ratio is kept: a factor of 0.25
            // on a 4000x3000 image gives 1000x750. With no strategy the decoder keeps the full
            // size.
            float scale = downsampleStrategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
            decoder.setTargetSize(Math.round(scale * size.getWidth()), Math.round(scale * size.getHeight()));
        }

        // P3 is used only when asked for and the image itself is wide gamut. Any other non-null
        // preference, including P3 on a narrow source, decodes to sRGB. A null preference leaves
        // the color space alone.
        if (colorSpace == PreferredColorSpace.DISPLAY_P3 && info.getColorSpace() != null && info.getColorSpace().isWideGamut()) {
            decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
        } else if (colorSpace != null) {
            decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
        }
    }
}
