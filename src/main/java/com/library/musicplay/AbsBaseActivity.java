/*
 * Base activity that ties a screen to the music playback service, a presenter and an optional mini
 * player view. onCreate runs a fixed sequence of subclass hooks. When the player service connects,
 * syncPlayerState fills the player view with the current track, progress and mode, posts a
 * MusicUpdateEvent and registers playerListener. playerListener then forwards each playback
 * callback to the view and to overridable empty hooks. Play requests go through playEntity,
 * enqueueEntity and checkOverlayAndPlay, which ask for overlay permission when the app is not
 * visible. onDestroy removes the listener, unbinds both connections and detaches the presenter.
 */
package com.library.musicplay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;

import com.gj.music.ActivityStack;
import com.gj.music.AdsBridge;
import com.gj.music.BaseDialog;
import com.gj.music.BasePlayerView;
import com.gj.music.BasePresenter;
import com.gj.music.BrowseResponse;
import com.gj.music.ColorIds;
import androidx.core.view.ViewCompat;
import org.greenrobot.eventbus.EventBus;
import androidx.core.view.WindowInsetsCompat;
import com.gj.music.LoadingDialog;
import com.gj.music.LogUtil;
import com.gj.music.MusicApplication;
import com.gj.music.MusicPlayService;
import com.gj.music.MusicUpdateEvent;
import com.gj.music.MusicView2;
import com.gj.music.NavBarUtil;
import com.gj.music.PermissionRequester;
import com.gj.music.PlaybackListener;
import com.gj.music.BaseDownloadService;
import com.gj.music.PrefsHelper;
import com.gj.music.StatusBar;
import com.gj.music.ToastUtils;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.utils.Logger;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.List;

/**
 * T types the presenter field. Subclasses must implement the abstract init hooks and may override
 * any of the empty playback hooks near the end.
 */
public abstract class AbsBaseActivity<T extends BasePresenter, K extends BasePlayerView> extends RxAppCompatActivity implements MusicView2 {
    /**
     * Static, so one timestamp is shared by every instance. Only isDoubleClick reads or writes it.
     */
    public static long lastClickTime = 0;
    public DaoSession daoSession;
    /**
     * Pairs showLoading with dismissLoading apart from the dialog's own isShowing, so a second
     * showLoading before a dismiss does nothing.
     */
    public boolean isDialogShowing;
    /**
     * Set in onResume and cleared in onPause. The listener and onLayoutChanged read it to limit
     * some work to the foreground activity.
     */
    public boolean isResumed;
    public LoadingDialog loadingDialog;
    /**
     * Stays null when initPlayerView cannot find a BasePlayerView, so every use checks for null
     * first.
     */
    public BasePlayerView playerView;
    public T presenter;
    public AbsBaseActivity currentActivity;
    /**
     * Null until musicServiceConnection connects. playEntity, enqueueEntity, checkOverlayAndPlay,
     * syncPlayerState and the player view clicks use it without a check, so they need the service
     * to be connected first.
     */
    public MusicPlayService.PlayerBinder musicBinder;
    public BaseDownloadService.DownloadBinder playbackBinder;
    /**
     * Keeps the Bundle passed to onCreate for subclasses to read after setup.
     */
    public Bundle savedState;
    /**
     * applyImmersiveFlags reads this field on every call, so a change takes effect the next time
     * the flags are applied.
     */
    public boolean isFullScreen = false;
    /**
     * On disconnect only the listener is removed. musicBinder keeps its old reference.
     */
    public ServiceConnection musicServiceConnection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName name, IBinder service) {
            AbsBaseActivity.this.musicBinder = (MusicPlayService.PlayerBinder) service;
            // Must run after the assignment, because syncPlayerState reads musicBinder.
            AbsBaseActivity.this.syncPlayerState();
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName name) {
            AbsBaseActivity.this.unregisterPlayerListener();
        }
    };
    /**
     * Stores the download binder and passes connect and disconnect to the empty hooks
     * onPlaybackConnected and onPlaybackDisconnected.
     */
    public ServiceConnection playbackServiceConnection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName name, IBinder service) {
            AbsBaseActivity.this.playbackBinder = (BaseDownloadService.DownloadBinder) service;
            AbsBaseActivity.this.onPlaybackConnected();
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName name) {
            AbsBaseActivity.this.onPlaybackDisconnected();
        }
    };
    /**
     * Registered last in syncPlayerState and removed on service disconnect and in onDestroy. Each
     * callback updates playerView, if any, and then calls the matching hook.
     */
    public PlaybackListener playerListener = new PlaybackListener() {
        @Override // com.gj.music.PlaybackListener
        public void onPlayStateChanged(boolean isPlaying) {
            if (AbsBaseActivity.this.playerView != null) {
                AbsBaseActivity.this.playerView.setPlayStatus(isPlaying);
            }
            AbsBaseActivity.this.onPlayStatusChanged(isPlaying);
            // Only the resumed activity posts MusicUpdateEvent and refreshes the config state.
            // Other activities on the same binder update their own views but post nothing.
            if (AbsBaseActivity.isActivityResumed(AbsBaseActivity.this)) {
                if (AbsBaseActivity.this.musicBinder.getCurrentMusic() != null) {
                    EventBus.getDefault().post(new MusicUpdateEvent(AbsBaseActivity.this.musicBinder.getCurrentMusic().getId(), AbsBaseActivity.this.musicBinder.isPlayingNow()));
                    MusicApplication.getInstance().getConfig().updateState();
                } else {
                    EventBus.getDefault().post(new MusicUpdateEvent(null, false));
                    MusicApplication.getInstance().getConfig().updateState();
                }
            }
            // onPlayIdChanged runs whether or not the activity is resumed. It passes a null id and
            // false when no track is loaded.
            if (AbsBaseActivity.this.musicBinder.getCurrentMusic() != null) {
                AbsBaseActivity absBaseActivity = AbsBaseActivity.this;
                absBaseActivity.onPlayIdChanged(absBaseActivity.musicBinder.getCurrentMusic().getId(), AbsBaseActivity.this.musicBinder.isPlayingNow());
            } else {
                AbsBaseActivity.this.onPlayIdChanged(null, false);
            }
        }

        @Override // com.gj.music.PlaybackListener
        public void onMusicChanged(MusicEntity entity) {
            if (AbsBaseActivity.this.playerView != null) {
                AbsBaseActivity.this.playerView.setPlayResoues(entity);
            }
            // The view is still given a null entity so it can clear itself, but the config refresh
            // and onPlayEntityChanged are skipped.
            if (entity == null) {
                return;
            }
            if (AbsBaseActivity.isActivityResumed(AbsBaseActivity.this)) {
                MusicApplication.getInstance().getConfig().updateState();
                LogUtil.d("===refreshUIResouse===" + entity.getTitle());
            }
            AbsBaseActivity.this.onPlayEntityChanged(entity);
        }

        @Override // com.gj.music.PlaybackListener
        public void onProgress(long position, long bufferedPosition, long durationMs) {
            if (AbsBaseActivity.this.playerView != null) {
                AbsBaseActivity.this.playerView.updateProgress(position, bufferedPosition, durationMs);
            }
            AbsBaseActivity.this.onPlayProgressChanged(position, bufferedPosition, durationMs);
        }

        @Override // com.gj.music.PlaybackListener
        public void onSleepTimerTick(long position) {
            // Sleep timer ticks reach subclasses through onSeekPosition.
            AbsBaseActivity.this.onSeekPosition(position);
        }

        @Override // com.gj.music.PlaybackListener
        public void onLyricChanged(String source, boolean isTimeline) {
            AbsBaseActivity.this.onPlaySourceChanged(source, isTimeline);
        }

        @Override // com.gj.music.PlaybackListener
        public void onRemotePlayerChanged(boolean isPlaying) {
            AbsBaseActivity.this.onPlayingChanged(isPlaying);
        }

        // Lyric info goes to onPlayModeChanged(BrowseResponse). That overload is not the int-based
        // mode callback below.
        @Override // com.gj.music.PlaybackListener
        public void onLyricInfoChanged(BrowseResponse mode) {
            AbsBaseActivity.this.onPlayModeChanged(mode);
        }

        @Override // com.gj.music.PlaybackListener
        public void onVideoModeChanged(boolean isVideo) {
            AbsBaseActivity.this.onVideoModeChanged(isVideo);
            if (AbsBaseActivity.this.playerView != null) {
                AbsBaseActivity.this.playerView.setPlayTypeIsVideo(isVideo);
            }
        }

        @Override // com.gj.music.PlaybackListener
        public void onPlaylistChanged(List list) {
            AbsBaseActivity.this.onPlayListChanged(list);
        }

        @Override // com.gj.music.PlaybackListener
        public void onPlayModeChanged(int state) {
            // The int mode callback goes to onPlayStateChanged(int), not to an onPlayModeChanged
            // overload.
            AbsBaseActivity.this.onPlayStateChanged(state);
        }
    };

    /**
     * onCreate calls these in this order: initParams, getContentLayout, initDataSource, initViews,
     * getPlayerViewId, initToolbar, initPresenter, initDataBinding, initFragments, initLogic,
     * initEvents.
     */
    public abstract void initDataBinding();

    public abstract void initEvents();

    public abstract void initFragments();

    public abstract void initLogic();

    public abstract void initParams();

    public abstract void initPresenter();

    public abstract void initToolbar();

    public abstract void initViews();

    /**
     * Called after super.onBackPressed, and only when back is not diverted to the navigator.
     */
    public abstract void onBackHandled();

    /**
     * Called after play requests so the subclass can show its player UI.
     */
    public abstract void updatePlayUi();

    /**
     * initPlayerView looks this id up. If the id is missing or the view is not a BasePlayerView,
     * the exception is swallowed and playerView stays null.
     */
    public abstract int getPlayerViewId();

    public abstract void initDataSource();

    /**
     * Called once, right after initParams, and passed to setContentView.
     */
    public abstract View getContentLayout();

    // Notification permission results are ignored
    public static void onPlayPermissionResult(Boolean granted) {
    }

    public static void onQueuePermissionResult(Boolean granted) {
    }

    public static void onEnqueuePermissionResult(Boolean granted) {
    }

    /**
     * Sets the bottom padding to the system bar inset and the other sides to 0, replacing any
     * earlier padding. It returns the insets unconsumed so child views still receive them.
     */
    public static WindowInsetsCompat applyBottomInset(View v, WindowInsetsCompat insets) {
        v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
        return insets;
    }

    /**
     * Reads the flag kept by onResume and onPause rather than querying the lifecycle.
     */
    public static boolean isActivityResumed(AbsBaseActivity activity) {
        return activity.isResumed;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Rx streams composed with this transformer complete when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override // com.gj.music.MusicView2
    public Scheduler getObserveScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the launch intent carries this flag bit, the activity finishes before any setup.
        // onDestroy still runs later, and its null checks and try blocks cover the parts that were
        // never set up.
        if ((getIntent().getFlags() & 4194304) != 0) {
            finish();
            return;
        }
        initParams();
        setContentView(getContentLayout());
        // The inset listener is installed only on API levels above 34.
        if (Build.VERSION.SDK_INT > 34) {
            ViewCompat.setOnApplyWindowInsetsListener(getRootContentView(), (view, insets) -> applyBottomInset(view, insets));
        }
        this.savedState = savedInstanceState;
        this.currentActivity = this;
        ActivityStack.getInstance().pushActivity(this);
        // Tints the status bar with colorSurface unless a subclass returns false from
        // useLightStatusBar.
        if (useLightStatusBar()) {
            applyThemeColor(ColorIds.colorSurface);
        }
        initDataSource();
        initViews();
        // Attaching happens after initViews but before initPresenter. A presenter has to exist by
        // the end of initViews to be attached here, and one created later in initPresenter is not
        // attached by this step.
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            basePresenter.attachView(this);
        }
        initPlayerView();
        initToolbar();
        initPresenter();
        initDataBinding();
        initFragments();
        initLogic();
        // The same preference is read again in onResume, so immersive mode is reapplied each time
        // the activity returns.
        if (PrefsHelper.getBoolean(this, "IS_ACTION_BAR", false)) {
            setupImmersiveMode();
        }
        initEvents();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // Each teardown step has its own try block, so a failure, such as unbinding a connection
        // that was never bound, does not skip the later steps.
        try {
            MusicPlayService.PlayerBinder playerBinder = this.musicBinder;
            if (playerBinder != null) {
                playerBinder.removeListener(this.playerListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unbindService(this.musicServiceConnection);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            unbindService(this.playbackServiceConnection);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        BaseDialog baseDialog = this.loadingDialog;
        // Dismissing here keeps a showing dialog from outliving its activity window.
        if (baseDialog != null && baseDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        ActivityStack.getInstance().removeActivity(this);
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            basePresenter.detachView();
            // Cleared after detachView so later code cannot reach a detached presenter.
            this.presenter = null;
        }
        super.onDestroy();
    }

    @Override // com.trello.rxlifecycle4.components.support.RxAppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onPause() {
        super.onPause();
        AdsBridge.onActivityPause(this);
        // Cleared after super.onPause and the ads call. The listener stops posting events from
        // this point.
        this.isResumed = false;
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onResume() {
        super.onResume();
        AdsBridge.onActivityResume(this);
        this.isResumed = true;
        if (PrefsHelper.getBoolean(this, "IS_ACTION_BAR", false)) {
            setupImmersiveMode();
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // When the app is not visible and the navigator's full-screen player is showing, back only
        // changes the player mode. The activity stays, and onBackHandled is not called.
        if (!MusicApplication.getInstance().isAppVisible() && MusicApplication.getInstance().getNavigator().isFullscreenShowing()) {
            MusicApplication.getInstance().getNavigator().updatePlayerMode();
        } else {
            super.onBackPressed();
            onBackHandled();
        }
    }

    public ViewGroup getRootContentView() {
        return (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Returns the screen y coordinate of the player view's top edge, or 0 when there is no player
     * view.
     */
    public int getPlayerViewTop() {
        BasePlayerView basePlayerView = this.playerView;
        if (basePlayerView != null) {
            int[] location = new int[2];
            basePlayerView.getLocationOnScreen(location);
            return location[1];
        }
        return 0;
    }

    public void setupImmersiveMode() {
        final Window window = getWindow();
        applyImmersiveFlags(window);
        // Whenever the system reports a visibility change, the same flags are set again, so the
        // chosen mode is restored after the bars reappear.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(i -> onSystemUiVisibilityChanged(window, i));
    }

    public final void onSystemUiVisibilityChanged(Window window, int visibility) {
        applyImmersiveFlags(window);
    }

    public void applyImmersiveFlags(Window window) {
        // Immersive sticky layout with hidden navigation; full-screen mode adds the light status bar flag
        int flags;
        // One branch adds the light status bar flag to the shared base value and the other adds a
        // different flag. The base value is the same in both branches.
        if (this.isFullScreen) {
            flags = 7938 | 8192;
        } else {
            flags = 7938 | 256;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public boolean hasPlayerView() {
        return this.playerView != null;
    }

    public void initPlayerView() {
        try {
            // If the lookup returns null, setClickListener throws and the catch leaves playerView
            // null. A failed cast throws before the assignment, with the same result.
            BasePlayerView basePlayerView = (BasePlayerView) findViewById(getPlayerViewId());
            this.playerView = basePlayerView;
            basePlayerView.setClickListener(new BasePlayerView.PlayerActionListener() {
                @Override // com.gj.music.BasePlayerView.PlayerActionListener
                public void onPlayPauseClick() {
                    // Both buttons call the binder directly, so a tap before the service connects
                    // reaches the empty catch only if it happens inside this method, which it does
                    // not.
                    AbsBaseActivity.this.musicBinder.togglePlayback();
                }

                @Override // com.gj.music.BasePlayerView.PlayerActionListener
                public void onNextClick() {
                    AbsBaseActivity.this.musicBinder.playNextFromBinder();
                }
            });
            // Watches the player view's layout so that a change in its top position can update the
            // navigator's player mode.
            this.playerView.addOnLayoutChangeListener((view, i, i2, i3, i4, i5, i6, i7, i8) -> onLayoutChanged(view, i, i2, i3, i4, i5, i6, i7, i8));
        } catch (Exception e) {
        }
    }

    public final void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only reacts when the top edge moved while this activity is resumed and the app is not
        // visible. The log line below runs on every layout pass.
        if (!MusicApplication.getInstance().isAppVisible() && this.isResumed && top != oldTop) {
            MusicApplication.getInstance().getNavigator().updatePlayerMode();
        }
        LogUtil.d((top != oldTop) + "=====addOnLayoutChangeListener====" + getClass().getSimpleName());
    }

    public void applyThemeColor(int backgroundColor) {
        StatusBar.with(this).statusBarColor(backgroundColor).init();
        NavBarUtil.setLightNavBar(this, false);
    }

    public boolean useLightStatusBar() {
        return true;
    }

    @Override // com.gj.music.MusicView2
    public Context getContext() {
        return this;
    }

    @Override // com.gj.music.MusicView2
    public void showLoading() {
        // Created lazily on first use and reused afterwards.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
        }
        if (!this.loadingDialog.isShowing() && !this.isDialogShowing) {
            try {
                Log.e("jfydoalog", "==show=");
                // The flag is set before show, so an exception from show still leaves it set until
                // dismissLoading runs.
                this.isDialogShowing = true;
                this.loadingDialog.show();
            } catch (Exception e) {
            }
        }
    }

    @Override // com.gj.music.MusicView2
    public void dismissLoading() {
        BaseDialog baseDialog = this.loadingDialog;
        if (baseDialog != null && this.isDialogShowing) {
            try {
                Log.e("jfydoalog", "==dis=" + this.isDialogShowing);
                // The dismiss is posted to the UI thread so dismissLoading can be called from any
                // thread. The flag is cleared at once, before the posted dismiss runs.
                runOnUiThread(() -> dismissLoadingDialog());
                this.isDialogShowing = false;
            } catch (Exception e) {
            }
        }
    }

    public final void dismissLoadingDialog() {
        this.loadingDialog.dismiss();
    }

    @Override // com.gj.music.MusicView2
    public void onMessage(String msg) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    /**
     * On API 33 and above, notification permission is requested without waiting, and the ignored
     * result does not gate playback. When the app is not visible and overlay permission is
     * missing, the settings screen opens and the entity is not handed to the binder. updatePlayUi
     * still runs whenever shouldJump is true.
     */
    public void playEntity(MusicEntity entity, boolean shouldJump) {
        if (Build.VERSION.SDK_INT >= 33) {
            new PermissionRequester(this).withPermissions("android.permission.POST_NOTIFICATIONS").request(granted -> onPlayPermissionResult((Boolean) granted));
        }
        if (!MusicApplication.getInstance().isAppVisible()) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
                startActivityForResultSafely(this, intent, 0);
            } else {
                this.musicBinder.addEntityListener(entity, shouldJump);
            }
        } else {
            this.musicBinder.addEntityListener(entity, shouldJump);
        }
        if (shouldJump) {
            updatePlayUi();
        }
    }

    /**
     * Follows the same permission path as playEntity but calls the binder's playEntity, and it
     * calls updatePlayUi whatever the value of shouldJump.
     */
    public void enqueueEntity(MusicEntity entity, boolean shouldJump) {
        if (Build.VERSION.SDK_INT >= 33) {
            new PermissionRequester(this).withPermissions("android.permission.POST_NOTIFICATIONS").request(granted -> onEnqueuePermissionResult((Boolean) granted));
        }
        if (!MusicApplication.getInstance().isAppVisible()) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
                startActivityForResultSafely(this, intent, 0);
            } else {
                this.musicBinder.playEntity(entity, shouldJump);
            }
        } else {
            this.musicBinder.playEntity(entity, shouldJump);
        }
        updatePlayUi();
    }

    /**
     * Replaces the binder queue with list, starting at position. It takes the same overlay route
     * as playEntity and returns early when it has to open settings.
     */
    public void checkOverlayAndPlay(List list, int position) {
        if (Build.VERSION.SDK_INT >= 33) {
            new PermissionRequester(this).withPermissions("android.permission.POST_NOTIFICATIONS").request(granted -> onQueuePermissionResult((Boolean) granted));
        }
        if (!MusicApplication.getInstance().isAppVisible()) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
                startActivityForResultSafely(this, intent, 0);
                return;
            }
            this.musicBinder.setQueue(list, position);
            return;
        }
        this.musicBinder.setQueue(list, position);
    }

    /**
     * updatePlayUi runs even when checkOverlayAndPlay opened settings instead of setting the
     * queue.
     */
    public void playListAndRefresh(List list, int index) {
        checkOverlayAndPlay(list, index);
        updatePlayUi();
    }

    /**
     * Requires musicBinder to be set. It first seeds the view and posts one event with the current
     * state, then adds the listener so later changes arrive as callbacks.
     */
    public void syncPlayerState() {
        MusicEntity entity = this.musicBinder.getCurrentMusic();
        if (this.playerView != null) {
            this.playerView.setPlayResoues(entity);
            this.playerView.setExoplayer(this.musicBinder.getPlayer());
            this.playerView.setPlayTypeIsVideo(this.musicBinder.isVideoMode());
            this.playerView.setPlayStatus(this.musicBinder.isPlayingNow());
            this.playerView.updateProgress(this.musicBinder.getCurrentPosition(), this.musicBinder.getBufferedPosition(), this.musicBinder.getDuration());
        }
        if (entity != null) {
            EventBus.getDefault().post(new MusicUpdateEvent(entity.getId(), this.musicBinder.isPlayingNow()));
        } else {
            EventBus.getDefault().post(new MusicUpdateEvent(null, false));
        }
        this.musicBinder.addListener(this.playerListener);
    }

    public void onSeekPosition(long position) {
    }

    public void onPlayEntityChanged(MusicEntity entity) {
    }

    public void onPlaybackConnected() {
    }

    public void onPlaybackDisconnected() {
    }

    public void onPlayStatusChanged(boolean z) {
    }

    public void onPlayProgressChanged(long j, long j2, long j3) {
    }

    public void onPlaySourceChanged(String source, boolean isTimeline) {
    }

    public void onPlayingChanged(boolean z) {
    }

    public void onPlayModeChanged(BrowseResponse mode) {
    }

    public void onVideoModeChanged(boolean z) {
    }

    public void onPlayListChanged(List list) {
    }

    public void onPlayStateChanged(int i) {
    }

    public void onPlayIdChanged(String radioId, boolean z) {
    }

    /**
     * Null-safe, so it can run before the service ever connects.
     */
    public void unregisterPlayerListener() {
        MusicPlayService.PlayerBinder playerBinder = this.musicBinder;
        if (playerBinder != null) {
            playerBinder.removeListener(this.playerListener);
        }
    }

    /**
     * A null intent is ignored. Otherwise the intent is started with the given request code, and
     * these callers use 0.
     */
    public static void startActivityForResultSafely(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only events whose action value is 0 are checked. Returning true consumes the event, so
        // no view under the activity receives it.
        if (ev.getAction() == 0 && isDoubleClick()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    // Swallows a touch that arrives within 200 ms of the previous one
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A zero or negative gap, as after a clock change, counts as a new tap. A swallowed tap
        // does not update lastClickTime, so gaps are measured from the last accepted tap: with an
        // accepted tap at 1000, one at 1150 is dropped and one at 1250 is accepted.
        if (0 < timeD && timeD < 200) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
