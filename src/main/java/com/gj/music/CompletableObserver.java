/*
 * Callbacks for a task that yields no value: a subscription handle, then success or failure.
 */
package com.gj.music;

import io.reactivex.rxjava3.disposables.Disposable;

public interface CompletableObserver {
    void onSubscribe(Disposable d);

    void onComplete();

    void onError(Throwable e);
}
