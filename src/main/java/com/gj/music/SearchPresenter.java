/*
 * Each public load or search method builds one RxJava chain from the service, the local database
 * or the music api. The chain runs on the io scheduler and hands its result to a MusicView
 * callback on the view's scheduler. The api calls send the app's language and country and the
 * client version kept in preferences. Song and playlist searches share subscribeMusic and
 * subscribePlaylists, which deliver null after a failure. onError logs each error and shows it to
 * the user only when the LOG_DEBUG preference is on.
 */
package com.gj.music;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.youtube.youtube.entity.SearchMusicEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Search work of the search screen (history, suggestions, local results) and of its result tabs
 * (the backend's songs, the music api's results). Work runs on the io scheduler; results arrive on
 * the view's scheduler.
 */
public class SearchPresenter extends BasePresenter<MusicView> {
    /**
     * The suggestion request in flight; a newer request or disposeSuggest cancels it.
     */
    public Disposable suggestDisposable;

    public SearchPresenter(StreamingService service, OnlineMusicApi api) {
        super(service, api);
    }

    public void loadHistory() {
        // The history read runs on io; bindLifecycle ties the chain to the view's lifecycle.
        Observable.fromCallable(() -> service.getHistory())
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.bindLifecycle())
                .subscribe(list -> {
                    // The result is delivered only while the view field is still non-null.
                    if (view != null) view.onHistoryLoaded((List) list);
                }, this::onError);
    }

    /**
     * Deletes the history item (the screen calls it on a long press).
     */
    public void deleteHistory(HistoryEntity item) {
        // Runs synchronously on the calling thread, unlike the loads, which move their work to io.
        service.deleteHistory(item);
    }

    /**
     * Asks the music api for completions of the typed text. An empty text clears the list (the
     * screen's text watcher hands every change here, the clearing one too).
     */
    public void loadSuggestions(String text) {
        // The previous request is cancelled first, even for empty text, so an older, slower answer
        // cannot replace the list for newer text.
        disposeSuggest();
        if (TextUtils.isEmpty(text)) {
            // The view is used without a null check here, so this path needs an attached view.
            view.onSuggestionsLoaded(new ArrayList());
            return;
        }
        MusicApplication app = MusicApplication.getInstance();
        // This chain is not bound to the view lifecycle; it stops only when it finishes or when
        // disposeSuggest disposes it.
        suggestDisposable = ((Observable<Object>) api.getSuggestions(app, text, app.getLanguage(), app.getCountryCode(), clientVersion(), ""))
                .map(o -> suggestionTexts((JsonObject) o))
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .subscribe(list -> {
                    if (view != null) view.onSuggestionsLoaded(list);
                }, this::onError);
    }

    public void disposeSuggest() {
        if (suggestDisposable != null && !suggestDisposable.isDisposed()) {
            suggestDisposable.dispose();
        }
        // Cleared even when already disposed, so null means no request is being tracked.
        suggestDisposable = null;
    }

    /**
     * Keeps the keyword in the history and delivers the saved songs whose title or artist
     * contains it.
     */
    public void loadLocalSearch(String key) {
        // The history is saved before the query in the same callable; if saving throws, no query
        // runs and the error goes to onError.
        Observable.fromCallable(() -> {
                    service.addSearchHistory(key);
                    return findLocalMusic(key);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.bindLifecycle())
                .subscribe(list -> {
                    if (view != null) view.onResultsLoaded((List) list);
                }, this::onError);
    }

    /**
     * Type-0 tab: the songs the app's own backend finds for the keyword (one page, no paging).
     */
    public void loadLocalMusic(String key, boolean more) {
        ((Observable<Object>) ((StreamingService) service).fetchById(key))
                .map(o -> toMusicEntities((SearchMusicEntity) o))
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.bindLifecycle())
                .subscribe(list -> {
                    if (view != null) view.onMusicLoaded(list);
                }, e -> {
                    onError(e);
                    // After a failure the tab receives null, which it can tell apart from the
                    // empty list that a result without songs produces.
                    if (view != null) view.onMusicLoaded(null);
                });
    }

    /**
     * Music-api song search with the tab's filter: the first page when pageToken is empty, else
     * the page it names.
     */
    public void searchOnline(String key, String params, String token, String pageToken, boolean more) {
        MusicApplication app = MusicApplication.getInstance();
        // The login and visitor keys come from preferences and default to "" when unset.
        subscribeMusic(api.postSearchWithParams(app, key, PrefsHelper.getString(app, "YTM_LOGIN_KEY", ""), params,
                PrefsHelper.getString(app, YouTubeEndpoints.H5_VISITOR_KEY, ""), pageToken,
                app.getLanguage(), app.getCountryCode(), clientVersion(), ""));
    }

    /**
     * Music-api search without a filter, paged the same way.
     */
    public void searchRemote(String key, String pageToken, boolean more) {
        MusicApplication app = MusicApplication.getInstance();
        subscribeMusic(api.postSearch(app, key, pageToken, app.getLanguage(), app.getCountryCode(), clientVersion(), ""));
    }

    public void fetchPlaylist(String key, String pageToken, boolean more) {
        MusicApplication app = MusicApplication.getInstance();
        subscribePlaylists(api.searchYoutube(app, key, pageToken, app.getLanguage(), app.getCountryCode(), clientVersion(), ""));
    }

    public void fetchAlbum(String key, String params, String token, String pageToken, boolean more) {
        MusicApplication app = MusicApplication.getInstance();
        subscribePlaylists(api.postSearchPaged(app, key, PrefsHelper.getString(app, "YTM_LOGIN_KEY", ""), params,
                PrefsHelper.getString(app, YouTubeEndpoints.H5_VISITOR_KEY, ""), pageToken,
                app.getLanguage(), app.getCountryCode(), clientVersion(), ""));
    }

    /**
     * The raw source is cast to Observable<Object>. An emission that is not a SearchMusicEntity
     * makes the cast in onNext throw; RxJava routes that to the error handler, so the view again
     * receives null.
     */
    public final void subscribeMusic(Observable source) {
        ((Observable<Object>) source)
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.bindLifecycle())
                .subscribe(o -> {
                    if (view != null) view.onMusicSearchResult((SearchMusicEntity) o);
                }, e -> {
                    onError(e);
                    if (view != null) view.onMusicSearchResult(null);
                });
    }

    public final void subscribePlaylists(Observable source) {
        ((Observable<Object>) source)
                .subscribeOn(Schedulers.io())
                .observeOn(view.getObserveScheduler())
                .compose(view.bindLifecycle())
                .subscribe(o -> {
                    // Anything other than a PlaylistEntity is delivered as null, the same signal
                    // as a failure.
                    if (view != null) view.onSongListSearchResult(o instanceof PlaylistEntity ? (PlaylistEntity) o : null);
                }, e -> {
                    onError(e);
                    if (view != null) view.onSongListSearchResult(null);
                });
    }

    /**
     * The result rows as the app's songs, read the way the result tabs read them.
     */
    public static List<MusicEntity> toMusicEntities(SearchMusicEntity result) {
        List<MusicEntity> entities = new ArrayList<>();
        // A null result or song list gives an empty list, never null.
        if (result == null || result.getMusicList() == null) {
            return entities;
        }
        for (Album track : (List<Album>) result.getMusicList()) {
            MusicEntity musicEntity = new MusicEntity();
            musicEntity.setId(track.getVideoId());
            musicEntity.setTitle(track.getTitle());
            musicEntity.setAuthor(track.getArtistName());
            musicEntity.setAuthorId(track.getArtistId());
            musicEntity.setAuthorType(track.getArtistPageType());
            musicEntity.setIs_mv(track.getMusicType());
            musicEntity.setTime(track.getDuration());
            // Only getThumbnail is copied here, unlike RecommendConverter.convert, which prefers
            // getThumbnailUrl.
            musicEntity.setPic(track.getThumbnail());
            entities.add(musicEntity);
        }
        return entities;
    }

    public final List<MusicEntity> findLocalMusic(String key) {
        // A null or empty key returns an empty list without touching the database.
        if (TextUtils.isEmpty(key)) {
            return new ArrayList<>();
        }
        // Example: key "rock" gives "%rock%", which matches any title or author containing it. A %
        // or _ that the user types acts as a LIKE wildcard, and SQLite's LIKE ignores ASCII case
        // by default.
        String like = "%" + key + "%";
        return MusicApplication.getInstance().getDaoSession().getMusicEntityDao().queryBuilder()
                .whereOr(MusicEntityDao.Properties.Title.like(like), MusicEntityDao.Properties.Author.like(like))
                .list();
    }

    /**
     * The suggested texts of a suggestion answer: the runs of each "suggestion" joined.
     */
    public static List<String> suggestionTexts(JsonElement element) {
        List<String> texts = new ArrayList<>();
        // Walks the whole tree. Arrays, and objects without "suggestion", are searched through
        // every child; an object with "suggestion" yields one text; primitives and nulls yield
        // nothing. Example: {"a":[{"suggestion":{"runs":[{"text":"lo"},{"text":"ve"}]}}]} gives
        // ["love"].
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                texts.addAll(suggestionTexts(child));
            }
        } else if (element.isJsonObject() && element.getAsJsonObject().has("suggestion")) {
            StringBuilder text = new StringBuilder();
            // A suggestion without a runs array, or a run without text, throws here; inside
            // loadSuggestions the error reaches onError and no list is delivered.
            for (JsonElement run : element.getAsJsonObject().getAsJsonObject("suggestion").getAsJsonArray("runs")) {
                text.append(run.getAsJsonObject().get("text").getAsString());
            }
            texts.add(text.toString());
        } else if (element.isJsonObject()) {
            for (String name : element.getAsJsonObject().keySet()) {
                texts.addAll(suggestionTexts(element.getAsJsonObject().get(name)));
            }
        }
        return texts;
    }

    private String clientVersion() {
        // Falls back to YouTubeEndpoints.MUSIC_CLIENT_DEFAULT when the preference is unset.
        return PrefsHelper.getString(MusicApplication.getInstance(), YouTubeEndpoints.MUSIC_CLIENT_KEY, YouTubeEndpoints.MUSIC_CLIENT_DEFAULT);
    }

    private void onError(Throwable e) {
        LogUtil.log("search error " + e);
        // Every error is logged; the message reaches the user only with LOG_DEBUG on and a view
        // attached.
        if (view != null && PrefsHelper.getBoolean(view.getContext(), "LOG_DEBUG", false)) {
            view.onMessage(e.getMessage());
        }
    }
}
