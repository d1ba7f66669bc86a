/*
 * Drives a music download from request to file. startDownloadTask reserves the entity id in
 * mTaskMap with a null placeholder. It then either asks mMusicUrlLoader for an address (for MV
 * items, or items whose picture comes from i.ytimg.com) or goes straight to enqueueDownload. The
 * loader answers through onUrlLoaded, which enqueues, or onUrlFailed, which moves on to the next
 * loader method until the chain ends in handleDownloadFailure. enqueueDownload swaps the
 * placeholder for an okdownload task, whose shared listener updates the library, retries errors
 * and fans progress, completion and failure out to the DownloadCallback list. When stopIfIdle
 * finds mTaskMap empty, it drops the foreground notification and stops the service; bound clients
 * reach all of this through DownloadBinder.
 */
package com.gj.music;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;

import androidx.core.app.NotificationCompat;

import com.gj.mu.ApiConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.musicplay.greendao.MusicEntity;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载服务：获取下载地址，并通过 okdownload 管理下载任务，运行时显示前台通知。
 */
public abstract class BaseDownloadService extends BaseService2 implements PlayCallback {
    /**
     * Set when a URL request starts and reset on each loader failure, so onUrlLoaded can log the
     * elapsed time in units of 100 ms; for example, 2,350 ms elapsed logs as 23 after integer
     * division.
     */
    public long requestStartTime;
    /**
     * Copy-on-write, so callbacks can register or unregister while a notification loop is
     * iterating without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<DownloadCallback> listeners = new CopyOnWriteArrayList<DownloadCallback>();
    public NotificationManager mNotificationManager;
    /**
     * Keyed by entity id. A present key with a null value means the address is still being
     * fetched, and a non-null value is the live task. Any key present keeps stopIfIdle from
     * stopping the service.
     */
    public Map<String, DownloadTask> mTaskMap = new HashMap<>();
    /**
     * Ids that have already used their single error retry; cleared on completion, on cancellation
     * and on final error.
     */
    private final Set<String> mRetried = new HashSet<>();
    /**
     * Attached with this service as its view in onCreate, so it can report back through
     * onUrlLoaded and onUrlFailed.
     */
    public MusicUrlLoader mMusicUrlLoader;
    public MusicLibraryRepository musicLibraryRepository;
    public Handler mainHandler;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder acts on this same service's maps and
        // listeners.
        return new DownloadBinder();
    }

    /**
     * Runs inside the Rx map of markDownloadedAsync. flag is false when a download is requested
     * and true on completion. The empty string only gives the map step a non-null value, which
     * RxJava 3 requires.
     */
    public final String markDownloaded(MusicEntity requested, boolean flag, MusicEntity item) {
        musicLibraryRepository.markDownloaded(requested, flag);
        return "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler();
        // initDownloader runs before mMusicUrlLoader is checked, so a subclass that creates the
        // loader there gets it attached on the next line.
        initDownloader();
        if (mMusicUrlLoader != null) mMusicUrlLoader.attachView(this);
        // Caps okdownload at five downloads running at once; further enqueued tasks wait in its
        // queue.
        DownloadDispatcher.setMaxParallelRunningCount(5);
    }

    @Override
    public void onDestroy() {
        if (mMusicUrlLoader != null) mMusicUrlLoader.detachView();
        super.onDestroy();
    }

    @Override
    public com.trello.rxlifecycle4.LifecycleTransformer bindLifecycle() {
        // Rx streams composed with this transformer are disposed when the service reaches its
        // DESTROY event.
        return bindUntilEvent(ServiceEvent.DESTROY);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("====xiazai=ser=" + toString());
        // Promotes the service on every start command. On API 26+ this is required soon after
        // startForegroundService, which is how startDownloadTask starts this service.
        startForegroundNotification(true);
        // The self-start intents from startDownloadTask carry no INTENT_KEY extra, so they only
        // promote the service and do not start a second download.
        MusicEntity entity = intent.getParcelableExtra("INTENT_KEY");
        if (entity != null) startDownload(entity);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Creates the download channel once on API 26+, posts the ongoing notification under id 2, and
     * optionally promotes the service with that same notification; stopIfIdle later cancels id 2.
     */
    private void startForegroundNotification(boolean startForeground) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            String id = MusicPlayService.CHANNEL_ID_DOWNLOAD;
            // The channel is created only if it is absent, so repeated start commands do not
            // recreate it; its settings turn off badge, lights, vibration and sound.
            if (mNotificationManager.getNotificationChannel(id) == null) {
                NotificationChannel channel = new NotificationChannel(id, "FM_MUSIC", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setShowBadge(false);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0L});
                channel.setSound(null, null);
                mNotificationManager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, MusicPlayService.CHANNEL_ID_DOWNLOAD)
                .setSmallIcon(DrawableIds.NOTIFICATION_ICON)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), ImageIds.LARGE_ICON))
                .setShowWhen(false)
                .setContentTitle(getString(StringIds.NOTIFICATION_TEXT))
                .setAutoCancel(false)
                .setOngoing(true)
                .setDefaults(8)
                .setVibrate(new long[]{0})
                .setSound(null)
                .setCategory("transport");
        if (Build.VERSION.SDK_INT >= 24) builder.setPriority(3); else builder.setPriority(0);
        Notification notification = builder.build();
        // notify and startForeground share id 2, so a second start command updates the same
        // notification instead of adding another.
        mNotificationManager.notify(2, notification);
        if (startForeground) {
            // API 30+ passes a media-playback foreground type, API 29 passes type 0, and older
            // versions use the two-argument overload, which has no type parameter.
            if (Build.VERSION.SDK_INT >= 30) {
                startForeground(2, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                if (Build.VERSION.SDK_INT >= 29) {
                    startForeground(2, notification, 0);
                } else {
                    startForeground(2, notification);
                }
            }
        }
    }

    /**
     * Subclass hook run in onCreate before the loader is attached.
     */
    public abstract void initDownloader();

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Scheduler getObserveScheduler() {
        // Makes loader results, and so onUrlLoaded and onUrlFailed, arrive on the main thread,
        // like the task callbacks set up with auto callback to the UI thread in enqueueDownload.
        return AndroidSchedulers.mainThread();
    }

    public void onStartIntent(Intent intent) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onRecommendLoaded(MusicEntity musicEntity, List list) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onLyricsLoaded(String message) {
    }

    @Override
    public void onPlainLyricsLoaded(String reason) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onLyricLinesLoaded(List list) {
    }

    @Override
    public void onRelatedLoaded(BrowseResponse response) {
    }

    @Override
    public void onUrlFailed(MusicEntity entity, int code, boolean retry) {
        // Restarts the timer so the next method's success time is measured from this fallback, not
        // from the first request.
        requestStartTime = System.currentTimeMillis();
        // Each failure code hands the same entity to the next loader method: 1 to loadAndroidUrl,
        // 8 to loadConvertedUrl, 12 to useI18nUrl, 13 to useI18nAndroidUrl, 14 to fallbackToLocal,
        // 7 to loadStandardUrl and 9 to loadInUrl. Code 10 ends the chain in
        // handleDownloadFailure. Any other code does nothing, so the placeholder stays in
        // mTaskMap.
        if (code == 1) {
            // retry only selects which label is logged; both branches move on to the same next
            // method.
            if (retry) AdsBridge.logEvent("获取URL时长1", "H5方式取消"); else AdsBridge.logEvent("获取URL时长1", "H5方式失败");
            mMusicUrlLoader.loadAndroidUrl(false, entity);
        } else if (code == 8) {
            if (retry) AdsBridge.logEvent("获取URL时长1", "H5ANDROID方式取消"); else AdsBridge.logEvent("获取URL时长1", "H5ANDROID方式失败");
            mMusicUrlLoader.loadConvertedUrl(false, entity);
        } else if (code == 12) {
            if (retry) AdsBridge.logEvent("获取URL时长1", "CNV方式取消"); else AdsBridge.logEvent("获取URL时长1", "CNV方式失败");
            mMusicUrlLoader.useI18nUrl(entity);
        } else if (code == 13) {
            if (retry) AdsBridge.logEvent("获取URL时长1", "I18方式取消"); else AdsBridge.logEvent("获取URL时长1", "I18方式失败");
            mMusicUrlLoader.useI18nAndroidUrl(entity);
        } else if (code == 14) {
            if (retry) AdsBridge.logEvent("获取URL时长1", "I18_2方式取消"); else AdsBridge.logEvent("获取URL时长1", "I18_2方式失败");
            mMusicUrlLoader.fallbackToLocal(true, entity);
        } else if (code == 7) {
            if (retry) AdsBridge.logEvent("获取URL时长1", "H5IOSNEW方式取消"); else AdsBridge.logEvent("获取URL时长1", "H5IOSNEW方式失败");
            mMusicUrlLoader.loadStandardUrl(false, entity);
        } else if (code == 9) {
            if (retry) AdsBridge.logEvent("获取URL时长1", "H5IOS方式取消"); else AdsBridge.logEvent("获取URL时长1", "H5IOS方式失败");
            mMusicUrlLoader.loadInUrl(false, entity);
        } else if (code == 10) {
            if (retry) AdsBridge.logEvent("获取URL时长1", "FLV方式取消"); else AdsBridge.logEvent("获取URL时长1", "FLV方式失败");
            // Logs the failed id, then clears the reservation and notifies listeners through
            // handleDownloadFailure.
            AdsBridge.logEvent("获取URL失败", entity.getId());
            handleDownloadFailure(entity);
        }
    }

    @Override
    public void onUrlLoaded(MusicEntity entity, String url, String method, int code) {
        LogUtil.log("url=" + url);
        // Codes only select analytics labels; every code, including unlisted ones, continues to
        // enqueueDownload.
        if (code == 2) {
            AdsBridge.logEvent("获取URL成功时长", "YT5S方式" + (System.currentTimeMillis() - requestStartTime) / 100);
            AdsBridge.logEvent("获取URL时长1", "YT5S方式成功");
        } else if (code == 4) {
            AdsBridge.logEvent("获取URL成功时长", "MP3NOW" + (System.currentTimeMillis() - requestStartTime) / 100);
            AdsBridge.logEvent("获取URL时长1", "MP3NOW方式成功");
        } else if (code == 10) {
            AdsBridge.logEvent("获取URL成功时长", "FLV" + (System.currentTimeMillis() - requestStartTime) / 100);
            AdsBridge.logEvent("获取URL时长1", "FLV方式成功");
        } else if (code == 0) {
            AdsBridge.logEvent("获取URL成功时长", "YTCC方式" + (System.currentTimeMillis() - requestStartTime) / 100);
            AdsBridge.logEvent("获取URL时长1", "YTCC方式成功");
        } else if (code == 1) {
            AdsBridge.logEvent("获取URL成功时长", "H5方式" + (System.currentTimeMillis() - requestStartTime) / 100);
            AdsBridge.logEvent("获取URL时长1", "H5方式成功");
        } else if (code == 9) {
            AdsBridge.logEvent("获取URL成功时长", "H5IOS方式" + (System.currentTimeMillis() - requestStartTime) / 100);
            AdsBridge.logEvent("获取URL时长1", "H5IOS方式成功");
        } else if (code == 7) {
            AdsBridge.logEvent("获取URL成功时长", "H5IOSNEW方式" + (System.currentTimeMillis() - requestStartTime) / 100);
            AdsBridge.logEvent("获取URL时长1", "H5IOSNEW方式成功");
        } else if (code == 8) {
            AdsBridge.logEvent("获取URL成功时长", "H5ANDROID方式" + (System.currentTimeMillis() - requestStartTime) / 100);
            AdsBridge.logEvent("获取URL时长1", "H5ANDROID方式成功");
        } else if (code == 12) {
            AdsBridge.logEvent("获取URL成功时长", "CNV方式" + (System.currentTimeMillis() - requestStartTime) / 100);
            AdsBridge.logEvent("获取URL时长1", "CNV方式成功");
        } else if (code == 13) {
            AdsBridge.logEvent("获取URL成功时长", "I18方式" + (System.currentTimeMillis() - requestStartTime) / 100);
            AdsBridge.logEvent("获取URL时长1", "I18方式成功");
        }
        // url is not passed on; enqueueDownload reads entity.getUrl(), so the address must already
        // be stored on the entity.
        enqueueDownload(entity);
    }

    /**
     * Hook that requestDownload calls for non-MV, non-local items; empty here.
     */
    public void onDownloadStarted(String id) {
    }

    /**
     * Called by requestDownload when the stored DOWNLOAD_COUNT preference reads 0.
     */
    public abstract void onDownloadLimitReached();

    public final void startDownload(MusicEntity entity) {
        startDownloadTask(entity, true);
    }

    /**
     * Cancels the live task if there is one, or just drops the placeholder while an address is
     * still loading. It then clears the retry mark, lets the service stop if nothing else is
     * reserved, and with removeLocal also deletes the library record through Rx.
     */
    public final void cancelTask(MusicEntity entity, boolean removeLocal) {
        if (entity == null) return;
        entity.setStartDownload(false);
        if (mTaskMap.containsKey(entity.getId())) {
            // A null value is the address-loading placeholder, which has nothing to cancel.
            if (mTaskMap.get(entity.getId()) != null) mTaskMap.get(entity.getId()).cancel();
            mTaskMap.remove(entity.getId());
        }
        mRetried.remove(entity.getId());
        stopIfIdle();
        if (removeLocal) deleteDownloadAsync(entity);
    }

    public final void startDownloadTask(MusicEntity entity, boolean initialLoad) {
        // An id already reserved or running returns here, so repeated requests do not start
        // duplicates.
        if (mTaskMap.containsKey(entity.getId())) return;
        // Starts this service explicitly so it outlives unbinding clients; onStartCommand then
        // promotes it to the foreground.
        if (Build.VERSION.SDK_INT >= 26) startForegroundService(new Intent(this, this.getClass()));
        else startService(new Intent(this, this.getClass()));
        // Records the entity as not yet downloaded before any network work.
        markDownloadedAsync(entity, false);
        // 先占位，真正的任务在拿到地址后放入
        mTaskMap.put(entity.getId(), null);
        // Listeners see 0% at once, before the address is known.
        notifyProgress(entity.getId(), 0, "");
        Math.random();
        // Offline requests fail immediately through handleDownloadFailure, which removes the
        // placeholder just added.
        if (!DeviceUtils.isNetworkAvailable()) {
            ToastUtils.show(getString(StringIds.NETWORK_UNAVAILABLE));
            handleDownloadFailure(entity);
            return;
        }
        requestStartTime = System.currentTimeMillis();
        // Only MV items, or items whose picture URL contains i.ytimg.com, go through the loader
        // chain starting at loadI18nUrl; others are enqueued with the address already on the
        // entity.
        if (entity.getIs_mv() == 1 || (!TextUtils.isEmpty(entity.getPic()) && entity.getPic().contains("i.ytimg.com"))) {
            mMusicUrlLoader.loadI18nUrl(false, entity);
            AdsBridge.logEvent("获取URL时长1", "发起请求");
        } else {
            enqueueDownload(entity);
        }
    }

    /**
     * Builds request headers only for entities whose getIscnv is true. It then creates the task
     * only if the id still holds its null placeholder, so a request cancelled meanwhile, or one
     * already running, is ignored.
     */
    public final void enqueueDownload(MusicEntity entity) {
        HashMap<String, List<String>> headers = new HashMap<>();
        if (entity.getIscnv()) {
            try {
                // The config value is Base64 text of a JSON object; when it is empty,
                // ApiConstants.DEFAULT_HEADERS is used as is, without decoding.
                String raw = MusicApplication.getInstance().getConfig().getValue();
                if (TextUtils.isEmpty(raw)) {
                    raw = ApiConstants.DEFAULT_HEADERS;
                } else {
                    raw = new String(Base64.decode(raw, Base64.DEFAULT));
                }
                // Placeholders in the JSON text are filled with the app language, the country code
                // and the WebView default user agent before parsing.
                raw = raw.replace(ApiConstants.PLACEHOLDER_LANGUAGE, MusicApplication.getInstance().getLanguage());
                raw = raw.replace(ApiConstants.PLACEHOLDER_COUNTRY, MusicApplication.getInstance().getCountryCode());
                raw = raw.replace(ApiConstants.PLACEHOLDER_USER_AGENT, WebSettings.getDefaultUserAgent(MusicApplication.getInstance()));
                JsonElement element = new JsonParser().parse(raw);
                JsonObject json = element.getAsJsonObject();
                // Each JSON member becomes one header with a single value; a member whose value
                // cannot be read as a string throws and lands in the catch.
                for (String key : json.keySet()) {
                    headers.put(key, Arrays.asList(json.get(key).getAsString()));
                }
            } catch (Exception e) {
                // On any failure the error is logged and the download still goes ahead with
                // whatever headers were added before it.
                AdsBridge.logEvent("cnv", "err=" + e.toString());
            }
        }
        LogUtil.log("===download=url==" + entity.getUrl());
        if (mTaskMap.containsKey(entity.getId()) && mTaskMap.get(entity.getId()) == null) {
            // Uses one connection per file, saves under the entity id in DOWNLOAD_DIR, and sends
            // UI-thread progress callbacks at most every 20 ms. A finished file is reused only
            // when getIs_mv is 0, so MV items are fetched again.
            com.liulishuo.okdownload.DownloadTask task = new DownloadTask.Builder(entity.getUrl(), DefaultIds.DOWNLOAD_DIR, entity.getId())
                    .setHeaderMapFields(headers)
                    .setConnectionCount(1)
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(entity.getIs_mv() == 0)
                    .setMinIntervalMillisCallbackProcess(20)
                    .build();
            // The entity tag lets the listener update the library record and reset the entity's
            // download flag.
            task.setTag(entity);
            task.enqueue(downloadListener);
            // Replacing the placeholder with the task is what lets cancelTask cancel it later.
            mTaskMap.put(entity.getId(), task);
        }
    }

    public final String removeDownload(MusicEntity entity, MusicEntity item) {
        musicLibraryRepository.deleteDownload(entity);
        return "";
    }

    /**
     * A single listener is shared by every task and every re-enqueue. Its callbacks' url argument
     * is used as an mTaskMap key, the same key startDownloadTask stores from entity.getId().
     */
    public final TaskListener downloadListener = new TaskListener(new TaskListener.Callback() {
        @Override
        public void onComplete(com.liulishuo.okdownload.DownloadTask task, String url) {
            // The id is removed before stopIfIdle, so the service can stop once the last download
            // finishes.
            if (mTaskMap.containsKey(url)) mTaskMap.remove(url);
            mRetried.remove(url);
            markDownloadedAsync((MusicEntity) task.getTag(), true);
            stopIfIdle();
            for (DownloadCallback cb : listeners) cb.onComplete(url);
        }

        @Override
        public void onProgress(String url, int percent, String tip) {
            notifyProgress(url, percent, tip);
        }

        // Truncated streams are re-enqueued without touching mTaskMap. SSL-library failures and
        // any other error are retried once while the id stays in mTaskMap; a later error removes
        // the id and reports failure to listeners.
        @Override
        public void onError(com.liulishuo.okdownload.DownloadTask task, String url, String message) {
            // 连接类异常直接重新入队
            if (message != null && message.contains("Failure in SSL library") && mRetried.add(url)) {
                task.enqueue(downloadListener);
                return;
            }
            // Truncated streams do not consult mRetried, so each truncation re-enqueues again with
            // no retry limit.
            if (message != null && message.contains("unexpected end of stream")) {
                task.enqueue(downloadListener);
                return;
            }
            // An id missing from mTaskMap, such as one cancelled meanwhile, skips the retry and
            // goes straight to the failure branch.
            if (mTaskMap.containsKey(url) && mRetried.add(url)) {
                task.enqueue(downloadListener);
                LogUtil.log(message + "===下载失败==1=" + url);
            } else {
                mTaskMap.remove(url);
                mRetried.remove(url);
                stopIfIdle();
                LogUtil.log(message + "===下载失败==2=" + url);
                ((MusicEntity) task.getTag()).setStartDownload(false);
                for (DownloadCallback cb : listeners) cb.onFailed(url);
            }
        }
    });

    /**
     * Common end point for offline requests and an exhausted address chain. It clears the
     * reservation so a later request can start again and reports failure by entity id; mRetried is
     * not touched here.
     */
    public final void handleDownloadFailure(MusicEntity entity) {
        entity.setStartDownload(false);
        if (mTaskMap.containsKey(entity.getId())) mTaskMap.remove(entity.getId());
        stopIfIdle();
        for (DownloadCallback cb : listeners) cb.onFailed(entity.getId());
    }

    public final void markDownloadedAsync(final MusicEntity requested, final boolean success) {
        // Local music is skipped. Otherwise markDownloaded runs inside an Observable map composed
        // with RxSchedulers.ioToMain(), and its empty result goes to a LoginStateObserver.
        if (requested.getIsLocalMusic()) return;
        Observable.just(requested)
                .map(e -> markDownloaded(requested, success, (MusicEntity) e))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new LoginStateObserver(null) {
                    public void handleResult(String result) {
                        super.onNext(result);
                    }

                    @Override
                    public void onNext(java.lang.Object o) {
                        handleResult((String) o);
                    }
                });
    }

    public final void deleteDownloadAsync(final MusicEntity entity) {
        // Same Rx pattern as markDownloadedAsync, without the local-music check, used by
        // cancelTask to delete the library record.
        Observable.just(entity)
                .map(e -> removeDownload(entity, (MusicEntity) e))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new LoginStateObserver(null) {
                    public void handleResult(String result) {
                        super.onNext(result);
                    }

                    @Override
                    public void onNext(java.lang.Object o) {
                        handleResult((String) o);
                    }
                });
    }

    /**
     * Fans out to every registered callback on the calling thread; startDownloadTask calls it with
     * 0, and the task listener calls it on each progress update.
     */
    public final void notifyProgress(String url, int percent, String tip) {
        for (DownloadCallback cb : listeners) cb.onProgress(url, percent, tip);
    }

    /**
     * Stops only when no id is reserved or running, so a placeholder still waiting for an address
     * keeps the service alive.
     */
    public final void stopIfIdle() {
        if (mTaskMap.isEmpty()) {
            try {
                // On API 26 and 27 only, notification id 2 is also cancelled explicitly before
                // stopForeground; an exception here is ignored so the service still stops.
                if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) mNotificationManager.cancel(2);
            } catch (Exception ignore) {
            }
            // stopForeground(true) removes the foreground notification, and stopSelf ends the
            // service, though Android keeps it while clients remain bound.
            stopForeground(true);
            stopSelf();
        }
    }

    /**
     * Methods act directly on the enclosing service's maps and listeners.
     */
    public class DownloadBinder extends Binder {
        public void registerListener(DownloadCallback callback) {
            // addIfAbsent keeps a callback from being registered, and so notified, twice.
            listeners.addIfAbsent(callback);
        }

        public void unregisterListener(DownloadCallback callback) {
            listeners.remove(callback);
        }

        public void requestStartDownload(MusicEntity entity) {
            startDownload(entity);
        }

        public void requestCancel(MusicEntity entity) {
            cancelTask(entity, true);
        }

        /**
         * Unlike requestStartDownload, this also calls onDownloadStarted for non-MV, non-local
         * items and checks the remaining count. DOWNLOAD_COUNT defaults to 20 when unset, only a
         * stored 0 triggers onDownloadLimitReached, and the count is read here, not decremented.
         */
        public void requestDownload(MusicEntity entity) {
            startDownloadTask(entity, true);
            // Runs even when startDownloadTask returned early because the id was already in
            // progress.
            if (entity.getIs_mv() != 1 && !entity.getIsLocalMusic()) onDownloadStarted(entity.getId());
            AdsBridge.logEvent("下载", "下载一次");
            int count = PrefsHelper.getInt(BaseDownloadService.this, "DOWNLOAD_COUNT", 20);
            if (count == 0) {
                AdsBridge.logEvent("下载", "下载次数用完");
                onDownloadLimitReached();
            }
        }

    }
}
