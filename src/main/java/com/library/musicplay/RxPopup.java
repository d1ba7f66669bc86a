/*
 * Gives a popup window an Rx lifecycle. A BehaviorSubject receives CREATE on construction,
 * CREATE_VIEW each time the popup shows and DESTROY_VIEW after destruction, and bindUntilEvent
 * ties streams to one of those events.
 */
package com.library.musicplay;

import android.content.Context;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import razerdp.basepopup.BasePopupWindow;

public abstract class RxPopup extends BasePopupWindow {
    /**
     * BehaviorSubject hands its latest event to each new subscriber, so a stream bound late still
     * sees the current state.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();


    public RxPopup(Context context) {
        super(context);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
    }

    @Override
    public void onShowing() {
        super.onShowing();
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(
            @NonNull FragmentEvent event) {
        // The returned transformer ends the stream when the subject emits the given event; other
        // events leave it running.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }
}
