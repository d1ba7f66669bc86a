package com.gj.music;

/**
 * Callbacks for work that yields no value, only completion or an error.
 */
public interface CompletableObserver {
    void onSubscribe(SubscriptionHandle d);

    void onComplete();

    void onError(Throwable e);
}
