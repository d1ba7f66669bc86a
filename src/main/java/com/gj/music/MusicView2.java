package com.gj.music;

import android.content.Context;

import com.trello.rxlifecycle4.LifecycleTransformer;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * What a presenter asks of its screen.
 */
public interface MusicView2 {
    Context getContext();

    void showLoading();

    void dismissLoading();

    void onMessage(String msg);

    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * Where results are delivered (the main thread).
     */
    Scheduler getObserveScheduler();
}
