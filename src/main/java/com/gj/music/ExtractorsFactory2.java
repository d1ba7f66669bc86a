/*
 * Declares a factory of Extractor2 arrays, optionally chosen per Uri and header map. Its setters
 * return a factory, so calls can be chained, and DEFAULT holds one shared ExtractorsFactoryImpl.
 */
package com.gj.music;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory2 {
    public static final ExtractorsFactory2 DEFAULT = new ExtractorsFactoryImpl();
    Extractor2[] createExtractors();
    Extractor2[] createExtractors(Uri uri, Map headers);
    ExtractorsFactory2 setConstantBitrateSeeking(boolean enabled);
    ExtractorsFactory2 setSubtitleParserFactory(SubtitleDecoder.SubtitleParserFactory subtitleParserFactory);
}
