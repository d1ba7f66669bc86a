/*
 * Reads a string from SearchData off the main thread and shows it as the view's subtitle. loadData
 * first runs SearchData.check and then emits the loaded string; on delivery it shows a
 * string-resource message along with the subtitle. refresh skips the check and sets the subtitle
 * only when the string is non-empty. Both build an Observable from a method reference, subscribe
 * on the io scheduler and observe on the view's scheduler. Each result is passed to the
 * LoginStateObserver base before the view is touched.
 */
package com.gj.music;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SearchPresenter2 extends BasePresenter<SettingView> {

    public SearchPresenter2(StreamingService service, OnlineMusicApi onlineMusicApi) {
        super(service, onlineMusicApi);
    }

    public final void subscribeLoad(ObservableEmitter<String> emitter) {
        // check runs before load, so loadData reads whatever check leaves behind. This work runs
        // on an io thread but calls view.getContext(), so the view must be set when the work
        // starts.
        SearchData.check(view.getContext());
        emitter.onNext(SearchData.load(view.getContext()));
        emitter.onComplete();
    }

    public final void subscribeFetch(ObservableEmitter<String> emitter) {
        emitter.onNext(SearchData.load(view.getContext()));
        emitter.onComplete();
    }

    public void loadData() {
        Observable.create(this::subscribeLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .subscribe(new LoginStateObserver(view, true) {
                    public void onSuccess(String result) {
                        super.onNext(result);

                        // The result arrives asynchronously, so the view is checked for null
                        // first; if it is null, nothing is shown.
                        if (SearchPresenter2.this.view == null) {
                            return;
                        }
                        SearchPresenter2.this.view.onMessage(SearchPresenter2.this.view.getContext().getString(StyleIds2.styleIdA27));
                        SearchPresenter2.this.view.setSubtitle(result);
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((String) o);
                    }
                });
    }

    public void refresh() {
        Observable.create(this::subscribeFetch)
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .subscribe(new LoginStateObserver(view) {
                    public void onSuccess(String result) {
                        super.onNext(result);
                        // An empty result leaves the current subtitle as it is.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        if (SearchPresenter2.this.view == null) {
                            return;
                        }
                        SearchPresenter2.this.view.setSubtitle(result);
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((String) o);
                    }
                });
    }

    /**
     * Restore purchases: asks the store for owned purchases again; restored ones reach the pay
     * listeners as successes.
     */
    public void restorePurchases() {
        AdManager3.restorePurchases();
    }
}
