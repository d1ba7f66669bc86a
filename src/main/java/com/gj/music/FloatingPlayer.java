/*
 * Runs a video player inside an overlay window drawn over other apps, and switches that window
 * among five layouts: docked in the app, a draggable small window, a fullscreen panel, a landscape
 * full window, and a dimmed compact view. The constructor measures the screen, builds two overlay
 * LayoutParams, inflates the views and starts the YouTube player. showWindow then attaches the
 * overlay and picks a starting state. App lifecycle callbacks and the close-system-dialogs
 * broadcast call updatePlayerMode or applyCurrentMode, which work out the layout again from the
 * foreground flag and the current activity. Every enter* method and the drag listener change the
 * one shared windowParams object and push it with updateViewLayout. Subclasses draw the UI through
 * the abstract methods, and the host hears about events through PlayerCallback.
 */
package com.gj.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.library.musicplay.AbsBaseActivity;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.play.ScreenLockView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class FloatingPlayer {
    // 拖动小窗时添加到底部的窗口
    public View floatingRootView;
    /**
     * The overlay itself. Its getParent() being non-null is the test used all through the class
     * for "the overlay is attached", and most mode methods return early when it is null.
     */
    public ScreenLockView floatingWindowView;
    /**
     * Made visible while a drag holds the window's bottom edge at or past the physical screen
     * bottom. Dropping the window there asks the host to close.
     */
    public View closeArea;
    // 全屏模式：
    public ConstraintLayout topBarLayout;   // 顶部控制条容器
    public ConstraintLayout controlsLayout;   // 底部控制条容器
    public ConstraintLayout fullscreenInfoLayout;
    // 小窗模式：
    public YouTubePlayerView youTubePlayerView;  // 主播放器
    public ImageView backButton;
    public ImageView playModeButton, fullscreenButton, settingsButton;
    public ImageView likeButton, addButton, compactButton;
    public View panelView;

    /**
     * Stays null until onReady. Every call through it is guarded, so the methods that use it are
     * no-ops before the player is ready.
     */
    public YouTubePlayer videoPlayer;

    public TextView titleView, authorView;
    public View bottomBarView;

    // 窗口与屏幕参数
    public final WindowManager.LayoutParams windowParams;  // 当前Window的参数
    /**
     * The constructor sets its height to collapsedHeight and its y to screenHeight minus
     * collapsedHeight, so it sits against the bottom of the physical screen.
     */
    public final WindowManager.LayoutParams miniParams;    // 底部Window的参数
    public int screenWidth;
    public int screenHeight;       // 屏幕物理总高度

    /**
     * Worked out differently before and after API 30; see the constructor for both formulas.
     */
    public int visibleBottom;        // 屏幕可见底部（屏幕高度-导航栏高度）
    public int statusBarHeight;    // 状态栏高度（在全面屏中等于刘海屏高度）
    public int collapsedHeight;  // 底部Window高度
    public int expandedHeight;      // 应用内模式高度

    /**
     * smallWidth is the window width in small mode and the player width in in-app mode. fullWidth
     * is the player width in compact mode. bottomOffset is added to the activity's anchor y.
     * topOffset plus statusBarHeight is the player's top margin in compact mode.
     */
    public int smallWidth;
    public int fullWidth;
    public int bottomOffset;
    public int topOffset;

    // 状态标记
    public int currentState = 0;    // 0:应用内 1:小窗 2:全屏 3:全窗 4:紧凑
    public boolean isAppForeground;    // 应用是否在前台
    private static final int STATE_IN_APP = 0;
    private static final int STATE_SMALL = 1;
    private static final int STATE_FULLSCREEN = 2;
    private static final int STATE_FULL_WINDOW = 3;
    private static final int STATE_COMPACT = 4;
    /**
     * Written only when a drag in small mode ends outside the close area. enterSmallWindow moves
     * the window back here, so before the first drag the small window opens at 0,0 (the top-left
     * corner).
     */
    public int savedX, savedY;           // 小窗位置
    /**
     * Saved by enterCompactMode before it dims the window, and put back by enterFullscreen, which
     * treats 0 as 1.0.
     */
    public float savedBrightness;     // 亮度备份
    public MusicEntity currentEntity;
    /**
     * A raw List whose items are cast to MusicEntity when compared by id in updatePlaylist and
     * playPlaylist.
     */
    public List playlist = new ArrayList();

    public ImageView playModeIcon, rewindButton, pauseButton, resumeButton, previousButton, repeatButton, nextButton, shuffleButton, playButton, favoriteButton;
    public TextView titleTextMini, titleTextSmall;
    public ImageView minimizeIcon;
    public RecyclerView playlistView;
    // Context
    public Context appContext;
    public WindowManager windowManager;

    // 其他状态
    public float durationMs;
    /**
     * While this is positive, onCurrentSecond drops ticks whose whole second differs from
     * pendingSeekMs / 1000. Every state change and the first matching tick set it back to -1.
     */
    public int pendingSeekMs;   // seek期间暂存状态


    public PlayerCallback callback;
    public ConstraintLayout fullscreenLayout;
    /**
     * Read from the "PLAY_MODE" preference with a default of 0. 0 and 1 each pick their own icon,
     * and any other value falls to the third.
     */
    public int playMode = 0;
    public boolean videoEnded;
    public boolean isCompactMode;
    /**
     * Created in onReady. The fullscreen listener only uses it after checking videoPlayer, which
     * onReady sets in the same call.
     */
    public PlayerControlView uiController;

    /**
     * The context argument is used only for the preference read. Everything else uses the
     * application context, so the overlay does not hold an Activity.
     */
    public FloatingPlayer(Context context) {
        // 1. 初始化应用上下文和WindowManager
        LogUtil.log("====FloatStateManager=");
        // stateListener is a field initializer, so it is already non-null here: Java runs field
        // initializers before the constructor body.
        AppLifecycleMonitor.getInstance().addListener(stateListener);
        Context appCtx = MusicApplication.getInstance().getApplicationContext();
        this.appContext = appCtx;
        // setupRecycler runs before inflateViews, so view fields such as playlistView are still
        // null at this point. As with any abstract call from a constructor, the subclass's own
        // field initializers have not run yet.
        setupRecycler();
        this.windowManager = (WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE);

        // 2. 获取屏幕尺寸并计算有效的可见区域高度
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // The bounds include the system bars. getInsetsIgnoringVisibility counts the bars even
            // when they are hidden. Example: bounds height 2400, top inset 80, bottom inset 48
            // give visibleBottom 2352 and statusBarHeight 80.
            final WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();

            screenWidth = windowMetrics.getBounds().width();
            screenHeight = windowMetrics.getBounds().height();
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            visibleBottom = windowMetrics.getBounds().height() - insets.bottom; //显示控制区域高度
            statusBarHeight = insets.top; //状态栏高度（刘海区域）
            Log.e("jfy",windowMetrics.getBounds().height()+"======="+insets.top+"=="+insets.bottom+"=="+insets.left+"=="+insets.right);
        } else {
            // 旧版本的兼容代码
            Point screenSize = new Point();
            // getRealSize returns the full physical size including the navigation bar, while
            // DisplayMetrics.heightPixels leaves out some decor. Example: heightPixels 2232 and a
            // status bar of 80 give visibleBottom 2312.
            windowManager.getDefaultDisplay().getRealSize(screenSize);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            screenWidth = screenSize.x;
            screenHeight = screenSize.y;
            statusBarHeight = NavBarUtil.getStatusBarHeight(appContext);
            visibleBottom = dm.heightPixels+statusBarHeight;
            Log.e("jfy",visibleBottom+"======="+screenHeight+"=="+savedY+"==");
        }
        // 3. 初始化两个Window的布局参数
        windowParams = new WindowManager.LayoutParams();
        miniParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is required from API 26 onward, and TYPE_PHONE is used below
        // it. Both kinds of overlay need the draw-over-other-apps permission before addView
        // succeeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            miniParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            miniParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // 通用参数
        windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        // Top-start gravity makes x and y plain offsets from the top-left corner, and all the
        // position math in the mode methods and the drag listener depends on that.
        windowParams.gravity = Gravity.TOP | Gravity.START;
        miniParams.gravity = Gravity.TOP | Gravity.START;
        // Only the main window keeps the screen on. miniParams below leaves out
        // FLAG_KEEP_SCREEN_ON.
        windowParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | // 不获取焦点
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | // 不拦截外部触摸
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | // 保持屏幕常亮
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | // 忽略装饰元素布局限制
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | // 允许超出屏幕
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        miniParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | // 不获取焦点
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | // 不拦截外部触摸
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | // 忽略装饰元素布局限制
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | // 允许超出屏幕
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The mode methods replace both before the
        // window is shown in any layout.
        windowParams.width=-1;
        windowParams.height=-2;
        windowParams.format = PixelFormat.RGBA_8888;
        // Starts the main window just below the status bar.
        windowParams.y=statusBarHeight;

        miniParams.width = -1;
        miniParams.height = collapsedHeight;
        miniParams.format = PixelFormat.RGBA_8888;
        // Places the bottom strip so that its bottom edge meets the physical screen bottom: y =
        // screenHeight minus its own height.
        miniParams.y = screenHeight - collapsedHeight;

        // 4. 初始化其他组件
        inflateViews();   // 加载布局
        // Same icon mapping as refreshPlayModeIcon, but read from preferences because no callback
        // can be set yet.
        playMode = PrefsHelper.getInt(context, "PLAY_MODE", 0);
        if (playMode==0) {
            playModeIcon.setImageResource(DrawableRes.ICON_ID_1410);
        } else if (playMode==1) {
            playModeIcon.setImageResource(DrawableRes.ICON_ID_1408);
        } else {
            playModeIcon.setImageResource(DrawableRes.ICON_ID_1409);
        }
        // initLayout runs before setupPlayer, so the subclass's layout is ready before the player
        // and the click listeners are attached.
        initLayout();
        setupPlayer();
    }
    /**
     * Both background callbacks clear isAppForeground and leave compact mode alone. Both
     * foreground callbacks set it and always work out the mode again. Nothing is moved while
     * currentEntity is null.
     */
    public AppLifecycleMonitor.LifecycleCallback stateListener = new AppLifecycleMonitor.LifecycleCallback() {
        @Override
        public void onStop() {
            // this here is the anonymous callback, not the FloatingPlayer.
            StateDispatcher.dispatchStop(this);
            isAppForeground = false;
            // Compact mode survives going to the background. enterInAppMode and enterSmallWindow
            // also leave compact untouched, so onStart and onResume do not leave it either.
            if(currentState == STATE_COMPACT){
                return;
            }
            if(currentEntity != null){
                updatePlayerMode();
            }
            Log.e("jsdk", "===onAppBackground");
        }

        @Override
        public void onDestroy2() {
            StateDispatcher.dispatchDestroy(this);
        }

        @Override
        public void onPause() {
            StateDispatcher.dispatchPause(this);
            isAppForeground = false;
            if(currentState == STATE_COMPACT){
                return;
            }
            if(currentEntity != null){
                updatePlayerMode();
            }
            Log.e("jsdk", "===onPause");
        }

        @Override
        public void onResume() {
            StateDispatcher.dispatchResume(this);
            isAppForeground = true;
            if(currentEntity != null){
                updatePlayerMode();
            }
            Log.e("jsdk", "===前台onResume");
        }

        @Override
        public void onStart() {
            StateDispatcher.dispatchStart(this);
            isAppForeground = true;
            if(currentEntity != null){
                updatePlayerMode();
            }
            Log.e("jsdk", "===前台onStart");
        }
    };
    // ========== 系统对话框广播接收器 ==========
    public final BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {
        public final String reasonKey = "reason";
        public final String homeKey = "homekey";
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so getAction() is expected to be non-null here.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // 系统对话框关闭时，重新应用当前窗口模式
                videoEnded=false;
                // Only full window and fullscreen react; see applyCurrentMode.
                applyCurrentMode();
            }
        }
    };

    public abstract void restoreScreenBrightness();

    private void onRefreshModeClick(View v) {
        refreshPlayModeIcon();
    }

    /**
     * The player reports progress in milliseconds. For an entity that fails canPlay, the YouTube
     * player is also seeked to the same point.
     */
    public void onProgressUpdate(long currentTimeMs, long bufferedPercent, long totalTimeMs) {
        // -1 marks an unknown total, so the duration captured by onVideoDuration is used instead.
        if (totalTimeMs == -1) {
            totalTimeMs = (long) durationMs;
        }
        if (currentEntity == null) {
            return;
        }
        // In this class a false canPlay result means the YouTube player handles the entity, and a
        // true result pauses it (see playPlaylist and startVideo). The seek turns milliseconds
        // into seconds: 90500 ms becomes 90.5 s.
        if (!MusicApplication.getInstance().canPlay(currentEntity)) {
            if (videoPlayer != null) {
                videoPlayer.seekTo(currentTimeMs / 1000f);
            }
        }
        updateProgress(totalTimeMs, currentTimeMs);
    }

    /**
     * Implemented by the host. Here the rewind and pause buttons send onPrevious; previous, resume
     * and repeat send onShare; favorite, next and shuffle send onExpand. Closing sends
     * setPlayMode(-1), ENDED sends onCollapse, PLAYING and PAUSED send onPlayingChanged, and every
     * tick sends onSeekCompleted.
     */
    public interface PlayerCallback {
        void onPrevious();
        void onDurationLoaded(float durationMs);
        void onProgress(float progressMs);
        void onSeekCompleted(float positionMs, float durationMs);
        void setPlayMode(int mode);
        void onFavoriteChanged(MusicEntity entity);
        void onExpand();
        void onCollapse();
        void onSizeChanged(int w, int h);
        void onPlayingChanged(boolean playing);
        void onShare();
        int getPlayMode();
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }
    /**
     * Picks the docked in-app layout only when all of these hold: the app is in front, the current
     * activity is an AbsBaseActivity whose base activity has a player view, and the bar height is
     * 0. Anything else picks the small window. Both targets return at once while the overlay is
     * detached.
     */
    public void updatePlayerMode() {
        if(isAppForeground && MusicApplication.getInstance().getCurrentActivity() != null &&
                MusicApplication.getInstance().getCurrentActivity() instanceof AbsBaseActivity &&
                MusicApplication.getInstance().getCurrentBaseActivity() != null && MusicApplication.getInstance().getCurrentBaseActivity().hasPlayerView()&&
                MusicApplication.getInstance().getBarHeight() == 0){
            enterInAppMode();
        } else {
            enterSmallWindow();
        }
    }
    public void ensureWindowShown() {
        showWindow();
    }
    /**
     * Returns at once when the overlay is already attached, so repeated calls do not register the
     * receiver or add the view twice. synchronized keeps two callers from both passing that check.
     */
    public final synchronized void showWindow() {
        if (floatingWindowView.getParent() != null) return;
        try {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            appContext.registerReceiver(systemDialogReceiver, intentFilter);
            // 添加浮动窗口到窗口管理器，使用窗口参数配置添加的视图
            windowManager.addView(floatingWindowView, windowParams);
            // The same test as updatePlayerMode but without the bar-height check. currentState is
            // set before each enter call, so the enter methods see the target state.
            if(isAppForeground && MusicApplication.getInstance().getCurrentActivity() != null &&
                    MusicApplication.getInstance().getCurrentActivity() instanceof AbsBaseActivity &&
                    MusicApplication.getInstance().getCurrentBaseActivity()!=null &&MusicApplication.getInstance().getCurrentBaseActivity().hasPlayerView()){
                currentState = STATE_IN_APP;
                enterInAppMode();
                floatingWindowView.postDelayed(() -> onAppBackClick(), 300); // 确保布局完全创建后再切换到应用内模式
            } else {
                currentState = STATE_SMALL;
                enterSmallWindow();
            }
        }catch (Exception e) {
            // 处理视图已被添加的异常，避免程序崩溃
        }
    }
    private void onAppBackClick() {
        enterInAppMode();
    }
    /**
     * currentEntity is cleared first, so the pauseVideo call below always pauses an existing
     * player. The detach happens only while the overlay is attached, so a second release skips
     * unregisterReceiver, which would throw IllegalArgumentException for a receiver that is not
     * registered.
     */
    public void release(){
        currentEntity = null;
        playlist.clear();
        if (floatingWindowView != null && floatingWindowView.getParent() != null) {
            pauseVideo(); // 仅暂停，不释放实例
            if (videoPlayer != null) {
                videoPlayer.loadVideo("null",0);
            }
            // 取消注册广播
            appContext.unregisterReceiver(systemDialogReceiver);
            // 移除浮动窗口
            windowManager.removeView(floatingWindowView);
        }
    }

    /**
     * When the sizes match, the ids are compared pair by pair, and the list and adapter are
     * replaced only if some id differs. Example: [a,b] against [a,c] differs at index 1. Same ids
     * held in different objects keep the old objects. A size change always replaces both.
     */
    public void updatePlaylist(List newList) {
        int length = playlist.size();
        if (length == newList.size()) {
            boolean isChanged = false;
            for (int i = 0; i < length; i++) {
                if (!TextUtils.equals(((MusicEntity) playlist.get(i)).getId(), ((MusicEntity) newList.get(i)).getId())) {
                    isChanged = true;
                    break;
                }
            }
            if (isChanged) {
                playlist.clear();
                playlist.addAll(newList);
                updatePlaylistAdapter(newList);
            }
        } else {
            playlist.clear();
            playlist.addAll(newList);
            updatePlaylistAdapter(newList);
        }
        // indexOf uses MusicEntity.equals and gives -1 when currentEntity is not in the new list.
        playlistView.scrollToPosition(newList.indexOf(currentEntity));
    }

    /**
     * Attaches the overlay first, then syncs the list the same way updatePlaylist does. When
     * called with the playlist field itself, as onReady does, sizes and ids always match, so the
     * clear-then-addAll path is skipped. That path would empty the list if newList were the same
     * object.
     */
    public void playPlaylist(List newList, MusicEntity item) {
        ensureWindowShown();
        int length = playlist.size();
        if (length == newList.size()) {
            boolean isChanged = false;
            for (int i = 0; i < length; i++) {
                if (!TextUtils.equals(((MusicEntity) playlist.get(i)).getId(), ((MusicEntity) newList.get(i)).getId())) {
                    isChanged = true;
                    break;
                }
            }
            if (isChanged) {
                playlist.clear();
                playlist.addAll(newList);
                updatePlaylistAdapter(newList);
            }
        } else {
            playlist.clear();
            playlist.addAll(newList);
            updatePlaylistAdapter(newList);
        }
        playlistView.scrollToPosition(newList.indexOf(item));
        currentEntity = item;
        if (item != null) {
            // For a canPlay entity the YouTube player is paused and the subclass takes over
            // through updateEntityState. Otherwise the video loads from second 0 and starts.
            if (MusicApplication.getInstance().canPlay(item)) {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                    isPlaying = false;
                }
                updateEntityState(item);
                playButton.setVisibility(View.VISIBLE);
            } else {
                if (videoPlayer != null) {
                    videoPlayer.loadVideo(item.getId(),0);
                    videoPlayer.play();
                    isPlaying = true;
                    // The play button is hidden while YouTube plays. If the player is not ready
                    // yet it stays visible, and onReady hides it and calls this method again with
                    // the stored entity.
                    playButton.setVisibility(View.INVISIBLE);
                } else {
                    playButton.setVisibility(View.VISIBLE);
                }
            }

            updateItemMark(item.getId(), true);
            titleTextMini.setText(item.getTitle());
            titleTextSmall.setText(item.getTitle());
            titleView.setText(item.getTitle());
            authorView.setText(item.getAuthor());
            showVideoInfo(item);

            // Player types below 3 never show the add button. From 3 up it is hidden only for
            // local music.
            if(MusicApplication.getInstance().getConfig().getPlayerType()<3) {
                addButton.setVisibility(View.GONE);
            }else {
                if(item.getIsLocalMusic()){
                    addButton.setVisibility(View.GONE);
                }else {
                    addButton.setVisibility(View.VISIBLE);
                }
            }
            // Both lookups finish on a background thread; the flags are set whenever they return.
            updateFavoriteState();
            loadFavoriteState();
        }
    }

    /**
     * Runs the favorite lookup on Schedulers.io(). No observeOn is applied, so setLikeFlag is
     * called on that io thread, not the main thread.
     */
    public final void updateFavoriteState() {
        if(currentEntity == null) {
            return;
        }
        Observable.<Boolean>create(gq -> emitLikeStatus(gq)).subscribeOn(Schedulers.io()).subscribe(new LoginStateObserver<Boolean>(null) {
            @Override
            public void onNext(Boolean isLike) {
                super.onNext(isLike);
                setLikeFlag(isLike);
            }
        });
    }

    /**
     * Reads currentEntity when the emission runs, not when the subscription was made, so a switch
     * in between queries the newer entity.
     */
    private void emitLikeStatus(ObservableEmitter gq) {
        gq.onNext(MusicApplication.getInstance().getStateHolder().isFavorite(currentEntity));
        gq.onComplete();
    }

    /**
     * Flips the stored favorite state on an io thread and shows the value toggleFavorite returns.
     */
    public final void toggleLikeState() {
        if(currentEntity == null) {
            return;
        }
        Observable.<Boolean>create(gq -> emitToggleLike(gq)).subscribeOn(Schedulers.io()).subscribe(new LoginStateObserver<Boolean>(null) {
            @Override
            public void onNext(Boolean isLike) {
                super.onNext(isLike);
                setLikeFlag(isLike);
            }
        });
    }

    private void emitToggleLike(ObservableEmitter gq) {
        gq.onNext(MusicApplication.getInstance().getStateHolder().toggleFavorite(currentEntity));
        gq.onComplete();
    }

    public abstract void showVideoInfo(MusicEntity item);
    public abstract void recordPlay(MusicEntity item);
    public abstract void updatePlaylistAdapter(List data);
    public boolean isPlaying;
    /**
     * Always updates the play-state UI, but pauses the YouTube player only when there is no entity
     * or the entity fails canPlay.
     */
    public void pauseVideo() {
        LogUtil.log("===pauseVideo=");
        setPlayingState(false);
        if ((currentEntity == null || !MusicApplication.getInstance().canPlay(currentEntity)) && videoPlayer != null) {
            LogUtil.log("===pauseVideo 1=");
            videoPlayer.pause();
            isPlaying = false;
        }
    }
    public abstract void setPlayingState(boolean isPlay);

    /**
     * For an entity that fails canPlay, YouTube resumes. Otherwise a still-playing YouTube player
     * is paused, so the two playback paths do not run at once.
     */
    public void startVideo(MusicEntity entity) {
        LogUtil.log("===startVideo=");
        setPlayingState(true);
        if (!MusicApplication.getInstance().canPlay(entity)) {
            if (videoPlayer != null) {
                videoPlayer.play();
                isPlaying = true;
            }
        } else if (isPlaying()) {
            if (videoPlayer != null) {
                videoPlayer.pause();
                isPlaying = false;
            }
        }
    }

    /**
     * Full window falls back to the fullscreen panel, and fullscreen falls back to in-app or
     * small. The other states stay as they are.
     */
    public void applyCurrentMode() {
        if (currentState == STATE_FULL_WINDOW) {
            enterFullscreen();
        } else if(currentState == STATE_FULLSCREEN){
            updatePlayerMode();
        }
    }

    /**
     * The cutout mode is applied only on API 28 and later, where the constant exists.
     */
    public void enterFullWindow() {
        currentState = STATE_FULL_WINDOW;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowParamsHelper.apply(windowParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        windowParams.x = 0;
        windowParams.y = 0;
        // Swaps the measured dimensions for landscape: on a 1080x2400 portrait screen the window
        // becomes 2400 wide and 1080 tall.
        windowParams.width = screenHeight;  // 横屏: 宽度 = 物理高度（竖屏时的高度）
        windowParams.height = screenWidth;  // 横屏: 高度 = 物理宽度
        windowManager.updateViewLayout(floatingWindowView, windowParams);
        topBarLayout.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.GONE);
    }

    /**
     * Does not check the current state. Scrolling is turned on so that the ScreenLockView scroll
     * listener wired in setupPlayer can return to fullscreen.
     */
    public final void enterCompactMode() {
        currentState = STATE_COMPACT;
        if (uiController != null) {
            uiController.setControlsVisible(false);
        }
        isCompactMode = true;
        floatingWindowView.setCanScroll(true);
        topBarLayout.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.GONE);
        fullscreenInfoLayout.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams playerParams = (ConstraintLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        playerParams.topMargin = topOffset + statusBarHeight;
        playerParams.width = fullWidth;
        youTubePlayerView.setLayoutParams(playerParams);

        // A window's screenBrightness defaults to -1 (no override), so leaving compact normally
        // restores -1. Calling this twice in a row stores 0.01 as the saved value.
        savedBrightness = windowParams.screenBrightness;
        //设为很低的亮度
        windowParams.screenBrightness = 0.01f;
        windowManager.updateViewLayout(floatingWindowView, windowParams);
    }


    /**
     * Compact mode is never changed here. Every other state is switched to small.
     */
    public void enterSmallWindow() {
        if(floatingWindowView.getParent() == null){
            return;
        }
        if (currentState == STATE_FULL_WINDOW || currentState != STATE_COMPACT) {
            if (uiController != null) {
                uiController.setControlsVisible(false);
            }
            topBarLayout.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.GONE);
            currentState = STATE_SMALL;
            fullscreenLayout.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams playerParams = (ConstraintLayout.LayoutParams) youTubePlayerView.getLayoutParams();
            // Width 0 with endToEnd 0 (PARENT_ID) stretches the player between the parent edges.
            // The window's width is smallWidth and its height wraps the content.
            playerParams.width = 0;
            playerParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            playerParams.endToEnd = 0;
            youTubePlayerView.setLayoutParams(playerParams);
            windowParams.width = smallWidth;
            windowParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            // Puts the window back where the last finished drag left it.
            windowParams.x = savedX;
            windowParams.y = savedY;
            windowManager.updateViewLayout(floatingWindowView, windowParams);
            LogUtil.log("===entersmall===");
        }
    }

    /**
     * Does nothing while detached or compact. The player gets a fixed smallWidth by expandedHeight
     * box, and the window spans the full screen width.
     */
    public void enterInAppMode() {
        if(floatingWindowView.getParent() == null){
            return;
        }
        if (currentState == STATE_COMPACT) {
            return;
        }
        // Clears a drag strip and close area left over if a drag was cut short by the mode change.
        if (floatingRootView.getParent() != null) {
            windowManager.removeView(floatingRootView);
            closeArea.setVisibility(View.INVISIBLE);
        }
        // Brightness is restored only while the app is in the background.
        if (!isAppForeground) {
            restoreScreenBrightness();
        }
        if (uiController != null) {
            uiController.setControlsVisible(false);
        }
        topBarLayout.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.GONE);
        currentState = STATE_IN_APP;
        ConstraintLayout.LayoutParams playerParams = (ConstraintLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        playerParams.width = smallWidth;
        playerParams.height = expandedHeight;
        // -1 is UNSET, which removes the end constraint so the fixed-width player is not
        // stretched.
        playerParams.endToEnd = -1;
        youTubePlayerView.setLayoutParams(playerParams);
        fullscreenLayout.setVisibility(View.VISIBLE);
        windowParams.width = screenWidth;
        windowParams.height = expandedHeight;
        windowParams.x = 0;
        // y is left unchanged when there is no base activity.
        if (MusicApplication.getInstance().getCurrentBaseActivity() != null) {
            int anchorY = MusicApplication.getInstance().getCurrentBaseActivity().getPlayerViewTop();
            int targetY;
            // With no anchor the window sits on the bottom. Example: with the action-bar
            // preference off, visibleBottom 2352 and expandedHeight 600 give y 1752. With it on,
            // screenHeight 2400 gives y 1800. With an anchor of 300 and bottomOffset 20, y is 320.
            if (anchorY == 0) {
                // 没有锚点时贴在可见区域底部
                if(!PrefsHelper.getBoolean(appContext, "IS_ACTION_BAR", false)){
                    targetY = visibleBottom - expandedHeight;
                }else {
                    targetY = screenHeight - expandedHeight;
                }
            } else {
                targetY = anchorY + bottomOffset;
            }
            windowParams.y = targetY;
        }
        windowManager.updateViewLayout(floatingWindowView, windowParams);
        LogUtil.log("===enterinapp===");
    }

    /**
     * Can be entered from any state. Only the compact case undoes compact mode's changes, and it
     * puts back the saved brightness, using 1.0 when the saved value is 0.
     */
    public final void enterFullscreen() {
        if (uiController != null) {
            uiController.setControlsVisible(true);
        }
        if (currentState != STATE_FULL_WINDOW && currentState == STATE_COMPACT) {
            floatingWindowView.setCanScroll(false);
            topBarLayout.setVisibility(View.VISIBLE);
            controlsLayout.setVisibility(View.VISIBLE);
            fullscreenInfoLayout.setVisibility(View.GONE);
            if (savedBrightness == 0) {
                savedBrightness = 1.0f;
            }
            windowParams.screenBrightness = savedBrightness;
        }
        // The play-mode and fullscreen buttons show only when the panel was opened from small
        // mode.
        if(currentState == STATE_SMALL) {
            playModeButton.setVisibility(View.VISIBLE);
            fullscreenButton.setVisibility(View.VISIBLE);
        }else {
            playModeButton.setVisibility(View.INVISIBLE);
            fullscreenButton.setVisibility(View.GONE);
        }
        currentState = STATE_FULLSCREEN;
        fullscreenLayout.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams playerParams = (ConstraintLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        playerParams.topMargin = 0;
        playerParams.width = 0;
        playerParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        playerParams.endToEnd = 0;
        youTubePlayerView.setLayoutParams(playerParams);
        Log.e("jfyv", "======start==");
        // Sets width back to screenWidth, which also undoes the width/height swap made by
        // enterFullWindow.
        windowParams.width = screenWidth;
        windowParams.x = 0;
        // In the foreground the panel covers the screen from the top. In the background it starts
        // under the status bar: visibleBottom 2352 minus statusBarHeight 80 gives a height of
        // 2272, and the bottom bar is hidden.
        windowParams.y = isAppForeground ? 0 : statusBarHeight;
        if(isAppForeground) {
            if(!PrefsHelper.getBoolean(appContext, "IS_ACTION_BAR", false)){
                windowParams.height = visibleBottom;
            }else {
                windowParams.height = screenHeight;
            }
            bottomBarView.setVisibility(View.VISIBLE);
        } else{
            bottomBarView.setVisibility(View.GONE);
            windowParams.height = visibleBottom - statusBarHeight;
        }
        windowManager.updateViewLayout(floatingWindowView, windowParams);
        topBarLayout.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);
        updateFavoriteState();
        loadFavoriteState();
    }

    /**
     * Empty and final, so the library fullscreen callbacks that call it have no effect here.
     */
    public final void onFullscreenChanged(boolean isFullscreen) {

    }

    /**
     * The same lookup as updateFavoriteState, but the result goes to setFavoriteFlag.
     */
    public final void loadFavoriteState() {
        if(currentEntity == null) {
            return;
        }
        Observable.<Boolean>create(gq -> emitFavoriteStatus(gq)).subscribeOn(Schedulers.io()).subscribe(new LoginStateObserver<Boolean>(null) {
            @Override
            public void onNext(Boolean isFavorite) {
                super.onNext(isFavorite);
                setFavoriteFlag(isFavorite);
            }
        });
    }

    /**
     * initLayout is called from the constructor after inflateViews and before setupPlayer.
     * setPlayerUi receives the controller built in onReady. updateProgress takes the total first,
     * both in milliseconds.
     */
    public abstract void initLayout();
    public abstract void updateItemMark(String text,boolean isSelect);
    public abstract void updateEntityState(MusicEntity entity);
    public abstract void setPlayerUi(PlayerControls playerControls);
    public abstract void updateProgress(float total,float current);
    public abstract void setFavoriteFlag(Boolean isFavorite);
    private void emitFavoriteStatus(ObservableEmitter gq) {
        gq.onNext(MusicApplication.getInstance().getStateHolder().isFavorite(currentEntity));
        gq.onComplete();
    }

    public abstract void setupRecycler();

    /**
     * controls(0) turns off the IFrame player's own controls, and PlayerControlView is laid over
     * the player instead. Everything that needs the player waits for onReady.
     */
    public final void setupPlayer() {

        IFramePlayerOptions playerOptions = new IFramePlayerOptions.Builder()
                .controls(0)
                .build();
        youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer player) {
                playButton.setVisibility(View.INVISIBLE);
                videoPlayer = player;
                // The controller is built only once the player exists, because its constructor
                // takes the player.
                youTubePlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                uiController = new PlayerControlView(youTubePlayerView, player);
                youTubePlayerView.setCustomPlayerUi(uiController.getRootView());
                uiController.setControlsVisible(false);
                uiController.setFullscreenButtonVisible(false);
                uiController.setSeekBarVisible(false);
                setPlayerUi(uiController);
                uiController.setFullscreenClickListener(v -> onFullscreenClick(v));
                uiController.setMenuClickListener(v -> onMenuClick(v));
                // The controller's toggle and playButton share one drag listener object, so they
                // also share its gesture fields.
                uiController.setToggleTouchListener(compactWindowTouchListener); // 绑定拖动逻辑
                // Stops here while detached, so no video is loaded into a hidden overlay.
                if(floatingWindowView.getParent()== null){
                    return;
                }
                // An entity chosen before the player was ready is loaded now, from the stored
                // playlist.
                if (currentEntity != null) {
                    //设置播放列表
                    playPlaylist(playlist, currentEntity);
                }

            }
            @Override
            public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
                super.onStateChange(player, state);
                // PLAYING and BUFFERING count as playing; ENDED, PAUSED and UNSTARTED do not; any
                // other state leaves isPlaying as it was.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    isPlaying = false;
                } else if (state == PlayerConstants.PlayerState.PAUSED) {
                    isPlaying = false;
                } else if (state == PlayerConstants.PlayerState.PLAYING) {
                    isPlaying = true;
                } else if (state == PlayerConstants.PlayerState.UNSTARTED) {
                    isPlaying = false;
                } else if (state == PlayerConstants.PlayerState.BUFFERING) {
                    isPlaying = true;
                }
                LogUtil.log("===onStateChange==="+state);
                pendingSeekMs = -1;
                // A detached overlay keeps no playback running.
                if(floatingWindowView.getParent()== null){
                    pauseVideo();
                    return;
                }
                // Events for a canPlay entity are not forwarded, since the subclass controls that
                // playback.
                if(MusicApplication.getInstance().canPlay(currentEntity)){
                    return;
                }
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    setPlayingState(true);
                    if (callback != null) {
                        callback.onPlayingChanged(true);
                    }
                } else if (state == PlayerConstants.PlayerState.ENDED) {
                    if (callback != null) {
                        callback.onCollapse();
                    }
                } else if (state == PlayerConstants.PlayerState.PAUSED) {
                    setPlayingState(false);
                    LogUtil.log("====yt==paused=");
                    if (callback != null) {
                        callback.onPlayingChanged(false);
                    }
                }
            }
            @Override
            public void onPlaybackQualityChange(YouTubePlayer player, PlayerConstants.PlaybackQuality quality) {
                super.onPlaybackQualityChange(player, quality);
            }
            @Override
            public void onVideoDuration(YouTubePlayer player, float duration) {
                // Duration arrives in seconds: 215.5 becomes 215500 ms.
                super.onVideoDuration(player, duration);
                if(floatingWindowView.getParent()== null){
                    pauseVideo();
                    return;
                }
                durationMs = duration * 1000f;
                if (callback != null) {
                    callback.onDurationLoaded(durationMs);
                }

            }
            @Override
            public void onCurrentSecond(YouTubePlayer player, float second) {
                super.onCurrentSecond(player, second);
                // Example: with pendingSeekMs 30000, a tick at 12.4 s is dropped until the player
                // reports a second whose integer part is 30.
                if (pendingSeekMs > 0 && pendingSeekMs / 1000 != (int) second) {
                    return;
                }
                // After any accepted tick the host gets onSeekCompleted, even when no seek was
                // pending.
                pendingSeekMs = -1;
                if (callback != null) {
                    callback.onSeekCompleted(second * 1000f, durationMs);
                }
                updateProgress(durationMs,second * 1000f);
            }
            // The menu opens the panel only from small or in-app mode.
            private void onMenuClick(View v) {
                if (currentState == STATE_SMALL || currentState == STATE_IN_APP) {
                    enterFullscreen();
                }
            }
            // Toggles between the landscape full window and the fullscreen panel.
            private void onFullscreenClick(View v) {
                if(currentState == STATE_FULL_WINDOW){
                    enterFullscreen();
                } else {
                    enterFullWindow();
                }

            }

        }, playerOptions);
        // 全屏监听
        youTubePlayerView.addFullscreenListener(new FullscreenListener() {
            @Override
            public void onEnterFullscreen(View view, Function0<Unit> invoker) {
                onFullscreenChanged(true);
                if (videoPlayer != null) {
                    uiController.setFullscreenVisible(true);
                    uiController.setActionVisible(true);
                    uiController.setNextVisible(true);
                }
            }

            @Override
            public void onExitFullscreen() {
                if (currentState == STATE_FULLSCREEN) {
                    onFullscreenChanged(false);
                }
                if (videoPlayer != null) {
                    uiController.setFullscreenVisible(false);
                    uiController.setActionVisible(false);
                    uiController.setNextVisible(false);
                }

            }

        });
        // Each button's handler is set here, and the names do not always match: fullscreenButton
        // closes via setPlayMode(-1), backButton and playModeButton run updatePlayerMode, and
        // addButton records the entity and marks it favorite.
        fullscreenLayout.setOnClickListener(this::onBackToFullscreenClick);
        panelView.setOnClickListener(this::onWatchOnYoutubeClick);
        backButton.setOnClickListener(this::onRefreshClick);
        playModeButton.setOnClickListener(this::onPlayModeClick);
        fullscreenButton.setOnClickListener(this::onStopClick);
        settingsButton.setOnClickListener(this::onSettingsClick);
        compactButton.setOnClickListener(this::onCompactClick);
        addButton.setOnClickListener(this::onFavoriteClick);
        likeButton.setOnClickListener(this::onLikeClick);
        playModeIcon.setOnClickListener(this::onRefreshModeClick);
        // Only compact mode turns scrolling on, so this path leads from compact back to
        // fullscreen.
        floatingWindowView.setScrollListener(() -> enterFullscreen());

        rewindButton.setOnClickListener(pauseClickListener);
        pauseButton.setOnClickListener(pauseClickListener);
        previousButton.setOnClickListener(hideClickListener);
        resumeButton.setOnClickListener(hideClickListener);
        repeatButton.setOnClickListener(hideClickListener);
        favoriteButton.setOnClickListener(navigationClickListener);
        nextButton.setOnClickListener(navigationClickListener);
        shuffleButton.setOnClickListener(navigationClickListener);

        // 播放/暂停
        playButton.setOnTouchListener(compactWindowTouchListener);
        playButton.setOnClickListener(this::onEnterFullscreenClick);
    }
    /**
     * Initialized before the constructor body, so setupPlayer can attach them.
     */
    public View.OnClickListener pauseClickListener = v -> onPreviousClick(v);
    public View.OnClickListener hideClickListener = v -> onCollapseClick(v);
    public View.OnClickListener navigationClickListener = v -> onExpandClick(v);
    /**
     * Taps on the play button or fullscreenLayout open the panel only from small or in-app mode.
     */
    private void onEnterFullscreenClick(View v) {
        if (currentState == STATE_SMALL || currentState == STATE_IN_APP) {
            enterFullscreen();
        }
    }
    private void onBackToFullscreenClick(View v) {
        if (currentState == STATE_SMALL || currentState == STATE_IN_APP) {
            enterFullscreen();
        }
    }
    private void onCompactClick(View v) {
        enterCompactMode();
    }

    private void onPreviousClick(View v) {
        if (callback != null) callback.onPrevious();
    }
    private void onCollapseClick(View v) {
        if (callback != null) callback.onShare();
    }

    private void onExpandClick(View v) {
        if (callback != null) callback.onExpand();
    }
    private void onRefreshClick(View v) {
        updatePlayerMode();
    }

    private void onPlayModeClick(View v) {
        if(!isAppForeground) {
            restoreScreenBrightness();
        }
        updatePlayerMode();
    }
    /**
     * Asks the host for the current mode when a callback is set; otherwise it keeps the stored
     * value. The icon mapping matches the constructor's.
     */
    public final void refreshPlayModeIcon() {
        if (callback != null) {
            playMode = callback.getPlayMode();
        }
        if (playMode==0) {
            playModeIcon.setImageResource(DrawableRes.ICON_ID_1410);
        } else if (playMode==1) {
            playModeIcon.setImageResource(DrawableRes.ICON_ID_1408);
        } else {
            playModeIcon.setImageResource(DrawableRes.ICON_ID_1409);
        }
    }
    /**
     * Returns false while detached, whatever currentState holds.
     */
    public boolean isFullscreenShowing() {
        if (floatingWindowView.getParent() == null) return false;
        return currentState == STATE_FULLSCREEN;
    }
    public boolean isPlaying() {
        return isPlaying;
    }
    /**
     * Sends the same -1 that the fullscreenButton and a drop in the close area send.
     */
    public void requestClose() {
        if (callback != null) callback.setPlayMode(-1);
    }
    private void onStopClick(View v) {
        if (callback != null) callback.setPlayMode(-1);
    }
    private void onSettingsClick(View v) {
        openSettings();
    }
    /**
     * Does nothing without an entity. It records the entity and shows the flag at once, without
     * waiting for any stored result.
     */
    private void onFavoriteClick(View v) {
        if(currentEntity == null) {
            return;
        }
        recordPlay(currentEntity);
        setFavoriteFlag(true);
    }
    private void onLikeClick(View v) {
        toggleLikeState();
    }

    /**
     * Only entities with is_mv equal to 1 open outside, using a YouTube watch URL built from the
     * id and starting at 0 seconds. FLAG_ACTIVITY_NEW_TASK is required because the start uses the
     * application context, not an Activity. The window is then laid out again for the new
     * foreground state.
     */
    private void onWatchOnYoutubeClick(View v) {
        if (currentEntity != null) {
            if( currentEntity.getIs_mv() == 1){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + currentEntity.getId() + "#t=0"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityChecked(MusicApplication.getInstance(), intent);
                updatePlayerMode();
            }
        }
    }

    public abstract void setLikeFlag(Boolean isLike);

    public abstract void openSettings();

    /**
     * 加载浮动窗口布局并绑定控件
     */
    public void inflateViews() {
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        floatingWindowView = (ScreenLockView) inflater.inflate(LayoutRes.FLOATING_WINDOW_LAYOUT, null);
        floatingRootView = inflater.inflate(LayoutRes.FLOATING_ROOT_LAYOUT, null);

        youTubePlayerView = floatingWindowView.findViewById(IdRes.YOUTUBE_PLAYER_VIEW);
        closeArea = floatingWindowView.findViewById(IdRes.CLOSE_AREA);
        topBarLayout = floatingWindowView.findViewById(IdRes.TOP_BAR);
        controlsLayout = floatingWindowView.findViewById(IdRes.CONTROLS_LAYOUT);
        fullscreenInfoLayout = floatingWindowView.findViewById(IdRes.FULLSCREEN_INFO_LAYOUT);
        bottomBarView = floatingWindowView.findViewById(IdRes.BOTTOM_BAR);
        DeviceUtils.fitViewToScreenHeight(appContext, bottomBarView);
        backButton = floatingWindowView.findViewById(IdRes.BACK_BUTTON);
        playModeButton = floatingWindowView.findViewById(IdRes.PLAY_MODE_BUTTON);
        fullscreenButton = floatingWindowView.findViewById(IdRes.FULLSCREEN_BUTTON);
        settingsButton = floatingWindowView.findViewById(IdRes.SETTINGS_BUTTON);
        panelView = floatingWindowView.findViewById(IdRes.PANEL_VIEW);
        likeButton = floatingWindowView.findViewById(IdRes.LIKE_BUTTON);
        addButton = floatingWindowView.findViewById(IdRes.ADD_BUTTON);
        compactButton = floatingWindowView.findViewById(IdRes.COMPACT_BUTTON);
        playlistView = floatingWindowView.findViewById(IdRes.PLAYLIST);

        fullscreenLayout = floatingWindowView.findViewById(IdRes.FULLSCREEN_LAYOUT);
        rewindButton = floatingWindowView.findViewById(IdRes.REWIND_BUTTON);
        pauseButton = floatingWindowView.findViewById(IdRes.PAUSE_BUTTON);
        playModeIcon = floatingWindowView.findViewById(IdRes.PLAY_MODE_ICON);
        resumeButton = floatingWindowView.findViewById(IdRes.RESUME_BUTTON);
        repeatButton = floatingWindowView.findViewById(IdRes.REPEAT_BUTTON);
        previousButton = floatingWindowView.findViewById(IdRes.PREVIOUS_BUTTON);
        favoriteButton = floatingWindowView.findViewById(IdRes.FAVORITE_BUTTON);
        nextButton = floatingWindowView.findViewById(IdRes.NEXT_BUTTON);
        shuffleButton = floatingWindowView.findViewById(IdRes.SHUFFLE_BUTTON);
        playButton = floatingWindowView.findViewById(IdRes.PLAY_BUTTON);
        titleTextMini = floatingWindowView.findViewById(IdRes.TITLE_TEXT_MINI);
        titleTextSmall = floatingWindowView.findViewById(IdRes.TITLE_TEXT_SMALL);
        titleView = floatingWindowView.findViewById(IdRes.TITLE_TEXT);
        minimizeIcon = floatingWindowView.findViewById(IdRes.MINIMIZE_ICON);
        authorView = floatingWindowView.findViewById(IdRes.AUTHOR_TEXT);
    }
    // 小窗拖动逻辑核心监听器
    public View.OnTouchListener compactWindowTouchListener = new View.OnTouchListener() {
        public float touchDownX;
        public float touchDownY;
        public int windowStartX; // 小窗初始位置
        public float lastRawX;
        public int windowStartY;
        public boolean hasTriggeredDragLogic; // 标记本次按压是否已触发拖动逻辑
        public float lastRawY;
        public boolean isInCloseArea;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (currentState!=STATE_SMALL) {
                return false;
            }
            int action = event.getAction();
            switch (action) {
                // Records the start point and the window origin; the origin is used to undo a drop
                // in the close area.
                case MotionEvent.ACTION_DOWN: // 触摸按下
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    windowStartX = windowParams.x;
                    windowStartY = windowParams.y;
                    isInCloseArea = false;
                    return false;

                case MotionEvent.ACTION_MOVE: // 触摸移动
                    if (currentState == STATE_IN_APP) {
                        hasTriggeredDragLogic = false;
                        if(floatingRootView.getParent()!= null) {
                            windowManager.removeView(floatingRootView);
                        }
                        if(isInCloseArea){
                            closeArea.setVisibility(View.INVISIBLE);
                            isInCloseArea = false;
                        }
                        return false;
                    }

                    int currentX = (int) event.getRawX();
                    int currentY = (int) event.getRawY();
                    float deltaX = currentX - lastRawX;
                    float deltaY = currentY - lastRawY;
                    // A 50 px slop from the down point: smaller moves leave the window still. Only
                    // once it is exceeded is each move's delta since the previous event applied.
                    if (Math.abs(currentX - touchDownX) < 50 && Math.abs(currentY - touchDownY) < 50) {
                        return false;
                    }
                    // 1. 计算位移
                    windowParams.x += deltaX;
                    windowParams.y += deltaY;
                    // The bottom strip is added once per gesture, on the first move past the slop.
                    if(!hasTriggeredDragLogic){
                        hasTriggeredDragLogic = true;
                        try {
                            if(floatingRootView.getParent() == null) {
                                windowManager.addView(floatingRootView, miniParams);
                            }
                        } catch (Exception e){
                        }
                    }
                    // 2. 边界检测，限制窗口不超出屏幕左右边界和可见区域上下边界
                    if (windowParams.x < 0) {
                        windowParams.x = 0;
                    }
                    if (windowParams.x + windowParams.width > screenWidth) {
                        windowParams.x = screenWidth - windowParams.width;
                    }
                    if (windowParams.y < statusBarHeight) {
                        windowParams.y = statusBarHeight;
                    }
                    if (windowParams.y + windowParams.height > visibleBottom) {
                        windowParams.y = visibleBottom - windowParams.height;
                    }

                    // 3. 判断拖动后是否进入关闭区域
                    // 获取屏幕的物理总高度
                    int actualPhysicalHeight;
                    // The physical height is read again on each move, so rotation or a display
                    // change during the drag is picked up.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        actualPhysicalHeight = windowManager.getCurrentWindowMetrics().getBounds().height();
                    } else {
                        Point realSize = new Point();
                        windowManager.getDefaultDisplay().getRealSize(realSize);
                        actualPhysicalHeight = realSize.y;
                    }

                    // Example: y 1900, overlay 340 and strip 200 give a bottom edge of 2440, which
                    // is at least 2400, so the close area shows.
                    int viewBottomEdge = windowParams.y + floatingWindowView.getHeight() + floatingRootView.getHeight();
                    if (viewBottomEdge >= actualPhysicalHeight) { // 窗口底边 >= 屏幕底部
                        closeArea.setVisibility(View.VISIBLE);
                        isInCloseArea = true;
                    } else {
                        isInCloseArea = false;
                        closeArea.setVisibility(View.INVISIBLE);
                    }
                    // 4. 更新播放器视图的最终位置
                    windowManager.updateViewLayout(floatingWindowView, windowParams);
                    // Updated after the layout change, so the next move applies only the new
                    // delta.
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    return false;

                case MotionEvent.ACTION_UP: // 触摸抬起
                case MotionEvent.ACTION_CANCEL: // 触摸取消
                    if (currentState == STATE_IN_APP) {
                        hasTriggeredDragLogic = false;
                        if(floatingRootView.getParent() != null) {
                            windowManager.removeView(floatingRootView);
                        }
                        if (isInCloseArea) {
                            closeArea.setVisibility(View.INVISIBLE);
                            isInCloseArea = false;
                        }
                    } else {
                        // Every gesture ends by removing the strip and clearing the flag, so the
                        // next drag adds the strip again.
                        hasTriggeredDragLogic = false;
                        if(floatingRootView.getParent() != null) {
                            windowManager.removeView(floatingRootView);
                        }
                        if (isInCloseArea) {
                            closeArea.setVisibility(View.INVISIBLE); // 关闭区域重置为不可见
                            // 还原浮动窗口位置并通知关闭
                            windowParams.x = windowStartX;
                            windowParams.y = windowStartY;
                            if (callback != null) {
                                callback.setPlayMode(-1);
                            }
                        } else  {
                            // Adds the last delta, then saves the position for enterSmallWindow to
                            // use again.
                            windowParams.x += event.getRawX() - lastRawX;
                            windowParams.y += event.getRawY() - lastRawY;
                            savedX = windowParams.x;
                            savedY = windowParams.y;
                            windowManager.updateViewLayout(floatingWindowView, windowParams);
                        }
                        // 移动距离较大时消费事件，避免触发点击
                        if (Math.abs(event.getRawX() - touchDownX) >= 50 || Math.abs(event.getRawY() - touchDownY) >= 50) {
                            return true;
                        }
                    }
                    return false;
            }

            return false;
        }
    };

    /**
     * 安全启动Activity
     *
     * @param context 上下文
     * @param intent  要启动的Intent
     */
    public static void startActivityChecked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        context.startActivity(intent);
    }

}
