package com.library.musicplay;

import android.content.Context;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.gj.mu.EventSubject;
import com.gj.mu.EventTransformer;
import com.gj.mu.LifecycleEvent;
import com.gj.mu.RxLifecycleUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup that pushes its lifecycle events into lifecycleSubject, so work bound with bindUntilEvent
 * stops at a chosen event.
 */
public abstract class RxPopup extends BasePopupWindow {
    public final EventSubject<LifecycleEvent> lifecycleSubject = EventSubject.create();


    public RxPopup(Context context) {
        super(context);
        // CREATE is emitted before any subclass constructor runs.
        lifecycleSubject.onNext(LifecycleEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emitted after super.onDestroy. This is the event bindUntilDestroy in AbsBasePopup waits
        // for.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY_VIEW);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void oo0000000(@NonNull View contentView) {
        super.oo0000000(contentView);
    }

    @Override
    public void oo0oo0o00oo0() {
        super.oo0oo0o00oo0();
        // CREATE_VIEW is emitted only after the superclass call has returned.
        lifecycleSubject.onNext(LifecycleEvent.CREATE_VIEW);
    }

    @CheckResult
    @NonNull
    public final <T> EventTransformer<T> bindUntilEvent(
            @NonNull LifecycleEvent event) {
        return RxLifecycleUtils.bindUntilEvent(lifecycleSubject, event);
    }
}
