package com.gj.music;

import android.text.TextUtils;

public class   AccountPresenter extends BasePresenter<MusicView2> {

    public AccountPresenter(StreamingService streamingService, OnlineMusicApi onlineMusicApi) {
        super(streamingService, onlineMusicApi);
    }

    public void submitCredentials(String username, String password) {

        // Each empty field shows its own error and returns before any network request is made.
        if (TextUtils.isEmpty(username)) {
            view.showError(view.getContext()
                    .getString(StyleIds2.styleIdA31));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showError(view.getContext()
                    .getString(StyleIds2.styleIdA11));
            return;
        }

        service.fetchByKey(username, password)
                .schedule(Schedulers.io())
                .schedule(Schedulers.mainThread())
                .schedule(view.getObserveScheduler())
                .subscribe(new LoginStateObserver(view, true) {
                    // The base observer handles the result first; success is reported to the view
                    // afterwards.
                    public void onSuccess(String result) {
                        super.onNext(result);
                        AccountPresenter.this.view.success();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Results are cast to String; any other emission throws
                        // ClassCastException.
                        onSuccess((String) o);
                    }
                });
    }
}
