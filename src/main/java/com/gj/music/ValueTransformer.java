package com.gj.music;

public interface ValueTransformer extends BaseFunction {
    /**
     * Maps a value to a result, with a Continuation passed in on every call.
     */
    Object transform(Object obj, Continuation continuation);
}
