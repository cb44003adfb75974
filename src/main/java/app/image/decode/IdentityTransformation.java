/*
 * Glide transformation that changes nothing. transform returns the given resource as is, and
 * updateDiskCacheKey leaves the digest untouched. The static field holds one shared instance.
 */
package app.image.decode;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

public final class IdentityTransformation<T> implements Transformation<T> {
    public static final IdentityTransformation instance = new IdentityTransformation();

    public IdentityTransformation() {
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        // Size arguments are ignored, so the output always equals the input.
        return resource;
    }

}
