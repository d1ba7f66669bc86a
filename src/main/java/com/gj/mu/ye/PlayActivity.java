/*
 * Shows the current track's title, cover, lyrics, seek bar and playback buttons, all driven by
 * callbacks from the music binder. It also gates downloads behind a counter stored under
 * "DOWNLOAD_COUNT", which starts at 20 when unset. When that counter runs out, a PayDialog offers
 * a purchase or a reward ad. The track waiting on that choice is kept in pendingMusic, and
 * payCallback or downloadListener picks it up again once the outcome arrives. Ad and pay listeners
 * are registered in initFragments and the EventBus in initDataBinding; onDestroy removes all
 * three.
 */
package com.gj.mu.ye;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.gj.music.AdCallback;
import com.gj.music.AdManager3;
import com.gj.music.AdsBridge;
import com.gj.music.AudioCover;
import com.gj.music.DrawableRes;
import org.greenrobot.eventbus.EventBus;
import com.gj.music.ImageLoader;
import com.gj.music.LocalMusicEvent;
import com.gj.music.LogUtil;
import com.gj.music.MusicApplication;
import com.gj.music.MusicUpdateEvent;
import org.greenrobot.eventbus.Subscribe;
import com.gj.music.PayCallback;
import com.gj.music.PayDialog;
import com.gj.music.PlayBinding;
import com.gj.music.PlayPresenter;
import com.gj.mu.ye.dialog.MusicListPopup;
import com.gj.music.PrefsHelper;
import com.gj.mu.ye.dialog.GoodPopup;
import com.gj.music.StyleIds2;
import com.gj.music.Toggleable;
import com.gj.music.ViewIds;
import com.gj.mu.mutils.lrc.LrcView;
import com.gj.mu.ss.BaseActivity;
import com.library.musicplay.BaseSeekBar1;
import com.library.musicplay.greendao.MusicEntity;

import org.greenrobot.eventbus.ThreadMode;

public class PlayActivity extends BaseActivity<PlayPresenter> implements Toggleable, View.OnClickListener {
    public MusicListPopup playlistDialog;
    public MusicEntity currentMusic;
    /**
     * Track awaiting the outcome of the pay dialog. It is set by tryDownloadMusic and cleared when
     * the download proceeds or the purchase or reward fails; both callbacks act only while it is
     * non-null.
     */
    public MusicEntity pendingMusic;
    public ObjectAnimator rotateAnimator;
    public PlayBinding binding;
    /**
     * Handles results only while pendingMusic is set, so purchases not started from the pay dialog
     * are ignored here. On success it hides the banner and retries the pending download.
     */
    public PayCallback payCallback=new PayCallback(){
        @Override
        public boolean onPayResult(boolean paySuccess, int code, boolean isVipActivated, String sku, String orderId, String purchaseToken, int quantity, long purchaseTime) {
            if(pendingMusic!=null){
                if(paySuccess){
                    refreshTopBarAds();
                    binding.payBanner.setVisibility(View.GONE);
                    onMessage(getString(StyleIds2.paySuccess));
                    tryDownloadMusic(pendingMusic);

                    AdManager3.trackEvent("内付","播放页弹窗付费成功");
                }else {
                    if(isVipActivated){
                        startActivity(new Intent(PlayActivity.this,VipActivity.class));
                        AdManager3.trackEvent("内付","播放页弹窗付费取消");
                    }
                    // Cleared so that a later result cannot start a download the user has already
                    // abandoned.
                    pendingMusic=null;
                }
            }
            return false;
        }
        @Override
        public void onSetupFinished() {
        }
    };
    /**
     * Only the reward-closed callback is used; it hops to the UI thread because the result touches
     * views and the preferences counter.
     */
    public AdCallback downloadListener=new AdCallback(){
        @Override
        public void onRewardedClosed(String p0, boolean p1) {
            runOnUiThread(() -> onDownloadResult(p1));
        }

        @Override
        public void onRewardedLoaded(String p0) {

        }

        @Override
        public void onInterstitialShown(String p0, boolean p1) {

        }

        @Override
        public void onBannerLoaded(String p0, boolean p1) {

        }

        @Override
        public void onInterstitialLoaded(String p0) {

        }

        @Override
        public void onNativeError(String p0) {

        }

        // Adds the configured reward to the stored counter and retries the pending download. For
        // example, a stored -1 is clamped to 0 and a reward of 5 gives 5, which tryDownloadMusic
        // then lowers to 4 for a non-VIP user.
        public final void onDownloadResult(boolean success) {
            if(success && pendingMusic != null) {
                onMessage(getString(StyleIds2.rewardDownloadsAdded, MusicApplication.getInstance ().getConfig ().getRewardDownloadCount()));
                int downloadCount = PrefsHelper.getInt(MusicApplication.getInstance(), "DOWNLOAD_COUNT",20);
                // The counter can drop below zero, because tryDownloadMusic still decrements it
                // when the pay or reward mode is 0; the clamp stops that deficit from eating the
                // reward.
                if(downloadCount < 0){
                    downloadCount = 0;
                }
                downloadCount+= MusicApplication.getInstance().getConfig ().getRewardDownloadCount();
                PrefsHelper.putInt(MusicApplication.getInstance(), "DOWNLOAD_COUNT", downloadCount);
                tryDownloadMusic(pendingMusic);
            } else {
                pendingMusic=null;
            }

        }

        @Override
        public void onInterstitialClosed(String p0) {

        }

        @Override
        public void onNativeLoaded(String p0, boolean p1) {

        }

        @Override
        public void onBannerClosed(String p0) {

        }

        @Override
        public void onAdEvent(String p0, int p1) {

        }
    };

    /**
     * Static accessor that lets PayResultListener reach the view binding.
     */
    public static PlayBinding getBinding(PlayActivity activity) {
        return activity.binding;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(LocalMusicEvent event) {
        // Local tracks cannot be downloaded, so the button is hidden; online tracks reload their
        // info from the presenter.
        if(currentMusic.getIsLocalMusic()) {
            binding.downloadButton.setVisibility(View.INVISIBLE);
        }else {
            presenter.loadMusicInfo(currentMusic);
            MusicApplication.getInstance().getConfig().getPayLevel();
            binding.downloadButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getContentLayout() {
        // The binding is created here, and every other method that touches a view relies on this
        // running first.
        binding= PlayBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        component.inject(this);
    }

    @Override
    public void initDataBinding() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register( this);
        bindListeners();
    }

    private void bindListeners() {
        // The pay banner is shown only when the pay level is 3 or above and the VIP status is not
        // valid; onResume repeats this check.
        if (MusicApplication.getInstance().getConfig().getPayLevel() < 3 || AdManager3.isVipValid()) {
            binding.payBanner.setVisibility(View.GONE);
        }
        // Dragging the lyrics does not seek; seeking happens only through the play-click callback
        // below.
        binding.lrcView.setCanSeek(false);
        binding.lrcView.setOnClickListener(this);
        binding.lrcView.setOnPlayClickListener(new LrcView.OnPlayClickListener() {
            @Override
            public boolean onPlayClick(long time) {
                // The time the lyric view reports for the tapped line is passed straight to the
                // binder.
                musicBinder.seekTo(time);
                return true;
            }

            @Override
            public void onLrcClick() {
                try {
                    showLyricView();
                } catch (Exception e) {

                }
            }
        });
        binding.lyricContainer.setOnClickListener(this);
        binding.seekBar.setProgressListener((seekBar,progress,progressFloat,touseTrackingTouch,touchSeek) -> onSeekBarProgress(seekBar,progress,progressFloat,touseTrackingTouch,touchSeek));
        binding.addButton.setOnClickListener(this);
        binding.modeButton.setOnClickListener(this);
        binding.playPauseButton.setOnClickListener(this);
        binding.prevButton.setOnClickListener(this);
        binding.playModeButton.setOnClickListener(this);
        binding.listButton.setOnClickListener(this);
        binding.lrcText.setOnClickListener(this);
        binding.titleBar.setBarRightClickListener(() -> openSonglist());

        binding.payBanner.setOnClickListener(v -> onPayClick(v));
    }

    public void showLrc(String content, boolean isLrc) {
        LogUtil.d("====lrcplay===" + content);
        // With isLrc true the text is loaded as timed lyrics, synced to the current position;
        // otherwise it is shown as plain text and the lyric view is loaded with an empty source.
        if (isLrc) {
            binding.lrcView.setVisibility(View.VISIBLE);
            binding.lrcPlaceholder.setVisibility(View.INVISIBLE);
            binding.lrcText.setText("");//清除纯文本
            binding.lrcView.loadLrc(content, musicBinder.getCurrentPosition());
        } else {
            binding.lrcView.setVisibility(View.INVISIBLE);
            binding.lrcPlaceholder.setVisibility(View.VISIBLE);
            binding.lrcText.setText(content);
            binding.lrcView.loadLrc("", musicBinder.getCurrentPosition());
        }
    }

    @Override
    public void onPlaySourceChanged(final String content, final boolean isLrc) {
        super.onPlaySourceChanged(content, isLrc);
        showLrc(content, isLrc);
    }

    @Override
    public void onPlayStateChanged(int modeStatus) {
        super.onPlayStateChanged(modeStatus);
        // The service's modes: 0 is sequential and 1 is repeat-one. Any other value (2) shows the
        // random icon.
        if (modeStatus == 0) {
            binding.playModeButton.setImageResource(DrawableRes.icModeSequential);
        } else if (modeStatus == 1) {
            binding.playModeButton.setImageResource(DrawableRes.icModeSingle);
        } else {
            binding.playModeButton.setImageResource(DrawableRes.icModeRandom);
        }
    }

    @Override
    public void initFragments() {
        // Both listeners stay registered until onDestroy removes them.
        AdsBridge.addAdListener(downloadListener);
        AdManager3.addPayListener(payCallback);
    }

    @Override
    public void syncPlayerState() {
        super.syncPlayerState();
        // With no current track there is nothing to show, so the screen closes.
        if (musicBinder.getCurrentMusic() == null) {
            finish();
            return;
        }
        onPlayEntityChanged(musicBinder.getCurrentMusic());

        // The duration and position are longs, narrowed to int for the seek bar.
        binding.seekBar.getConfig().setMax((int) musicBinder.getDuration())
                .setProgress((int) musicBinder.getCurrentPosition()).apply();
    }

    public final void openSonglist() {
        if (null != currentMusic)
            startActivity(new Intent(PlayActivity.this, SonglistActivity.class).putExtra("INTENT_KEY", 1).putExtra("INTENT_KEY2", currentMusic));
    }

    /**
     * Each tap registers a fresh PayResultListener and starts the purchase flow with the same
     * argument, 3, that the pay dialog path uses.
     */
    public final void onPayClick(View view) {
        AdManager3.addPayListener(new PayResultListener(this));
        AdManager3.trackEvent("内付","播放页付费点击");
        AdManager3.launchPurchaseFlow(this,3);
    }

    @Override
    public void onPlayEntityChanged(MusicEntity entity) {
        super.onPlayEntityChanged(entity);
        if (entity == null) {
            finish();
            return;
        }
        // The comparison is by reference, so lyrics are cleared and reloaded only when a different
        // entity object arrives, not on repeated callbacks for the same one.
        if (null == currentMusic || currentMusic != entity) {
            showLrc(null, true);
            musicBinder.loadLyric();
        }
        currentMusic = entity;
        binding.titleText.setText(entity.getTitle());

        // Local tracks hide the add (download) button; online tracks fetch extra info and show it.
        if(entity.getIsLocalMusic()) {
            binding.addButton.setVisibility(View.GONE);
        } else {
            presenter.loadMusicInfo(entity);
            MusicApplication.getInstance().getConfig().getPayLevel();
            binding.addButton.setVisibility(View.VISIBLE);
        }

        // Without a picture URL, the cover is read from the audio file through AudioCover. With
        // one, the image is loaded once and then again with the current drawable as placeholder;
        // if the second load throws, a plain load is tried instead.
        if(TextUtils.isEmpty(entity.getPic())) {
            ImageLoader.with(this).load(new AudioCover(MusicApplication.getInstance(), entity.getUrl())).error(DrawableRes.defaultCover)
                    .dontAnimate()
                    .into(binding.coverImage);
        }else {
            ImageLoader.with(this).load(entity.getPic()).dontAnimate().error(DrawableRes.defaultCover)
                    .into(binding.coverImage);

            try {
                ImageLoader.with(this).load(entity.getPic()).placeholder(binding.coverImage.getDrawable())
                        .error(DrawableRes.defaultCover)
                        .into(binding.coverImage);
            }catch (Exception e) {
                ImageLoader.with(this).load(entity.getPic()).dontAnimate()
                        .error(DrawableRes.defaultCover)
                        .into(binding.coverImage);
            }
        }
        // Brings the play/pause icon and the mode icon in line with the binder for the new track.
        onPlayStatusChanged(musicBinder.isPlayingNow());
        onPlayStateChanged(musicBinder.getPlayMode());
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id. modeButton plays the next track, while playModeButton
        // cycles the play mode.
        int id = v.getId();
        if (id == ViewIds.lyricContainer) {
            showCoverView();
        } else if (id == ViewIds.lrcView) {
            showLyricView();
        } else if (id == ViewIds.lrcText) {
            showLyricView();
        } else if (id == ViewIds.modeButton) {
            musicBinder.playNextFromBinder();
        } else if (id == ViewIds.playPauseButton) {
            musicBinder.togglePlayback();
        } else if (id == ViewIds.prevButton) {
            musicBinder.playPreviousFromBinder();
        } else if (id == ViewIds.playModeButton) {
            musicBinder.switchPlayMode();
        } else if (id == ViewIds.listButton) {
            // The popup is created lazily on first use and reused afterwards.
            if (playlistDialog == null) {
                playlistDialog = new MusicListPopup(this);
            }
            playlistDialog.showMusicList(musicBinder.getPlayList(), currentMusic.getId());
        } else if (id == ViewIds.addButton) {
            // Falls back to the binder's track if none has been set yet; if there is still none,
            // the tap is ignored.
            ensureCurrentMusic();
            if (null == currentMusic)
                return;
            // streamed sources and m3u8 playlists cannot be downloaded
            if (musicBinder.isStreaming() || (!TextUtils.isEmpty(currentMusic.getUrl()) && currentMusic.getUrl().endsWith("m3u8"))) {
                onMessage(getString(StyleIds2.downloadNotSupported));
            } else {
                // An already downloaded track is not downloaded again; the user gets a message
                // instead.
                if (currentMusic.getIsDownload()) {
                    onMessage(getString(StyleIds2.alreadyDownloaded));
                } else {
                    tryDownloadMusic(currentMusic);
                }
            }
        }
    }
    /**
     * True starts the purchase flow, whose result arrives in payCallback. False shows a reward ad,
     * whose result arrives in downloadListener.
     */
    public final void onPayDialogResult(final boolean gotoPay){
        if(gotoPay){
            AdManager3.trackEvent("内付","播放页弹窗付费点击");
            AdManager3.launchPurchaseFlow(this,3);
        }else {
            AdManager3.showRewardAd();
        }

    }

    public final void ensureCurrentMusic() {
        if (currentMusic == null) {
            currentMusic = musicBinder.getCurrentMusic();
        }
    }

    /**
     * Null input is ignored. The dialog appears only when all four hold: no valid VIP, counter at
     * or below 0, pay mode not 0 and reward mode not 0. In that case it returns with pendingMusic
     * still set. Otherwise a non-VIP user's counter is lowered by one, so 1 becomes 0, or 0
     * becomes -1 when a mode is 0.
     */
    private void tryDownloadMusic(final MusicEntity macmx) {
        if(macmx == null){
            return;
        }
        pendingMusic=macmx;
        int downloadCount = PrefsHelper.getInt(this, "DOWNLOAD_COUNT",20);
        // no free downloads left: offer purchase or a reward ad instead
        if(!AdManager3.isVipValid() && downloadCount <= 0 && MusicApplication.getInstance().getConfig ().getPayMode()!=0 && MusicApplication.getInstance().getConfig ().getRewardMode()!=0) {
            PayDialog dialog=new PayDialog(this,gotoPay->onPayDialogResult(gotoPay));
            dialog.show();
            return;
        } else if (!AdManager3.isVipValid()) {
            downloadCount--;
            PrefsHelper.putInt(this, "DOWNLOAD_COUNT", downloadCount);
        }

        PlayHistory.add(macmx);
        onMessage(getString(StyleIds2.downloadStarted));
        // The download has gone ahead, so nothing remains pending and the add button is hidden
        // through setEnabled.
        pendingMusic=null;
        setEnabled(true);
        // The rating popup appears after each download until the "RATINGGO" flag is true.
        if(!PrefsHelper.getBoolean(this, "RATINGGO",false)){
            GoodPopup dialog=new GoodPopup(this);
            dialog.showPopupWindow();
        }
    }

    @Override
    public void setEnabled(boolean payResult) {
        // True hides the add button and false shows it; tryDownloadMusic passes true once a
        // download has started.
        if (payResult) {
            binding.addButton.setVisibility(View.GONE);
        } else {
            MusicApplication.getInstance ().getConfig ().getPayLevel();
            binding.addButton.setVisibility(View.VISIBLE);
        }
    }

    public final void showLyricView() {
        binding.lyricContainer.setVisibility(View.VISIBLE);
        binding.coverContainer.setVisibility(View.INVISIBLE);
    }

    public final void showCoverView() {
        binding.lyricContainer.setVisibility(View.INVISIBLE);
        binding.coverContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        super.onPlayStatusChanged(isPlaying);
        // The icon shows the action a tap will perform: pause while playing, play while stopped.
        if (isPlaying) {
            binding.playPauseButton.setImageResource(DrawableRes.icPause);
            if (rotateAnimator != null) {
                rotateAnimator.resume();
            }
        } else {
            binding.playPauseButton.setImageResource(DrawableRes.icPlay);
            if (rotateAnimator != null) {
                rotateAnimator.pause();
            }
        }
    }


    @Override
    public void onPlayProgressChanged(long position, long bufferPosition, long duration) {
        super.onPlayProgressChanged(position, bufferPosition, duration);
        LogUtil.d(position + "=====du=" + duration);
        // Moves the lyric highlight to the current position before the seek bar is updated.
        binding.lrcView.updateTime(position);
        binding.seekBar.setProgressAndMax((int) position,(int) duration);
        binding.seekBar.getConfig().setMax((int) duration)
                .setProgress((int) position).apply();
    }

    public final void onSeekBarProgress(BaseSeekBar1 seekBar, int progress, float progressFloat, boolean fromUser, boolean isRelease) {

        // Seeks only while the user is dragging and has not yet released.
        if (fromUser && !isRelease) {
            try {
                musicBinder.seekTo(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicUpdateEvent event) {
        // The popup exists only after the list button has been tapped once, so before that the
        // event is ignored.
        if (playlistDialog != null) {
            playlistDialog.updateSelection(event.getId(), event.isSelected());
        }
    }
    @Override
    public void onDestroy() {
        // Removes everything registered in initDataBinding and initFragments before the base class
        // tears down.
        EventBus.getDefault().unregister( this);
        AdsBridge.removeAdListener(downloadListener);
        AdManager3.removePayListener(payCallback);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the banner check from bindListeners, so a purchase or a VIP change made
        // elsewhere hides the banner on return.
        if (MusicApplication.getInstance().getConfig().getPayLevel() < 3 || AdManager3.isVipValid()) {
            binding.payBanner.setVisibility(View.GONE);
        }
    }
}
