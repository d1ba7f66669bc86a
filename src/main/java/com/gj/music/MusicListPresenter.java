/*
 * Carries out music library changes for a view. Each public action wraps one blocking service call
 * in an Observable that emits the call's Boolean result once and then completes. Work runs on the
 * io scheduler and is observed on the view's scheduler. A LoginStateObserver receives the result;
 * its onNext runs first, and then the view, cast to ListRefreshable, is refreshed.
 */
package com.gj.music;

import android.app.Activity;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MusicListPresenter extends BasePresenter<MusicView2> {

	public MusicListPresenter(StreamingService streamingService2, OnlineMusicApi onlineMusicApi) {
		super(streamingService2, onlineMusicApi);
	}

	/**
	 * Refreshes the view after toggleFavorite reports back, whether or not it succeeded.
	 */
	public void removeMusic(MusicEntity musicEntity) {
		
		Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> emitter) {
				toggleFavorite(musicEntity, emitter);
			}
		}).subscribeOn(Schedulers.io()).observeOn(view.getObserveScheduler()).subscribe(new LoginStateObserver<Boolean>(this.view) {
			@Override
			public void onNext(Boolean ok) {
				// If the view does not implement ListRefreshable, the cast on the next line throws
				// ClassCastException.
				super.onNext(ok);
				((ListRefreshable) getMusicView(MusicListPresenter.this)).refresh();
			}
		});
	}

	/**
	 * Calls the service on the current thread (io, when reached through deleteLocalMusic), then
	 * pushes its result and completion.
	 */
	public final void deleteLocal(Activity activity, MusicEntity musicEntity, Emitter<Boolean> boolEmitter) {
		boolEmitter.onNext(this.service.deleteLocal(activity, musicEntity));
		boolEmitter.onComplete();
	}

	/**
	 * Only the favorite list id is set on this SongListEntity; it serves purely to tell the
	 * service which list to insert into.
	 */
	public final void insertMusicIntoDefaultList(MusicEntity musicEntity, Emitter<Boolean> emitter) {
		SongListEntity defaultList = new SongListEntity();
		defaultList.set_id(DefaultIds.FAVORITE_LIST_ID);
		emitter.onNext(this.service.insertMusic(defaultList, musicEntity));
		emitter.onComplete();
	}

	public void deleteLocalMusic(Activity activity, MusicEntity musicEntity) {
		
		Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> emitter) {
				deleteLocal(activity, musicEntity, emitter);
			}
		})
				.subscribeOn(Schedulers.io()).observeOn(view.getObserveScheduler())
				.subscribe(new LoginStateObserver<Boolean>(this.view) {
					@Override
					public void onNext(Boolean ok) {
						super.onNext(ok);
						// Unlike the other actions, the refresh is skipped when the service
						// reports false.
						if(ok) ((ListRefreshable) getActivityView(MusicListPresenter.this)).refresh();
					}
				});
	}

	/**
	 * Argument order flips here: this method takes the music first, while removeMusicFromList
	 * takes the song list first.
	 */
	public void removeMusicFromSongList(MusicEntity musicEntity, SongListEntity songListEntity) {
		
		Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> emitter) {
				removeMusicFromList(songListEntity, musicEntity, emitter);
			}
		}).subscribeOn(Schedulers.io()).observeOn(view.getObserveScheduler()).subscribe(new LoginStateObserver<Boolean>(this.view) {
			@Override
			public void onNext(Boolean ok) {
				super.onNext(ok);
				((ListRefreshable) getSongListView(MusicListPresenter.this)).refresh();
			}
		});
	}

	/**
	 * If the service throws inside Observable.create, RxJava routes the exception to onError
	 * instead of onNext.
	 */
	public final void removeSongList(SongListEntity songListEntity, Emitter<Boolean> emitter) {
		emitter.onNext(this.service.removeSongList(songListEntity));
		emitter.onComplete();
	}

	/**
	 * Inserts into the favorite list through insertMusicIntoDefaultList and refreshes the view
	 * whatever the result.
	 */
	public void addMusicToDefaultList(MusicEntity musicEntity) {
		
		Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> emitter) {
				insertMusicIntoDefaultList(musicEntity, emitter);
			}
		}).subscribeOn(Schedulers.io()).observeOn(view.getObserveScheduler()).subscribe(new LoginStateObserver<Boolean>(this.view) {
			@Override
			public void onNext(Boolean ok) {
				super.onNext(ok);
				((ListRefreshable) getMusicListView(MusicListPresenter.this)).refresh();
			}
		});
	}

	/**
	 * The emitted value is the result of the library's removeSongList.
	 */
	public void deleteSongList(SongListEntity songListEntity) {
		Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> emitter) {
				removeSongList(songListEntity, emitter);
			}
		}).subscribeOn(Schedulers.io()).observeOn(view.getObserveScheduler()).subscribe(new LoginStateObserver<Boolean>(this.view) {
			@Override
			public void onNext(Boolean ok) {
				super.onNext(ok);
				((ListRefreshable) getSongListsView(MusicListPresenter.this)).refresh();
			}
		});
	}

	/**
	 * Emits one value, the result of the library's removeMusicFromSongList, then completes.
	 */
	public final void removeMusicFromList(SongListEntity songListEntity, MusicEntity musicEntity, Emitter<Boolean> emitter) {
		emitter.onNext(this.service.removeMusicFromSongList(songListEntity, musicEntity));
		emitter.onComplete();
	}

	/**
	 * Backs removeMusic: emits the service's toggle result once, then completes.
	 */
	public final void toggleFavorite(MusicEntity musicEntity, Emitter<Boolean> boolEmitter) {
		boolEmitter.onNext(this.service.toggleFavorite(musicEntity));
		boolEmitter.onComplete();
	}

	/**
	 * All five static getters return the same view field; only their names differ.
	 */
	public static MusicView2 getMusicListView(MusicListPresenter musicListPresenter) {
		return musicListPresenter.view;
	}

	public static MusicView2 getActivityView(MusicListPresenter musicListPresenter) {
		return musicListPresenter.view;
	}

	public static MusicView2 getSongListsView(MusicListPresenter musicListPresenter) {
		return musicListPresenter.view;
	}

	public static MusicView2 getSongListView(MusicListPresenter musicListPresenter) {
		return musicListPresenter.view;
	}

	public static MusicView2 getMusicView(MusicListPresenter musicListPresenter) {
		return musicListPresenter.view;
	}
}
