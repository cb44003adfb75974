package app.image.decode;

import com.bumptech.glide.f_2;

import engine.Resource;

import java.security.MessageDigest;

import load.Transformation;

/**
 * Returns the resource unchanged; instance is a shared, stateless copy.
 */
public final class IdentityTransformation<T> implements Transformation<T> {
    public static final IdentityTransformation instance = new IdentityTransformation();

    public IdentityTransformation() {
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final Resource transform(f_2 context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }

}
