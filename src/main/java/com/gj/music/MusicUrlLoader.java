/*
 * Resolves a playable stream URL for a MusicEntity through several request paths, each of which
 * can be switched off by remote config, and looks up lyrics through a chain of fallback sources.
 * Each URL method can first cancel earlier URL requests through disposeAll. It then builds a
 * LoginStateObserver, keeps it in a public field, and subscribes it to an api call composed with
 * ioToMain and the view's bindLifecycle. A result is written onto the MusicEntity and reported
 * through PlayCallback with a numeric source code. Lyric lookup starts at loadLyricsFromAsr and
 * falls through loadLyricsFromLrclib, searchQqLyrics and loadKugouLyrics, and every accepted text
 * is parsed into lines by loadSearchResults. Callbacks re-check view for null because a response
 * can arrive after the view is gone.
 */
package com.gj.music;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.library.musicplay.greendao.MusicEntity;
import com.youtube.youtube.entity.AsrLrcEntity;
import com.youtube.youtube.entity.H5Entity;
import com.youtube.youtube.entity.KugouMusicEntity;
import com.youtube.youtube.entity.LrclibEntity;
import com.youtube.youtube.entity.RecommendNextEntity;

import java.util.List;

public class MusicUrlLoader extends BasePresenter<MusicView2> {

    /**
     * Each field keeps the latest observer of one request so a dispose method can cancel it;
     * assigning a new observer drops the old reference without cancelling it unless a dispose
     * method ran first.
     */
    public LoginStateObserver rootDisposable;
    public LoginStateObserver searchDisposable;
    public LoginStateObserver playDisposable;
    public LoginStateObserver qqDisposable;
    public LoginStateObserver qqLyricsObserver;
    public LoginStateObserver h5Observer;
    public LoginStateObserver androidDisposable;
    public LoginStateObserver h5iObserver;
    public LoginStateObserver h5InObserver;
    public LoginStateObserver inDisposable;
    public LoginStateObserver relatedDisposable;
    public LoginStateObserver lyricsRecDisposable;
    public LoginStateObserver recommendDisposable;
    public LoginStateObserver qqObserver;
    public LoginStateObserver kugouObserver;
    public LoginStateObserver kugouLyricsObserver;
    public LoginStateObserver lrclibObserver;
    public LoginStateObserver asrLyricsObserver;
    public LoginStateObserver relatedObserver;
    public LoginStateObserver kugouSearchObserver;
    public LoginStateObserver lyricsDisposable;
    public LoginStateObserver convertObserver;
    public LoginStateObserver qqSearchObserver;
    public LoginStateObserver recommendObserver;
    public LoginStateObserver searchListObserver;
    public LoginStateObserver searchObserver;
    /**
     * Set when a URL request starts and only used to log elapsed milliseconds, so overlapping URL
     * requests share one timing base.
     */
    public long requestStartTime;
    public MusicUrlLoader(MusicLibraryRepository libraryRepository, OnlineMusicApi api) {
        super(libraryRepository, api);
    }

    /**
     * Cancels the eleven observers of the lyric chains, each checked for null and for being
     * already disposed, so a second call does nothing; loadLyricsFromAsr calls it first so a
     * lookup for the previous song cannot deliver lyrics for the new one.
     */
    public void disposeLyricTasks() {
        if (qqObserver != null && !qqObserver.isDisposed()) {
            qqObserver.dispose();
        }
        if (lrclibObserver != null && !lrclibObserver.isDisposed()) {
            lrclibObserver.dispose();
        }
        if (asrLyricsObserver != null && !asrLyricsObserver.isDisposed()) {
            asrLyricsObserver.dispose();
        }
        if (kugouLyricsObserver != null && !kugouLyricsObserver.isDisposed()) {
            kugouLyricsObserver.dispose();
        }
        if (kugouObserver != null && !kugouObserver.isDisposed()) {
            kugouObserver.dispose();
        }
        if (qqLyricsObserver != null && !qqLyricsObserver.isDisposed()) {
            qqLyricsObserver.dispose();
        }

        // These belong to the Kugou download step, the related-music step and the line parsing in
        // loadSearchResults, which can still be running after the first lookup step has finished.
        if (searchObserver != null && !searchObserver.isDisposed()) {
            searchObserver.dispose();
        }
        if (relatedObserver != null && !relatedObserver.isDisposed()) {
            relatedObserver.dispose();
        }
        if (kugouSearchObserver != null && !kugouSearchObserver.isDisposed()) {
            kugouSearchObserver.dispose();
        }
        if (lyricsDisposable != null && !lyricsDisposable.isDisposed()) {
            lyricsDisposable.dispose();
        }
        if (searchListObserver != null && !searchListObserver.isDisposed()) {
            searchListObserver.dispose();
        }

    }
    /**
     * Cancels the URL-request observers plus several other fields, skipping any that are null or
     * already disposed; it leaves the lyric observers alone, so switching URL source does not stop
     * a running lyric lookup.
     */
    public void disposeAll() {

        if (rootDisposable != null && !rootDisposable.isDisposed()) {
            rootDisposable.dispose();
        }
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
        }

        if (qqDisposable != null && !qqDisposable.isDisposed()) {
            qqDisposable.dispose();
        }

        if (h5Observer != null && !h5Observer.isDisposed()) {
            h5Observer.dispose();
        }
        if (androidDisposable != null && !androidDisposable.isDisposed()) {
            androidDisposable.dispose();
        }
        if (h5iObserver != null && !h5iObserver.isDisposed()) {
            h5iObserver.dispose();
        }
        if (inDisposable != null && !inDisposable.isDisposed()) {
            inDisposable.dispose();
        }
        if (relatedDisposable != null && !relatedDisposable.isDisposed()) {
            relatedDisposable.dispose();
        }
        if (lyricsRecDisposable != null && !lyricsRecDisposable.isDisposed()) {
            lyricsRecDisposable.dispose();
        }
        if (h5InObserver != null && !h5InObserver.isDisposed()) {
            h5InObserver.dispose();
        }
        if (convertObserver != null && !convertObserver.isDisposed()) {
            convertObserver.dispose();
        }
        if (recommendDisposable != null && !recommendDisposable.isDisposed()) {
            recommendDisposable.dispose();
        }
    }


    /**
     * Source code 1: posts the templated request with the stored visitor data, the stored
     * WEB_HEADER and WEB_COOKIE values, and the client, version and key from config.
     */
    public void loadStandardUrl(boolean dis,MusicEntity music) {
        if (dis) {
            disposeAll();
        }
        // A switch value of 1 skips the network entirely and reports failure with true as the
        // third argument, while a request that ran and failed reports false.
        if (MusicApplication.getInstance().getConfig().getH5Switch() == 1) {
            ((PlayCallback) view).onUrlFailed(music, 1,true);
            return;
        }
        requestStartTime = System.currentTimeMillis();
        LogUtil.d("====y5====begin====" + (System.currentTimeMillis() - requestStartTime));
        h5Observer = new LoginStateObserver<H5Entity>(view) {
            @Override
            public void onNext(H5Entity h5Entity) {
                super.onNext(h5Entity);
                // Visitor data is saved before the view check, so it is kept for the next request
                // even when the view has gone.
                if (!TextUtils.isEmpty(h5Entity.getVisitorData())) {
                    PrefsHelper.putString(MusicApplication.getInstance(), YouTubeEndpoints.H5_VISITOR_KEY, h5Entity.getVisitorData());
                }
                if (view == null) {
                    AdsBridge.logEvent("error", "h5_1_null");
                    return;
                }
                LogUtil.d("====y5====1====" + (System.currentTimeMillis() - requestStartTime));
                // I18Url and the cnv flag are copied before the URL check, so useI18nUrl can still
                // use I18Url even when this response has no main URL.
                music.setI18Url(h5Entity.getI18Url());
                music.setIscnv(h5Entity.isCnv());

                if (TextUtils.isEmpty(h5Entity.getUrl())) {
                    ((PlayCallback) view).onUrlFailed(music, 1, false);
                } else {
                    music.setUrl(h5Entity.getUrl());
                    // The response thumbnail replaces the picture only when the current one is
                    // empty or lacks w540-h540; for example an empty pic is replaced, while one
                    // already containing w540-h540 is kept.
                    if (!TextUtils.isEmpty(h5Entity.getThumbnail()) && (TextUtils.isEmpty(music.getPic()) ||
                            !music.getPic().contains("w540-h540"))) {
                        music.setPic(h5Entity.getThumbnail());
                    }
                    music.setUrlVideo(h5Entity.getVideoUrl());
                    music.setLrcurl(h5Entity.getLrcUrl());
                    // Records when the URL was obtained, right before the callback that starts
                    // playback.
                    music.setRequsetUrlTime(System.currentTimeMillis());
                    ((PlayCallback) view).onUrlLoaded(music, h5Entity.getUrl(), h5Entity.getLrcUrl(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    AdsBridge.logEvent("error", "h5_8_null");
                    return;
                }
                // An error reports failure with false, the same as an empty URL, after logging an
                // analytics event.
                AdsBridge.logEvent("小黑屋", "h5");
                ((PlayCallback) view).onUrlFailed(music, 1, false);
            }
        };
        // The WEB_HEADER default is computed on every call, even when a value is stored:
        // Math.random() is below 1, so (int)(Math.random() * 20) is 0 to 19 (0.537 gives 10.74,
        // truncated to 10), and USER_AGENTS needs at least 20 entries.
        api.postTemplatedRequest(MusicApplication.getInstance().getApplicationContext(), music.getId(), MusicApplication.getInstance().getLanguage(), MusicApplication.getInstance().getCountryCode(), PrefsHelper.getString(MusicApplication.getInstance(),YouTubeEndpoints.H5_VISITOR_KEY,""), PrefsHelper.getString(MusicApplication.getInstance(),"WEB_HEADER",(String) YouTubeEndpoints.USER_AGENTS.get((int) (Math.random() * 20))), PrefsHelper.getString(MusicApplication.getInstance(),"WEB_COOKIE",""),MusicApplication.getInstance().getConfig().getH5Client(),MusicApplication.getInstance().getConfig().getH5Version(),MusicApplication.getInstance().getConfig().getH5Key())
                .compose(RxSchedulers.ioToMain()).compose(((PlayCallback) view).bindLifecycle()).subscribe(h5Observer);
    }
    /**
     * Source code 9. It clears iscnv, I18Url and I18Url_2 before the switch check, so even when
     * this path is disabled it wipes the fallbacks that loadStandardUrl and loadAndroidUrl stored
     * for useI18nUrl and useI18nAndroidUrl.
     */
    public void loadI18nUrl(boolean dis,MusicEntity music) {
        if (dis) {
            disposeAll();
        }
        music.setIscnv(false);
        music.setI18Url("");
        music.setI18Url_2("");
        if (MusicApplication.getInstance().getConfig().getH5iSwitch() == 1) {
            ((PlayCallback) view).onUrlFailed(music, 9,true);
            return;
        }
        requestStartTime = System.currentTimeMillis();
        LogUtil.d("====y5==i==begin====" + (System.currentTimeMillis() - requestStartTime));
        h5iObserver = new LoginStateObserver<H5Entity>(view) {
            @Override
            public void onNext(H5Entity h5Entity) {
                super.onNext(h5Entity);
                if (!TextUtils.isEmpty(h5Entity.getVisitorData())) {
                    // Uses its own visitor key, separate from the one for the standard request.
                    PrefsHelper.putString(MusicApplication.getInstance(), YouTubeEndpoints.H5I_VISITOR_KEY, h5Entity.getVisitorData());
                }
                if (view == null) {
                    AdsBridge.logEvent("error", "h5i_1_null");
                    return;
                }
                LogUtil.d("====y5==i==1====" + (System.currentTimeMillis() - requestStartTime));
                // Only a URL ending in m3u8 counts as success; for example one ending in
                // index.m3u8 is accepted, while any other URL, or an empty one, reports failure
                // with code 9.
                if (!TextUtils.isEmpty(h5Entity.getUrl()) && h5Entity.getUrl().endsWith("m3u8")) {
                    music.setUrl(h5Entity.getUrl());
                    if (!TextUtils.isEmpty(h5Entity.getThumbnail()) && (TextUtils.isEmpty(music.getPic()) ||
                            !music.getPic().contains("w540-h540"))) {
                        music.setPic(h5Entity.getThumbnail());
                    }
                    music.setUrlVideo(h5Entity.getVideoUrl());
                    music.setLrcurl(h5Entity.getLrcUrl());
                    music.setRequsetUrlTime(System.currentTimeMillis());
                    ((PlayCallback) view).onUrlLoaded(music, h5Entity.getUrl(), h5Entity.getLrcUrl(), 9);
                } else {
                    ((PlayCallback) view).onUrlFailed(music, 9, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    AdsBridge.logEvent("error", "h5i_8_null");
                    return;
                }
                AdsBridge.logEvent("小黑屋", "h5iOS");
                ((PlayCallback) view).onUrlFailed(music, 9, false);
            }
        };
        // user agent and token are read but not sent with this request
        if (TextUtils.isEmpty(MusicApplication.getInstance().getConfig().getH5iUserAgent())) {
            List userAgents = YouTubeEndpoints.USER_AGENTS;
        }
        TextUtils.isEmpty(MusicApplication.getInstance().getConfig().getH5iToken());
        // Sent with the H5I visitor data and the H5i client, version and key from config.
        api.postPlayerRequest(MusicApplication.getInstance().getApplicationContext(), music.getId(), MusicApplication.getInstance().getLanguage(), MusicApplication.getInstance().getCountryCode(), PrefsHelper.getString(MusicApplication.getInstance(),YouTubeEndpoints.H5I_VISITOR_KEY,""),
                MusicApplication.getInstance().getConfig().getH5iClient(),
                MusicApplication.getInstance().getConfig().getH5iVersion(),
                MusicApplication.getInstance().getConfig().getH5iKey()
                )
                .compose(RxSchedulers.ioToMain()).compose(((PlayCallback) view).bindLifecycle()).subscribe(h5iObserver);
    }

    /**
     * Source code 7, with its own visitor key and the same m3u8-only rule as loadI18nUrl; when the
     * view is null it returns without an analytics event.
     */
    public void loadInUrl(boolean dis,MusicEntity music) {
        if (dis) {
            disposeAll();
        }
        if (MusicApplication.getInstance().getConfig().getH5InSwitch() == 1) {
            ((PlayCallback) view).onUrlFailed(music, 7,true);
            return;
        }
        requestStartTime = System.currentTimeMillis();
        LogUtil.d("====y5==in==begin====" + (System.currentTimeMillis() - requestStartTime));
        h5InObserver = new LoginStateObserver<H5Entity>(view) {
            @Override
            public void onNext(H5Entity h5Entity) {
                super.onNext(h5Entity);
                if (!TextUtils.isEmpty(h5Entity.getVisitorData())) {
                    PrefsHelper.putString(MusicApplication.getInstance(), YouTubeEndpoints.H5IN_VISITOR_KEY, h5Entity.getVisitorData());
                }
                if (view == null) {
                    return;
                }
                LogUtil.d("====y5==in==1====" + (System.currentTimeMillis() - requestStartTime));
                if (!TextUtils.isEmpty(h5Entity.getUrl()) && h5Entity.getUrl().endsWith("m3u8")) {
                    music.setUrl(h5Entity.getUrl());
                    if (!TextUtils.isEmpty(h5Entity.getThumbnail()) && (TextUtils.isEmpty(music.getPic()) ||
                            !music.getPic().contains("w540-h540"))) {
                        music.setPic(h5Entity.getThumbnail());
                    }
                    music.setUrlVideo(h5Entity.getVideoUrl());
                    music.setLrcurl(h5Entity.getLrcUrl());
                    music.setRequsetUrlTime(System.currentTimeMillis());
                    ((PlayCallback) view).onUrlLoaded(music, h5Entity.getUrl(), h5Entity.getLrcUrl(), 7);
                } else {
                    ((PlayCallback) view).onUrlFailed(music, 7, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                AdsBridge.logEvent("小黑屋", "h5iOSNEW");
                ((PlayCallback) view).onUrlFailed(music, 7, false);
            }
        };
        api.postStreamRequest(MusicApplication.getInstance().getApplicationContext(), music.getId(), MusicApplication.getInstance().getLanguage(), MusicApplication.getInstance().getCountryCode(),  PrefsHelper.getString(MusicApplication.getInstance(), YouTubeEndpoints.H5IN_VISITOR_KEY,""),
                MusicApplication.getInstance().getConfig().getH5InClient(),MusicApplication.getInstance().getConfig().getH5InVersion(),MusicApplication.getInstance().getConfig().getH5InKey()
        )
                .compose(RxSchedulers.ioToMain()).compose(((PlayCallback) view).bindLifecycle()).subscribe(h5InObserver);
    }

    /**
     * Source code 12. It sends no context and a null visitor value, saves no visitor data, and on
     * success sets only the URL, cnv flag and time, leaving picture, video URL and lyric URL as
     * they were.
     */
    public void loadConvertedUrl(boolean dis,MusicEntity music) {
        if (dis) {
            disposeAll();
        }
        if (MusicApplication.getInstance().getConfig().getCnvSwitch() == 1) {
            ((PlayCallback) view).onUrlFailed(music, 12,true);
            return;
        }
        requestStartTime = System.currentTimeMillis();
        LogUtil.d("====y5==cnv==begin====" + (System.currentTimeMillis() - requestStartTime));
        convertObserver = new LoginStateObserver<H5Entity>(view) {
            @Override
            public void onNext(H5Entity h5Entity) {
                super.onNext(h5Entity);
                if (view == null) {
                    return;
                }
                LogUtil.d("====y5==cnv==1====" + (System.currentTimeMillis() - requestStartTime));
                if (TextUtils.isEmpty(h5Entity.getUrl())) {
                    ((PlayCallback) view).onUrlFailed(music, 12, false);
                } else {
                    String r = h5Entity.getUrl();
                    music.setUrl(r);
                    // The cnv flag from this response replaces whatever loadStandardUrl set
                    // earlier.
                    music.setIscnv(h5Entity.isCnv());
                    music.setRequsetUrlTime(System.currentTimeMillis());
                    ((PlayCallback) view).onUrlLoaded(music,h5Entity.getUrl(),h5Entity.getLrcUrl(), 12);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                AdsBridge.logEvent("小黑屋", "cnv");
                ((PlayCallback) view).onUrlFailed(music, 12, false);
            }
        };

        api.postRandomizedRequest(music.getId(), MusicApplication.getInstance().getLanguage(), MusicApplication.getInstance().getCountryCode(), null,
                MusicApplication.getInstance().getConfig().getCnvClient(),MusicApplication.getInstance().getConfig().getCnvVersion(),MusicApplication.getInstance().getConfig().getCnvKey()
        )
                .compose(RxSchedulers.ioToMain()).compose(((PlayCallback) view).bindLifecycle()).subscribe(convertObserver);
    }
    /**
     * Source code 8. It sends the device's default WebView user agent, taken from
     * WebSettings.getDefaultUserAgent, instead of a stored or random one.
     */
    public void loadAndroidUrl(boolean dis,MusicEntity music) {
        if (dis) {
            disposeAll();
        }
        if (MusicApplication.getInstance().getConfig().getH5aSwitch() == 1) {
            ((PlayCallback) view).onUrlFailed(music, 8,true);
            return;
        }
        requestStartTime = System.currentTimeMillis();
        LogUtil.d("====y5=a===begin====" + (System.currentTimeMillis() - requestStartTime));
        androidDisposable = new LoginStateObserver<H5Entity>(view) {
            @Override
            public void onNext(H5Entity h5Entity) {
                super.onNext(h5Entity);
                if (!TextUtils.isEmpty(h5Entity.getVisitorData())) {
                    PrefsHelper.putString(MusicApplication.getInstance(), YouTubeEndpoints.H5A_VISITOR_KEY, h5Entity.getVisitorData());
                }
                if (view == null) {
                    AdsBridge.logEvent("error", "h5a_1_null");
                    return;
                }
                // A non-empty I18Url from this response is kept in I18Url_2, which
                // useI18nAndroidUrl later plays with code 14; an empty one leaves the earlier
                // value in place.
                if (!TextUtils.isEmpty(h5Entity.getI18Url()))
                    music.setI18Url_2(h5Entity.getI18Url());
                LogUtil.d("====y5==android==1====" + (System.currentTimeMillis() - requestStartTime));

                LogUtil.d("====y5==android==2====" + h5Entity.getI18Url());
                if (TextUtils.isEmpty(h5Entity.getUrl())) {
                    ((PlayCallback) view).onUrlFailed(music, 8, false);
                } else {
                    music.setUrl(h5Entity.getUrl());
                    if (!TextUtils.isEmpty(h5Entity.getThumbnail()) && (TextUtils.isEmpty(music.getPic()) ||
                            !music.getPic().contains("w540-h540"))) {
                        music.setPic(h5Entity.getThumbnail());
                    }
                    music.setUrlVideo(h5Entity.getVideoUrl());
                    music.setLrcurl(h5Entity.getLrcUrl());
                    music.setRequsetUrlTime(System.currentTimeMillis());
                    ((PlayCallback) view).onUrlLoaded(music, h5Entity.getUrl(), h5Entity.getLrcUrl(),8);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    AdsBridge.logEvent("error", "h5a_8_null");
                    return;
                }
                AdsBridge.logEvent("小黑屋", "h5Android");
                ((PlayCallback) view).onUrlFailed(music, 8, false);
            }
        };
        api.postBrowseRequest(MusicApplication.getInstance().getApplicationContext(), music.getId(), MusicApplication.getInstance().getLanguage(), MusicApplication.getInstance().getCountryCode(), PrefsHelper.getString(MusicApplication.getInstance(), YouTubeEndpoints.H5A_VISITOR_KEY,""),
                WebSettings.getDefaultUserAgent(MusicApplication.getInstance()),
                MusicApplication.getInstance().getConfig().getH5aClient(),MusicApplication.getInstance().getConfig().getH5aVersion(),MusicApplication.getInstance().getConfig().getH5aKey()
                )
                .compose(RxSchedulers.ioToMain()).compose(((PlayCallback) view).bindLifecycle()).subscribe(androidDisposable);
    }

    /**
     * The matching and the fall-through to loadKugouLyrics are done by QqMusicObserver; it is kept
     * in qqObserver so disposeLyricTasks can cancel it.
     */
    public void searchQqLyrics(MusicEntity musicEntity) {
        if (view == null) {
            return;
        }
        qqObserver = new  QqMusicObserver(this,view,musicEntity);
        api.searchQq(musicEntity.getTitle(),musicEntity.getAuthor()).compose(RxSchedulers.ioToMain()).compose(((PlayCallback) view).bindLifecycle()).subscribe(qqObserver);
    }

    /**
     * Last step of the lyric chain, done in three nested calls: a song search gives a hash, the
     * hash gives a lyric candidate, and a candidate whose title and singer pass isSimilar is
     * downloaded by lyric id and access key. Every error, empty hash or mismatch stops silently,
     * since no further source follows.
     */
    public void loadKugouLyrics(MusicEntity musicEntity) {
        if (view == null) {
            return;
        }
        kugouObserver = new LoginStateObserver<KugouMusicEntity>(view) {
            @Override
            public void onNext(KugouMusicEntity fetchEntity) {
                super.onNext(fetchEntity);
                if (TextUtils.isEmpty(fetchEntity.getHash())) {
                    return;
                }
                if (view == null) {
                    return;
                }
                // Stored in qqLyricsObserver although it handles the Kugou candidate search, and
                // disposeLyricTasks cancels it through that field.
                qqLyricsObserver = new LoginStateObserver<KugouMusicEntity>(view) {

                    @Override
                    public void onNext(KugouMusicEntity findEntity) {
                        super.onNext(findEntity);
                        if (isSimilar(findEntity.getSongName(), musicEntity.getTitle()) && isSimilar(findEntity.getSinger(), musicEntity.getAuthor())) {
                            if (view == null) {
                                return;
                            }
                            searchObserver = new LoginStateObserver<KugouMusicEntity>(view) {

                                @Override
                                public void onNext(KugouMusicEntity peekEntity) {
                                    super.onNext(peekEntity);
                                    if (peekEntity == null) {
                                        return;
                                    }
                                    if (TextUtils.isEmpty(peekEntity.getLyrics())) {
                                        return;
                                    }
                                    String lyrics = peekEntity.getLyrics();
                                    // String.split drops trailing empty strings, so "a\n" gives
                                    // one element and is rejected, while "a\nb" gives two and is
                                    // accepted.
                                    if (lyrics.split("\\n").length > 1) {
                                        LogUtil.d("====lrc=====kugou==");
                                        ((PlayCallback) MusicUrlLoader.this.view).onLyricsLoaded(lyrics);
                                        loadSearchResults(lyrics);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // errors are ignored
                                }
                            };
                            // The lyric id and the access key both come from the candidate that
                            // matched.
                            api.downloadKugouLyrics(findEntity.getLyricId(),findEntity.getAccessKey()).compose(RxSchedulers.ioToMain()).compose(((PlayCallback) view).bindLifecycle()).subscribe(searchObserver);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // errors are ignored
                    }
                };
                api.searchKugouLyrics(fetchEntity.getHash()).compose(RxSchedulers.ioToMain()).compose(((PlayCallback) view).bindLifecycle()).subscribe(qqLyricsObserver);
            }

            @Override
            public void onError(Throwable e) {
                // errors are ignored
            }
        };
        api.searchKugouSongs(musicEntity.getTitle(),musicEntity.getAuthor()).compose(RxSchedulers.ioToMain()).compose(((PlayCallback) view).bindLifecycle()).subscribe(kugouObserver);
    }

    /**
     * Synced lyrics take priority; if they are empty, the chain moves on to searchQqLyrics. Plain
     * lyrics are reported on their own whenever present, so they can arrive while the QQ search is
     * still running. A duration of 0 is sent with the title and author.
     */
    public void loadLyricsFromLrclib(MusicEntity musicEntity) {
        if (view == null) {
            return;
        }
        lrclibObserver = new LoginStateObserver<LrclibEntity>(view) {

            @Override
            public void onNext(LrclibEntity lrclibEntity) {
                super.onNext(lrclibEntity);
                if (TextUtils.isEmpty(lrclibEntity.getSyncedLyrics())) {
                    searchQqLyrics(musicEntity);
                } else {
                    LogUtil.d("====lrc=====lib==");
                    ((PlayCallback) view).onLyricsLoaded(lrclibEntity.getSyncedLyrics());
                    loadSearchResults(lrclibEntity.getSyncedLyrics());
                }
                if(!TextUtils.isEmpty(lrclibEntity.getPlainLyrics())) {
                    ((PlayCallback) view).onPlainLyricsLoaded(lrclibEntity.getPlainLyrics());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request falls through to the QQ search, just as empty synced lyrics do.
                searchQqLyrics(musicEntity);
            }
        };
        api.getLrclibLyrics(musicEntity.getTitle(), musicEntity.getAuthor(),0L).compose(RxSchedulers.ioToMain()).compose(((PlayCallback) view).bindLifecycle()).subscribe(lrclibObserver);
    }
    /**
     * Entry point of the lyric chain for a song: it cancels earlier lyric tasks, then fetches the
     * lrc URL if one is given. An empty URL, an empty result or an error moves on to
     * loadLyricsFromLrclib.
     */
    public void loadLyricsFromAsr(MusicEntity musicEntity,String lrc) {
        disposeLyricTasks();
        if (view == null) {
            return;
        }
        LogUtil.d("====lrc=====kaishi==" + lrc);
        if (TextUtils.isEmpty(lrc)) {
            loadLyricsFromLrclib(musicEntity);
        } else {
            asrLyricsObserver = new  LoginStateObserver<AsrLrcEntity>(view) {

                @Override
                public void onNext(AsrLrcEntity asrLrcEntity) {
                    super.onNext(asrLrcEntity);
                    if (TextUtils.isEmpty(asrLrcEntity.getLrc())) {
                        loadLyricsFromLrclib(musicEntity);
                    } else {
                        LogUtil.d("====lrc=====asr==");
                        ((PlayCallback) view).onLyricsLoaded(asrLrcEntity.getLrc());
                        loadSearchResults(asrLrcEntity.getLrc());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    loadLyricsFromLrclib(musicEntity);
                }

            };
            api.fetchFromUrl(lrc).compose(RxSchedulers.ioToMain()).compose(((PlayCallback) view).bindLifecycle()).subscribe(asrLyricsObserver);
        }

        // Runs in either branch, so related content loads alongside the lyric lookup; a null view
        // returns earlier and skips it too.
        loadRelatedMusic(musicEntity);
    }

    /**
     * 全局替换
     */
    public final String normalize(String text) {
        // Removes every character that is not a letter or digit in any script; for example "Don't
        // Stop (Live)" becomes "DontStopLive", and null becomes "".
        if (text == null) return "";
        return text.replaceAll("[^\\p{L}\\p{N}]", "");
    }

    /**
     * 包含
     */
    public final boolean isSimilar(String title, String ref) {
        String t = normalize(title).toLowerCase();
        String r = normalize(ref).toLowerCase();
        return !t.isEmpty() && !r.isEmpty() && (t.contains(r) || r.contains(t));
    }
    /**
     * Runs only for entries whose is_mv is 1. The next-recommendation response supplies two browse
     * ids, which start two independent requests: one for lyrics, reported through
     * onPlainLyricsLoaded, and one for related content, reported through onRelatedLoaded. None of
     * these subscriptions is bound to the view lifecycle.
     */
    public void loadRelatedMusic(MusicEntity musicEntity) {
        if (musicEntity.getIs_mv() != 1) {
            return;
        }
        if (view == null) {
            return;
        }
        relatedObserver = new LoginStateObserver<RecommendNextEntity>(view) {

            @Override
            public void onNext(RecommendNextEntity relatedEntity) {
                super.onNext(relatedEntity);
                if (view == null) {
                    return;
                }

                // Built with null instead of view, like the other nested observers here; the
                // lyrics reach the presenter's view through MusicUrlLoader.this.view.
                kugouSearchObserver  = new LoginStateObserver<LyricsResponse>(null) {

                    @Override
                    public void onNext(LyricsResponse findEntity) {
                        super.onNext(findEntity);
                        if (findEntity == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(findEntity.getLyrics())) {
                            return;
                        }
                        String lyrics = findEntity.getLyrics();
                        // Uses the same rule as the other sources: lyrics must split into more
                        // than one line.
                        if (lyrics.split("\\n").length > 1) {
                            ((PlayCallback) MusicUrlLoader.this.view).onPlainLyricsLoaded(lyrics);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                };
                lyricsDisposable = new LoginStateObserver<BrowseResponse>(null) {

                    @Override
                    public void onNext(BrowseResponse browseEntity) {
                        super.onNext(browseEntity);
                        ((PlayCallback) view).onRelatedLoaded(browseEntity);
                        LogUtil.d("=====related==2=");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                };
                // Uses the visitor data returned in the recommendation response, not the stored
                // preference.
                api.browseWithVisitor(
                        MusicApplication.getInstance().getApplicationContext(),
                        relatedEntity.getLyricsBrowseId(),
                        PrefsHelper.getString(MusicApplication.getInstance(),"YTM_LOGIN_KEY",""),
                        relatedEntity.getVisitorData(),
                        MusicApplication.getInstance().getLanguage(),
                        MusicApplication.getInstance().getCountryCode(),
                        PrefsHelper.getString(MusicApplication.getInstance(),YouTubeEndpoints.MUSIC_CLIENT_KEY,YouTubeEndpoints.MUSIC_CLIENT_DEFAULT)
                ).compose(RxSchedulers.ioToMain())
                        .subscribe(kugouSearchObserver);
                LogUtil.d("=====related==1=");
                api.
                        browseRequest(
                        MusicApplication.getInstance().getApplicationContext(),
                                relatedEntity.getRelatedBrowseId(),
                                PrefsHelper.getString(MusicApplication.getInstance(),"YTM_LOGIN_KEY",""),
                                null,
                                relatedEntity.getVisitorData(),
                                MusicApplication.getInstance().getLanguage(),
                                MusicApplication.getInstance().getCountryCode(),
                                PrefsHelper.getString(MusicApplication.getInstance(),YouTubeEndpoints.MUSIC_CLIENT_KEY,YouTubeEndpoints.MUSIC_CLIENT_DEFAULT)
                )
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(lyricsDisposable);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        // The request uses the visitor data stored by the standard URL request, so that request
        // should normally have run first to fill it.
        api.getRecommendNext(MusicApplication.getInstance().getApplicationContext(), musicEntity.getId(), PrefsHelper.getString(MusicApplication.getInstance(),"YTM_LOGIN_KEY",""), null, PrefsHelper.getString(MusicApplication.getInstance(),YouTubeEndpoints.H5_VISITOR_KEY,""), MusicApplication.getInstance().getLanguage(), MusicApplication.getInstance().getCountryCode(),PrefsHelper.getString(MusicApplication.getInstance(),YouTubeEndpoints.MUSIC_CLIENT_KEY,YouTubeEndpoints.MUSIC_CLIENT_DEFAULT)).compose(RxSchedulers.ioToMain()).subscribe(relatedObserver);
    }

    /**
     * Cancels its own two observers first, so only the latest song's request reports.
     * getRecommendNext supplies the automix playlist id and params, and getPlaylist turns them
     * into items for RecommendConverter. An error at either step, or a null or empty item list,
     * reports null to onRecommendLoaded; each case logs its own analytics event first.
     */
    public void loadRecommendLyrics(MusicEntity musicEntity) {
        if (recommendObserver != null && !recommendObserver.isDisposed()) {
            recommendObserver.dispose();
        }
        if (qqSearchObserver != null && !qqSearchObserver.isDisposed()) {
            qqSearchObserver.dispose();
        }
        recommendObserver = new LoginStateObserver<RecommendNextEntity>(null) {

            @Override
            public void onNext(RecommendNextEntity relatedEntity) {
                super.onNext(relatedEntity);
                qqSearchObserver = new LoginStateObserver<BrowseResult>(null) {

                    @Override
                    public void onNext(BrowseResult browseEntity) {
                        super.onNext(browseEntity);
                        if (browseEntity == null || browseEntity.getItems() == null || browseEntity.getItems().isEmpty()) {
                            AdsBridge.logEvent("y推荐", "失败2");
                            ((PlayCallback) view).onRecommendLoaded(musicEntity,null);
                            return;
                        }
                        AdsBridge.logEvent("y推荐", "成功");
                        ((PlayCallback) MusicUrlLoader.this.view).onRecommendLoaded(musicEntity,RecommendConverter.convert(browseEntity.getItems()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AdsBridge.logEvent("y推荐", "失败3=" + e.toString());
                        ((PlayCallback) view).onRecommendLoaded(musicEntity,null);
                    }
                };
                api.getPlaylist(
                        MusicApplication.getInstance().getApplicationContext(),
                        relatedEntity.getAutomixPlaylistId(),
                        PrefsHelper.getString(MusicApplication.getInstance(),"YTM_LOGIN_KEY",""),
                        relatedEntity.getAutomixParams(),
                        relatedEntity.getQueueContextParams(),
                        relatedEntity.getVisitorData(),
                        MusicApplication.getInstance().getLanguage(),
                        MusicApplication.getInstance().getCountryCode(),
                        PrefsHelper.getString(MusicApplication.getInstance(),YouTubeEndpoints.MUSIC_CLIENT_KEY,YouTubeEndpoints.MUSIC_CLIENT_DEFAULT)
                ).compose(RxSchedulers.ioToMain()).subscribe(qqSearchObserver);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AdsBridge.logEvent("y推荐", "失败1=" + e.toString());
                ((PlayCallback) view).onRecommendLoaded(musicEntity,null);
            }
        };
        // Sends "" as the fourth argument where loadRelatedMusic sends null.
        api.getRecommendNext(
                MusicApplication.getInstance().getApplicationContext(),
                musicEntity.getId(),
                PrefsHelper.getString(MusicApplication.getInstance(),"YTM_LOGIN_KEY",""),
                "",
                PrefsHelper.getString(MusicApplication.getInstance(),YouTubeEndpoints.H5_VISITOR_KEY,""),
                MusicApplication.getInstance().getLanguage(),
                MusicApplication.getInstance().getCountryCode(),
                PrefsHelper.getString(MusicApplication.getInstance(),YouTubeEndpoints.MUSIC_CLIENT_KEY,YouTubeEndpoints.MUSIC_CLIENT_DEFAULT)
        ).compose(RxSchedulers.ioToMain()).subscribe(recommendObserver);
    }

    /**
     * Emits the whole parsed result as one item and then completes. The parsing runs when
     * Observable.create is subscribed, so an exception thrown by LrcParser.parse reaches the
     * observer's onError instead of the caller.
     */
    public static void emitLyrics(String text,ObservableEmitter emitter) {
        emitter.onNext(LrcParser.parse(text));
        emitter.onComplete();
    }
    /**
     * Called by every source that accepts lyrics. It replaces searchListObserver without disposing
     * the previous one and delivers the parsed lines through onLyricLinesLoaded; this observer is
     * not bound to the view lifecycle.
     */
    public void loadSearchResults(String text) {
        searchListObserver  = new LoginStateObserver<List>(null) {
            @Override
            public void onNext(List lyricsEntities) {
                super.onNext(lyricsEntities);
                ((PlayCallback) view).onLyricLinesLoaded(lyricsEntities);
            }

        };
        Observable
                .create(e -> emitLyrics(text, e))
                .compose(RxSchedulers.ioToMain())
                .subscribe(searchListObserver);
    }

    /**
     * Source code 13, with no network call: it plays the I18Url stored by loadStandardUrl and
     * clears iscnv. If loadI18nUrl ran in between, I18Url is empty and this reports failure.
     */
    public void useI18nUrl(MusicEntity music) {
        music.setIscnv(false);
        if (TextUtils.isEmpty(music.getI18Url())) {
            ((PlayCallback) view).onUrlFailed(music, 13, false);
        } else {
            music.setUrl(music.getI18Url());
            music.setRequsetUrlTime(System.currentTimeMillis());
            ((PlayCallback) view).onUrlLoaded(music, music.getI18Url(), null, 13);
        }
    }
    /**
     * Source code 14: plays I18Url_2, which only loadAndroidUrl sets, and passes null as the lyric
     * URL.
     */
    public void useI18nAndroidUrl(MusicEntity music) {
        if (TextUtils.isEmpty(music.getI18Url_2())) {
            ((PlayCallback) view).onUrlFailed(music, 14, false);
        } else {
            music.setUrl(music.getI18Url_2());
            music.setRequsetUrlTime(System.currentTimeMillis());
            ((PlayCallback) view).onUrlLoaded(music, music.getI18Url_2(), null, 14);
        }

    }
    /**
     * Source code 10: reports failure with true straight away and makes no request.
     */
    public void fallbackToLocal(boolean dis,MusicEntity music) {
        if (dis) {
            disposeAll();
        }
        ((PlayCallback) view).onUrlFailed(music, 10, true);
    }

}
