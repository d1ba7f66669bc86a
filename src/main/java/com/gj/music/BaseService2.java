/*
 * Gives services a lifecycle stream for RxLifecycle: CREATE, START_COMMAND and DESTROY are pushed
 * into lifecycleSubject from the matching callbacks, and bindUntilEvent returns a transformer that
 * ends a subscription when the chosen event arrives.
 */
package com.gj.music;

import android.app.Service;
import android.content.Intent;

import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Service base with RxLifecycle: subscriptions composed with bindUntilEvent end at that event.
 */
public abstract class BaseService2 extends Service {
    public final BehaviorSubject<ServiceEvent> lifecycleSubject = BehaviorSubject.create();

    public <T> LifecycleTransformer<T> bindUntilEvent(ServiceEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleSubject.onNext(ServiceEvent.CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lifecycleSubject.onNext(ServiceEvent.START_COMMAND);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Emitted before super.onDestroy so streams bound to DESTROY end while the service is
        // still intact.
        lifecycleSubject.onNext(ServiceEvent.DESTROY);
        super.onDestroy();
    }
}
