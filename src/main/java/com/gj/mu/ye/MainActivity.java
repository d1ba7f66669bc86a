/*
 * Drives the home screen of a music player. It inflates the layout, fills three lists (playlists
 * in a two-column grid, up to ten random songs, and a horizontal recommended grid), and routes
 * clicks on those lists and on the navigation tiles to other screens through safeStartActivity.
 * The presenter fills the lists through the showTopSongs and showRandomSongs callbacks, and
 * EventBus events trigger reloads while the activity is registered, from initDataBinding until
 * onDestroy. On startup, initFragments requests audio or storage permission, and a grant leads to
 * checkFirstLaunch; it then shows at most one notice, update, upgrade ad or rating popup, based on
 * the app config. The paused flag, set in onPause and cleared in onResume, keeps the rating dialog
 * from opening after a permission denial while the screen is not resumed.
 */
package com.gj.mu.ye;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gj.music.BackKeyAwareView;
import org.greenrobot.eventbus.EventBus;
import com.gj.music.FindDataEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gj.music.MainPresenter;
import com.gj.music.MainView;
import com.gj.music.MusicApplication;
import com.gj.music.MusicEvent;
import com.gj.music.MusicListAdapter;
import com.gj.music.MusicUpdateEvent;
import com.gj.music.PermissionRequester;
import com.gj.music.PlayerLayoutBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.gj.music.PlaylistAdapter;
import com.gj.music.PrefsHelper;
import com.gj.mu.ye.dialog.GoodPopup;
import com.gj.music.RefreshEvent;
import com.gj.music.ResourceIds2;
import com.gj.music.SongActionPanel;
import com.gj.music.StyleIds2;
import org.greenrobot.eventbus.Subscribe;
import com.gj.music.UpgradeContract;
import com.gj.mu.ye.dialog.UpdatePopup;
import com.gj.music.UpgradeResult;
import com.gj.music.DeviceUtils;
import com.gj.music.AppRater;
import com.gj.music.AdManager3;
import com.gj.mu.ss.App;
import com.gj.mu.ss.BaseActivity;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

    /**
     * Set true in onPause and false in onResume; the permission-denial paths read it and skip the
     * rating dialog while it is true.
     */
    public boolean paused;

    /**
     * Assigned only in getContentLayout, so every method that touches views relies on that having
     * run first.
     */
    public PlayerLayoutBinding binding;

    public PlaylistAdapter playlistAdapter;
    public MusicListAdapter songAdapter;
    public MusicListAdapter hotAdapter;
    /**
     * Created lazily by the first long press on either song list and reused afterwards by both
     * lists.
     */
    public SongActionPanel playbackController;
    /**
     * Created only in checkFirstLaunch, when the configured welcome package is installed;
     * onStopPlayback dismisses it.
     */
    public BackKeyAwareView welcomeHelper;

    /**
     * No-op callback installed as the action panel's listener in showSongMenu.
     */
    public static void doNothing() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check is needed because the panel exists only once a long press has created it.
        if (playbackController != null) { playbackController.onResultReceived(requestCode, resultCode, data); }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initDataBinding; without it, EventBus would keep
        // delivering events to this destroyed instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When the activity returns from the stopped state, the native ad view is resumed and then
        // reloaded.
        binding.nativeAdView.resume();
        binding.nativeAdView.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews() {
        component.inject(this);
    }

    @Override
    public void initDataBinding() {
        AdManager3.showConsentForm(this);
        // Registration makes the @Subscribe methods below receive events.
        EventBus.getDefault().register(this);
        DeviceUtils.fitViewToScreenHeight(this, binding.dividerView);

        // Each adapter starts with no data; the presenter callbacks or refreshNowPlaying fill it
        // later.
        playlistAdapter = new PlaylistAdapter(ResourceIds2.playlistItem, null);
        binding.relatedRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        binding.relatedRecycler.setAdapter(playlistAdapter);

        songAdapter = new MusicListAdapter(ResourceIds2.songItem, null);
        binding.listRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.listRecycler.setAdapter(songAdapter);

        hotAdapter = new MusicListAdapter(ResourceIds2.hotSongItem, null);
        // Four rows laid out horizontally, so the recommended songs scroll sideways in columns of
        // four.
        binding.commentRecycler.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.HORIZONTAL, false));
        binding.commentRecycler.setAdapter(hotAdapter);

        // Listeners are attached only after all three adapters exist, because bindClickListeners
        // dereferences each of them.
        bindClickListeners();
    }

    private void bindClickListeners() {
        playlistAdapter.setOnItemClickListener((adapter, view, position) -> openSongDetails(adapter, view, position));
        songAdapter.setOnItemClickListener((adapter, view, position) -> onSongItemClick(adapter, view, position));
        // Returning true marks the long press as consumed, so the plain click listener does not
        // also fire.
        songAdapter.setOnItemLongClickListener((adapter, view, position) -> { showSongMenu(adapter, view, position); return true; });

        hotAdapter.setOnItemClickListener((adapter, view, position) -> onHotItemClick(adapter, view, position));
        hotAdapter.setOnItemLongClickListener((adapter, view, position) -> { showHotSongMenu(adapter, view, position); return true; });

        // Pull-to-refresh is not finished here; the spinner is stopped only in refreshFindData
        // when a FindDataEvent arrives.
        binding.refreshLayout.setOnRefreshListener(event -> resetPlayer(event));

        binding.footerLayout.setOnClickListener(view -> openSearch(view));
        binding.bottomLayout.setOnClickListener(view -> openSongList(view));
        binding.rightFrame.setOnClickListener(view -> openSonglist(view));
        // The INTENT_KEY extra picks the MusicActivity mode: leftFrame and actionLayout pass 3,
        // tagLayout passes 2 and controlsLayout passes 1.
        binding.leftFrame.setOnClickListener(view -> openMusicRecent(view));
        binding.tagLayout.setOnClickListener(view -> openFavorites(view));
        binding.controlsLayout.setOnClickListener(view -> openLocalMusic(view));
        binding.actionLayout.setOnClickListener(view -> openMusicActivity(view));
        binding.likeImage.setOnClickListener(view -> openSettings(view));
    }

    private void showSongMenu(BaseQuickAdapter adapter, View view, int position) {
        if (playbackController == null) { playbackController = new SongActionPanel(this); }
        // The main song list binds with mode 1 and installs the no-op listener, while
        // showHotSongMenu binds with mode 0 and sets no listener.
        playbackController.setListener(MainActivity::doNothing);
        playbackController.bindSong((MusicEntity) songAdapter.getItem(position), 1, null);
    }

    private void showHotSongMenu(BaseQuickAdapter adapter, View view, int position) {
        if (playbackController == null) { playbackController = new SongActionPanel(this); }
        playbackController.bindSong((MusicEntity) hotAdapter.getItem(position), 0, null);
    }

    public final void onSongItemClick(BaseQuickAdapter adapter, View view, int position) {
        playListAndRefresh(songAdapter.getData(), position);
    }

    private void onHotItemClick(BaseQuickAdapter adapter, View view, int position) {
        playListAndRefresh(hotAdapter.getData(), position);
    }

    public final void openSongDetails(BaseQuickAdapter adapter, View view, int position) {
        // The tapped playlist item is cast to Parcelable and sent under INTENT_KEY; an item that
        // is not Parcelable would throw a ClassCastException here.
        safeStartActivity(this, new Intent(this, SonglistDetailsActivity.class)
                .putExtra("INTENT_KEY", (Parcelable) playlistAdapter.getItem(position)));
    }

    public final void openSearch(View view) {
        safeStartActivity(this, new Intent(this, SousuoActivity.class));
    }

    public final void openSongList(View view) {
        safeStartActivity(this, new Intent(this, SonglistActivity.class));
    }

    public final void openSonglist(View view) {
        safeStartActivity(this, new Intent(this, SonglistActivity.class));
    }

    public final void openMusicRecent(View view) {
        safeStartActivity(this, new Intent(this, MusicActivity.class).putExtra("INTENT_KEY", 3));
    }

    public final void openFavorites(View view) {
        safeStartActivity(this, new Intent(this, MusicActivity.class).putExtra("INTENT_KEY", 2));
    }

    public final void openLocalMusic(View view) {
        safeStartActivity(this, new Intent(this, MusicActivity.class).putExtra("INTENT_KEY", 1));
    }

    public final void openMusicActivity(View view) {
        safeStartActivity(this, new Intent(this, MusicActivity.class).putExtra("INTENT_KEY", 3));
    }

    public final void openSettings(View view) {
        safeStartActivity(this, new Intent(this, SettingActivity.class));
    }

    public static void onRateClick(View view) {
        // Opens the rating flow for the package that the config's rate package value names.
        AppRater.rateApp(MusicApplication.getInstance(), MusicApplication.getInstance().getConfig().getRatePackage());
    }

    public final void showErrorDialog(String message) {
        // A null or empty message falls back to "ERROR", so the dialog never shows an empty body.
        if (TextUtils.isEmpty(message)) { message = "ERROR"; }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(StyleIds2.dialogTitle)
                .setMessage(message)
                .setPositiveButton(StyleIds2.confirmText, null)
                .create();
        // Not cancelable, so neither the back key nor an outside tap dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        // The listener is replaced after show() because getButton returns the button only once the
        // dialog is shown. The replacement runs onRateClick and does not dismiss the dialog, so
        // the notice stays on screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> onRateClick(view));
    }

    public final void showRatingDialog() {
        // The dialog appears only when the configured minimum count is above 2; a value of 2 or
        // less returns without showing anything.
        if (MusicApplication.getInstance().getConfig().getRatingMinCount() <= 2) { return; }
        new AlertDialog.Builder(this)
                .setTitle(StyleIds2.dialogTitle)
                .setMessage(MusicApplication.getInstance().getConfig().getRatingMessage())
                .setNegativeButton(StyleIds2.cancelText, (dialog, which) -> onNegativeClick(dialog, which))
                .setPositiveButton(StyleIds2.confirmText, (dialog, which) -> onConfirmPermission(dialog, which))
                .create()
                .show();
    }

    public static void onNegativeClick(DialogInterface dialog, int which) {
    }

    /**
     * Confirming repeats the permission request: READ_MEDIA_AUDIO on Android 13 and later, the
     * storage permission before that. A grant goes on to checkFirstLaunch, and a denial ends the
     * flow, so the dialog cannot loop.
     */
    public final void onConfirmPermission(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new PermissionRequester(this).withPermissions(
                            Manifest.permission.READ_MEDIA_AUDIO)
                    .request(granted -> onFirstPermission(granted));
        } else {
            new PermissionRequester(this).withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(granted -> onFirstLaunchPermission(granted));
        }
    }

    public final void onPermissionResult(Boolean granted) {
        // On a denial, the rating dialog is offered only while paused is false.
        if (granted) { checkFirstLaunch(); }
        else {
            if (paused) { return; }
            showRatingDialog();
        }
    }

    public final void onFirstLaunchPermission(Boolean granted) {
        if (granted) { checkFirstLaunch(); }
    }

    public final void onFirstPermission(Boolean granted) {
        if (granted) { checkFirstLaunch(); }
    }

    public final void onStoragePermission(Boolean granted) {
        if (granted) { checkFirstLaunch(); }
        else {
            if (paused) { return; }
            showRatingDialog();
        }
    }

    @Override
    public void initFragments() {
        MusicApplication.getInstance().getConfig().getRatingMinCount();
        binding.controlsLayout.setVisibility(View.VISIBLE);

        // Uses the same version split as onConfirmPermission, but a denial here can lead to
        // showRatingDialog. Its confirm button retries the request once, through callbacks that
        // stop on denial.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new PermissionRequester(this).withPermissions(Manifest.permission.READ_MEDIA_AUDIO)
                    .request(granted -> onStoragePermission(granted));
        } else {
            new PermissionRequester(this).withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(granted -> onPermissionResult(granted));
        }

        // The recommended section is filled if the app reports its recommendation as ready;
        // otherwise it stays hidden until a FindDataEvent calls refreshNowPlaying.
        if (((App) MusicApplication.getInstance()).isRecommendReady()) {
            refreshNowPlaying();
        } else {
            hideRecommendView();
        }
        presenter.loadSongs();

        // Counts openings of the main screen. The first opening stores 1 and the third stores 3,
        // which is the only value at which the rating popup branch can fire.
        PrefsHelper.put(this, "RATINGMAIN_", (PrefsHelper.getInt(this, "RATINGMAIN_", 0) + 1));
        // The branches are exclusive and checked in priority order: notice dialog, update popup,
        // upgrade ad for a newer version, then the rating popup. One launch therefore shows at
        // most one of them.
        if (MusicApplication.getInstance().getConfig().getNoticeType() == 1) {
            showErrorDialog(MusicApplication.getInstance().getConfig().getNoticeMessage());
        } else if (MusicApplication.getInstance().getConfig().getPopupType() == 1) {
            new UpdatePopup(this).bindContent(true);
        } else if (MusicApplication.getInstance().getConfig().getLatestVersionCode() > DeviceUtils.getVersionCode(this)) {
            // UPGRADE_MAIN holds the last version code the ad was shown for, defaulting to 1. For
            // example, with latest 12 and stored 1, the ad shows and 12 is stored, so the next
            // launch with latest still 12 skips it.
            int lastInterstitialVersion = PrefsHelper.getInt(this, "UPGRADE_MAIN", 1);
            int latestVersion = MusicApplication.getInstance().getConfig().getLatestVersionCode();
            if (lastInterstitialVersion < latestVersion) {
                PrefsHelper.put(this, "UPGRADE_MAIN", latestVersion);
                // The result launcher is registered here and handed to the ad manager; its
                // callback, onUpgradeResult, does nothing.
                AdManager3.showAdWithListener(this,
                        registerForActivityResult(new UpgradeContract(), given -> onUpgradeResult(given)));
            }
        } else if (PrefsHelper.getInt(this, "RATINGMAIN_", 0) == 3 && !PrefsHelper.getBoolean(this, "RATINGGO", false)) {
            new GoodPopup(this).showPopupWindow();
        }
    }

    @Override
    public void refreshTopBarAds() {
        super.refreshTopBarAds();
        binding.nativeAdView.loadAd();
    }

    public static void onUpgradeResult(UpgradeResult result) {
    }

    @Override
    public void showTopSongs(List songs) {
        // Trims the caller's list in place from the end, keeping the first six; a list of 9 loses
        // the items at indexes 8, 7 and 6.
        while (songs.size() > 6) {
            int lastIndex = songs.size() - 1;
            songs.remove(lastIndex);
        }
        playlistAdapter.setList(songs);
    }

    @Override
    public void showRandomSongs(List songs) {
        // With more than ten songs, a copy is shuffled and items are dropped from its front until
        // ten remain, leaving the original list untouched. Ten or fewer are shown as given, in
        // their original order.
        if (songs.size() > 10) {
            List shuffledSongs = new ArrayList<>();
            shuffledSongs.addAll(songs);
            Collections.shuffle(shuffledSongs);
            while (shuffledSongs.size() > 10) { shuffledSongs.remove(0); }
            songAdapter.setList(shuffledSongs);
        } else {
            songAdapter.setList(songs);
            songAdapter.notifyDataSetChanged();
        }
    }

    public final void refreshNowPlaying() {
        List recommendList = ((App) MusicApplication.getInstance()).getRecommendList();
        // A null recommendation list hides the whole section instead of showing an empty grid.
        if (recommendList != null) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            hotAdapter.setList(recommendList);
            String title = ((App) MusicApplication.getInstance()).getRecommendEntity().getTitle();
            // Titles longer than ten characters are cut: a 14-character title shows its first 10
            // characters followed by "...".
            if (title.length() > 10) { title = title.substring(0, 10) + "..."; }
            binding.countText.setText(getString(StyleIds2.recommendTitle, title));
        } else {
            binding.contentLayout.setVisibility(View.GONE);
        }
    }

    public final void hideRecommendView() {
        binding.contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStopPlayback() {
        // Closes the welcome view from checkFirstLaunch and posts a MusicEvent, which this
        // activity's own subscriber turns into a song reload.
        welcomeHelper.dismiss();
        EventBus.getDefault().post(new MusicEvent(true));
    }

    public final void checkFirstLaunch() {
        MusicApplication.getInstance().onMediaStoreChanged();
        // The flag is written before the package checks, so the welcome flow is attempted on the
        // first launch only, even if the package is empty or not installed.
        if (!PrefsHelper.getBoolean(this, "FIRST_LUNCH3", false)) {
            PrefsHelper.put(this, "FIRST_LUNCH3", Boolean.TRUE);
            String redirectPackage = MusicApplication.getInstance().getConfig().getWelcomePackage();
            String redirectTitle = MusicApplication.getInstance().getConfig().getWelcomeTitle();
            String redirectUrl = MusicApplication.getInstance().getConfig().getWelcomeUrl();
            if (TextUtils.isEmpty(redirectPackage)) { return; }
            if (!DeviceUtils.isPackageInstalled(this, redirectPackage)) { return; }
            if (welcomeHelper == null) {
                welcomeHelper = new BackKeyAwareView(this);
            }
            // The view is shown first, and the presenter then loads content for the configured
            // package, title and URL.
            welcomeHelper.show();
            presenter.loadWelcome(redirectPackage, redirectTitle, redirectUrl);
        }
    }

    @Override
    public View getContentLayout() {
        // This is the only place the binding is created; initDataBinding and the other view code
        // depend on it.
        binding = PlayerLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFindData(FindDataEvent event) {
        presenter.loadSongs();
        binding.refreshLayout.finishRefresh();
        refreshNowPlaying();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicEvent event) {
        presenter.loadSongs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicUpdateEvent event) {
        if (songAdapter != null) { songAdapter.setSelection(event.getId(), event.isSelected()); }
        if (hotAdapter != null) { hotAdapter.setSelection(event.getId(), event.isSelected()); }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFindData(RefreshEvent event) {
        presenter.loadHotSongs();
    }

    public static void resetPlayer(RefreshLayout event) {
        // The refresh layout argument is ignored; only the application's data-ready hook is
        // invoked.
        MusicApplication.getInstance().onDataReady();
    }

    // Reports the intent to SafeDK brand safety before starting it.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns silently, without starting anything.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Each touch is passed to DetectTouchUtils before normal dispatch, and the result of super
        // is returned unchanged.
        DetectTouchUtils.activityOnTouch(this, "com.android.billingclient", me);
        return super.dispatchTouchEvent(me);
    }

}
