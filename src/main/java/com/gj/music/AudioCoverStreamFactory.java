/*
 * Lets Glide load the picture embedded in an audio file from an AudioCover model. The loader
 * accepts only models with a non-null uri and names each source by the uri string; CoverFetcher
 * opens that uri with MediaMetadataRetriever and hands Glide the picture bytes as a stream. The
 * factory keeps no state, so teardown has nothing to free.
 */
package com.gj.music;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Glide loader for AudioCover: the picture embedded in the audio file (local uri or http URL),
 * read with MediaMetadataRetriever.
 */
public class AudioCoverStreamFactory implements ModelLoaderFactory<AudioCover, InputStream> {

    @Override
    public ModelLoader<AudioCover, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new ModelLoader<AudioCover, InputStream>() {
            @Override
            public LoadData<InputStream> buildLoadData(AudioCover model, int width, int height, Options options) {
                // Width, height and options are unused; the uri alone identifies the source, so
                // two AudioCover objects with the same uri share cached pictures.
                return new LoadData<>(new ObjectKey(String.valueOf(model.getUri())), new CoverFetcher(model));
            }

            @Override
            public boolean handles(AudioCover model) {
                return model.getUri() != null;
            }
        };
    }

    @Override
    public void teardown() {
    }

    public static class CoverFetcher implements DataFetcher<InputStream> {
        public final AudioCover model;

        public CoverFetcher(AudioCover model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                String uri = model.getUri();
                // A string beginning with http or https goes to the url overload with empty
                // headers; anything else, such as a content uri, is parsed and opened through the
                // model's context.
                if (uri.startsWith("http")) {
                    retriever.setDataSource(uri, new HashMap<>());
                } else {
                    retriever.setDataSource(model.context, Uri.parse(uri));
                }
                // Retrieval runs on the calling Glide thread and blocks until the source is read.
                // A file without artwork yields null and is reported as a failed load, not as an
                // empty stream.
                byte[] picture = retriever.getEmbeddedPicture();
                if (picture == null) {
                    callback.onLoadFailed(new IOException("no embedded picture: " + uri));
                } else {
                    callback.onDataReady(new ByteArrayInputStream(picture));
                }
            } catch (Exception e) {
                // Any failure in setDataSource or reading, such as a missing file or an
                // unreachable host, reaches Glide as a failed load.
                callback.onLoadFailed(e);
            } finally {
                try {
                    // Released on every path, including failure; an exception from release itself
                    // is dropped so it cannot replace the callback already delivered.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void cleanup() {
        }

        /**
         * Nothing to cancel: loadData finishes synchronously before it returns.
         */
        @Override
        public void cancel() {
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
