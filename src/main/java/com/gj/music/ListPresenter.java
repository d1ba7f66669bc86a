/*
 * Loads music lists for a view that must also be a ResultListener2. Each load wraps one service
 * query in an Observable that emits the result once and completes. It applies
 * RxSchedulers.ioToMain() and the view's bindLifecycle transformer, then delivers to a
 * LoginStateObserver. That observer's onNext runs the parent handling first and then forwards the
 * list to the view, unless the view was cleared meanwhile. The view and service fields come from
 * BasePresenter.
 */
package com.gj.music;

import java.util.List;

import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;

public class ListPresenter extends BasePresenter<MusicView2> {

    public ListPresenter(StreamingService streamingService, OnlineMusicApi onlineMusicApi) {
        super(streamingService, onlineMusicApi);
    }

    public void loadTracks() {
        // The service query runs when the Observable is subscribed, not when the Observable is
        // built.
        Observable.create(emitter -> {
            subscribeLatest(emitter);
            emitter.onComplete();
        })
                .compose(RxSchedulers.ioToMain())
                .compose(((ResultListener2)view).bindLifecycle())
                .subscribe(new LoginStateObserver(view){
                    @Override
                    public void onNext(Object o) {
                        List myMusicList = (List)o;
                        super.onNext(myMusicList);
                        // The result can arrive after the view is detached; a null view drops it.
                        if (ListPresenter.this.view == null) return;
                        ((ResultListener2) ListPresenter.this.view).onLoaded(myMusicList);
                    }
                });
    }

    /**
     * Answers synchronously with MusicIndex's entities, without any service query.
     */
    public void showEmptyState() {
        ((ResultListener2) view).onLoaded(MusicIndex.getInstance().getEntities());
    }

    public void loadTrackCount(boolean loadAllTracks) {
        Observable.create(emitter -> {
            subscribeRecents(emitter);
            emitter.onComplete();
        })
                .compose(RxSchedulers.ioToMain())
                .compose(((ResultListener2)view).bindLifecycle())
                .subscribe(new LoginStateObserver(view){
                    @Override
                    public void onNext(Object o) {
                        List myMusicList = (List)o;
                        super.onNext(myMusicList);
                        if (ListPresenter.this.view == null) return;
                        // With loadAllTracks set, only the list size reaches the view, through
                        // onFailed; otherwise the whole list goes to onLoaded.
                        if (loadAllTracks) {
                            ((ResultListener2) ListPresenter.this.view).onFailed(myMusicList.size());
                        }else {
                            ((ResultListener2) ListPresenter.this.view).onLoaded(myMusicList);
                        }
                    }
                });
    }

    public void loadLyrics() {
        Observable.create(emitter -> {
            subscribeAllRecents(emitter);
            emitter.onComplete();
        })
                .compose(RxSchedulers.ioToMain())
                .compose(((ResultListener2)view).bindLifecycle())
                .subscribe(new LoginStateObserver(view){
                    @Override
                    public void onNext(Object o) {
                        List myMusicList = (List)o;
                        super.onNext(myMusicList);
                        if (ListPresenter.this.view == null) return;
                        ((ResultListener2) ListPresenter.this.view).onLoaded(myMusicList);
                    }
                });
    }

    private void subscribeLatest(Emitter emitter) {
        // Queries the list identified by DefaultIds.FAVORITE_LIST_ID, passing 0 as the second
        // argument.
        emitter.onNext(service.queryList(DefaultIds.FAVORITE_LIST_ID, 0));
    }

    /**
     * loadTrackCount passes false to queryRecents, while loadLyrics passes true.
     */
    private void subscribeRecents(Emitter emitter) {
        emitter.onNext(service.queryRecents(false));
    }

    private void subscribeAllRecents(Emitter emitter) {
        emitter.onNext(service.queryRecents(true));
    }
}
