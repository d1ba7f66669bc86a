/*
 * Supplies ExoPlayer with FLV extractors by delegating to FlvExtractor's own factory.
 */
package com.gj.music;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;

import java.util.List;
import java.util.Map;

public final class FlvExtractorsFactory implements ExtractorsFactory {

    /**
     * Uses the ExtractorsFactory default, which ignores uri and headers and calls the no-argument
     * overload.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> headers) {
        return ExtractorsFactory.super.createExtractors(uri, headers);
    }

    @Override
    public Extractor[] createExtractors() {
        // A fresh array comes from FlvExtractor.FACTORY on every call.
        return FlvExtractor.FACTORY.createExtractors();
    }

}
