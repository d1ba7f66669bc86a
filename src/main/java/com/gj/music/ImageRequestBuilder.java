/*
 * Typed facade over ImageRequestBase. Each method forwards to the superclass method of the same
 * name, except centerInside, which calls applyCenterInside. Each then casts the returned base
 * builder back to ImageRequestBuilder, so chained calls keep the subclass type. No method adds
 * behaviour; options, load sources, caching, transforms, thumbnail and listener settings all live
 * in the base class. The casts succeed only when the superclass returns this object or another
 * ImageRequestBuilder; any other return type raises ClassCastException.
 */
package com.gj.music;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

public class ImageRequestBuilder extends ImageRequestBase implements Cloneable {

    /**
     * Arguments go straight to the base constructor; this class keeps no fields of its own.
     */
    public ImageRequestBuilder(Glide glide, ImageRequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ImageRequestBuilder clone() {
        // How state is copied is entirely up to ImageRequestBase.clone; this override only narrows
        // the return type.
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public ImageRequestBuilder sizeMultiplier(float thumbnailSizeMultiplier) {
        return (ImageRequestBuilder) super.sizeMultiplier(thumbnailSizeMultiplier);
    }

    @Override
    public ImageRequestBuilder transform(ImageTransformation transformation) {
        return (ImageRequestBuilder) super.transform(transformation);
    }

    /**
     * Not an override: the base method is named applyCenterInside, so this adds a chaining name
     * that matches centerCrop and circleCrop.
     */
    public ImageRequestBuilder centerInside() {
        return (ImageRequestBuilder) super.applyCenterInside();
    }

    @Override
    public ImageRequestBuilder override(int overrideWidth, int overrideHeight) {
        return (ImageRequestBuilder) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public ImageRequestBuilder thumbnail(ThumbnailSource requestBuilder) {
        return (ImageRequestBuilder) super.thumbnail(requestBuilder);
    }

    @Override
    public ImageRequestBuilder apply(RequestOptionsBase options) {
        return (ImageRequestBuilder)super.apply(options);
    }

    @Override
    public ImageRequestBuilder addListener(RequestCallback requestListener) {
        return (ImageRequestBuilder) super.addListener(requestListener);
    }

    @Override
    public ImageRequestBuilder placeholder(int placeholderId) {
        return (ImageRequestBuilder) super.placeholder(placeholderId);
    }

    @Override
    public ImageRequestBuilder load(String url) {
        // The String, Object and Drawable load overloads are chosen at compile time by the static
        // type of the argument. A String held in an Object variable therefore goes through
        // load(Object), not load(String).
        return (ImageRequestBuilder) super.load(url);
    }

    @Override
    public ImageRequestBuilder set(RequestOption option, Object value) {
        return (ImageRequestBuilder)super.set(option, value);
    }

    @Override
    public ImageRequestBuilder diskCacheStrategy(DiskCachePolicy strategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequestBuilder centerCrop() {
        return (ImageRequestBuilder) super.centerCrop();
    }

    @Override
    public ImageRequestBuilder skipMemoryCache(boolean skipMemoryCache) {
        return (ImageRequestBuilder) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public ImageRequestBuilder load(Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    public ImageRequestBuilder decode(Class resourceClass) {
        return (ImageRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public ImageRequestBuilder priority(LoadPriority priority) {
        return (ImageRequestBuilder) super.priority(priority);
    }

    @Override
    public ImageRequestBuilder load(Drawable drawable) {
        return (ImageRequestBuilder) super.load(drawable);
    }

    @Override
    public ImageRequestBuilder circleCrop() {
        return (ImageRequestBuilder) super.circleCrop();
    }

    @Override
    public ImageRequestBuilder onlyRetrieveFromCache(boolean onlyFromCache) {
        return (ImageRequestBuilder) super.onlyRetrieveFromCache(onlyFromCache);
    }

    @Override
    public ImageRequestBuilder error(int u) {
        // The int argument u is passed on unchanged to the base error method.
        return (ImageRequestBuilder) super.error(u);
    }

    @Override
    public ImageRequestBuilder signature(CacheKey key) {
        return (ImageRequestBuilder) super.signature(key);
    }

    @Override
    public ImageRequestBuilder dontAnimate() {
        return (ImageRequestBuilder) super.dontAnimate();
    }

}
