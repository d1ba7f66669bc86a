/*
 * Data loader for video Uris. handles accepts a Uri only when MediaStoreUris.isVideoUri does.
 * buildLoadData returns a request only when the size passes isThumbnailSize and the options hold a
 * target frame of exactly -1, and returns null otherwise. The request is keyed by an
 * ObjectSignature of the Uri and fetched by a video ThumbnailFetcher. Factory builds a new loader
 * on each build call from its stored context.
 */
package com.gj.music;

import android.content.Context;
import android.net.Uri;

/** Loads {@link Uri}s through {@link ThumbnailFetcher}. */
public class ThumbnailUriLoader implements DataLoader {

    public static class Factory implements DataLoaderFactory {

        public final Context appContext;

        public Factory(Context context) {
            appContext = context;
        }

        @Override
        public DataLoader build(LoaderRegistry multiFactory) {
            return new ThumbnailUriLoader(appContext);
        }
    }

    public final Context appContext;

    public ThumbnailUriLoader(Context context) {
        // The application context is stored rather than the context passed in, so the loader does
        // not keep an Activity alive.
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean handles(Object uri) {
        // The casts assume a Uri argument; any other type throws ClassCastException.
        return handlesUri((Uri) uri);
    }

    @Override
    public DataLoader.LoadRequest buildLoadData(Object uri, int width, int height, LoadOptions options) {
        return buildLoadData((Uri) uri, width, height, options);
    }

    public final boolean isLengthUnset(LoadOptions options) {
        // A missing key gives null and so false; only an explicit -1 yields true, while 0 or 1000
        // yield false.
        Long result = (Long) options.get(FrameOptions.targetFrame);
        return result != null && result == -1;
    }

    public boolean handlesUri(Uri uri) {
        return MediaStoreUris.isVideoUri(uri);
    }

    public DataLoader.LoadRequest buildLoadData(Uri uri, int width, int height, LoadOptions options) {
        if (!MediaStoreUris.isThumbnailSize(width, height) || !isLengthUnset(options)) {
            return null;
        }
        return new DataLoader.LoadRequest(new ObjectSignature(uri), ThumbnailFetcher.forVideo(appContext, uri));
    }
}
