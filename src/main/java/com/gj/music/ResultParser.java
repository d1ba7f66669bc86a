package com.gj.music;

import com.ironsource.w1;

import org.json.JSONException;

public abstract class ResultParser {
    static {
        // Loads the companion of w1 when this class is initialised.
        w1.b companion = w1.a;
    }

    /**
     * Declared to throw JSONException, so callers must handle parse failures.
     */
    public static w1 parseResult(String json) throws JSONException {
        return w1.a.a(json);
    }
}
