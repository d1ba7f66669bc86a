/*
 * Implements j0 by forwarding each method to static helpers: the no-argument createExtractors
 * calls vh0, and the other methods pass this object to i0 with their arguments.
 */
package com.gj.music;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory2 implements j0 {
    @Override
    public final b0[] createExtractors() {
        return vh0.ooo0o0oo0();
    }

    @Override
    public j0 o0000oo(boolean z) {
        return i0.o0000oo(this, z);
    }

    @Override
    public j0 oooo0(sz1.oooo0 subtitleParserFactory) {
        return i0.ooo00o0o(this, subtitleParserFactory);
    }

    @Override
    public b0[] createExtractors(Uri uri, Map map) {
        return i0.oooo0(this, uri, map);
    }
}
