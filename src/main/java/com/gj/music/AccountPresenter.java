/*
 * Checks a username and password and, when both are non-empty, passes them to the streaming
 * service's fetchByKey call. That call runs on the io scheduler, and its result is delivered on
 * the view's own observe scheduler. Each result goes first to the LoginStateObserver base and then
 * to the view through success(). Empty input ends early with a string-resource message and sends
 * no request.
 */
package com.gj.music;

import android.text.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class   AccountPresenter extends BasePresenter<ContentContract> {

    public AccountPresenter(StreamingService streamingService, OnlineMusicApi onlineMusicApi) {
        super(streamingService, onlineMusicApi);
    }

    public void submitCredentials(String username, String password) {

        // The username is checked first, so when both fields are empty only the username message
        // is shown.
        if (TextUtils.isEmpty(username)) {
            view.onMessage(view.getContext()
                    .getString(StyleIds2.styleIdA31));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.onMessage(view.getContext()
                    .getString(StyleIds2.styleIdA11));
            return;
        }

        ((StreamingService) service).fetchByKey(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(view.getObserveScheduler())
                .subscribe(new LoginStateObserver(view, true) {
                    public void onSuccess(String result) {
                        super.onNext(result);
                        AccountPresenter.this.view.success();
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((String) o);
                    }
                });
    }
}
