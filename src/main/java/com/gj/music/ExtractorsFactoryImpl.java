/*
 * Implements the extractor factory contract by forwarding every call to a static
 * ExtractorsFactoryHelper method. Where the helper takes a factory argument, this instance is
 * passed as that argument. The class holds no fields, so any configuration lives wherever the
 * helper keeps it.
 */
package com.gj.music;

import android.net.Uri;

import java.util.Map;

public final class ExtractorsFactoryImpl implements ExtractorsFactory2 {

    @Override
    public final Extractor2[] createExtractors(){
        return ExtractorsFactoryHelper.emptyExtractors();
    }

    @Override
    public ExtractorsFactory2 setConstantBitrateSeeking(boolean z) {
        return ExtractorsFactoryHelper.setConstantBitrateSeeking(this, z);
    }

    @Override
    public ExtractorsFactory2 setSubtitleParserFactory(SubtitleDecoder.SubtitleParserFactory subtitleParserFactory) {
        return ExtractorsFactoryHelper.setSubtitleParserFactory(this,subtitleParserFactory);
    }

    @Override
    public Extractor2[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryHelper.createExtractors(this, uri, map);
    }
}
