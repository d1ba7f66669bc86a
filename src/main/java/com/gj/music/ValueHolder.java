package com.gj.music;

/** Holder for an instance of {@link T}. */
public interface ValueHolder<T> extends Holder {

    /** Provides the value. */
    T getValue();

}
