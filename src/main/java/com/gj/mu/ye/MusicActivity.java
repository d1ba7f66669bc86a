/*
 * One activity serves four song lists, chosen by the intent's mode: 1 tracks, 2 lyrics, 3 my music
 * and 4 downloads. initDataBinding registers with EventBus, builds the adapter for that mode and
 * wires listeners. initFragments then sets the title and asks the presenter to load, with results
 * returning through onLoaded and onFailed. Row taps play songs, and child-view taps open a
 * SongActionPanel or, in mode 4, drop a download. In mode 4, downloadListener is handed to
 * PlayHistory when playback connects and disconnects, and it updates rows matched by id.
 */
package com.gj.mu.ye;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.gj.music.DownloadCallback;
import com.gj.music.HomeViewBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gj.music.ListPresenter;
import com.gj.music.LocalMusicEvent;
import com.gj.music.LogUtil;
import com.gj.music.MusicListAdapter;
import com.gj.music.MusicUpdateEvent;
import com.gj.music.RefreshEvent;
import com.gj.music.ResourceIds2;
import com.gj.music.ResultListener2;
import com.gj.music.SongActionPanel;
import com.gj.music.StyleIds2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.gj.mu.ss.BaseActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends BaseActivity<ListPresenter> implements ResultListener2 {

    public HomeViewBinding binding;
    public int mode;
    public MusicListAdapter adapter;
    public SongActionPanel helper;

    /**
     * In mode 4 the item's start-download flag is cleared, it is removed from PlayHistory and its
     * row goes away; the other modes fall through to the action panel.
     */
    private void onDownloadItemClick(BaseQuickAdapter listener, View view, int i) {
        if (mode == 4) {
            //下载管理
            adapter.getItem(i).setStartDownload(false);
            PlayHistory.remove(adapter.getItem(i));
            adapter.remove(i);
            return;
        }

        // The panel is created on first use and reused for later clicks.
        if (helper == null) {
            helper = new SongActionPanel(this);
        }
        // The listener is replaced on each click, so it captures the index just clicked;
        // removeItem acts on it only in mode 2.
        helper.setListener(() -> {
            removeItem(i);
        });

        // Maps this activity's mode to the panel's value: 1 to 2, 2 to 4 and 3 to 1; any other
        // mode binds nothing.
        switch (mode) {
            case 1:
                helper.bindSong(adapter.getItem(i), 2, null);
                break;
            case 2:
                helper.bindSong(adapter.getItem(i), 4, null);
                break;
            case 3:
                helper.bindSong(adapter.getItem(i), 1, null);
                break;
        }
    }

    private void bindListeners() {
        binding.topBar.setBarRightClickListener(() -> {
            openManager();
        });
        adapter.setOnItemClickListener((listener, view, i) -> {
            // Whole-row taps go to onItemChildClick, while child-view taps go to
            // onDownloadItemClick.
            onItemChildClick(listener, view, i);
        });

        adapter.setOnItemChildClickListener((listener, view, i) -> {
            onDownloadItemClick(listener, view, i);
        });

    }

    private void onItemChildClick(BaseQuickAdapter listener, View view, int i) {
        if (mode == 4) {
            PlayHistory.play(adapter.getItem(i));
        } else {
            // Outside mode 4 the whole current list is passed along with the tapped position.
            playListAndRefresh(adapter.getData(), i);
        }
    }

    @Override
    public void initDataBinding() {
        EventBus.getDefault().register(this);
        // Mode defaults to 2, the lyrics list.
        mode = getIntent().getIntExtra("INTENT_KEY", 2);
        adapter = new MusicListAdapter(ResourceIds2.itemMusic, null, mode);
        if (mode == 4) {
            //下载的话，关闭动画
            ((SimpleItemAnimator) binding.list.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
        bindListeners();
    }

    @Override
    public void onFailed(int count) {
        // The top bar's right image, which opens the downloads list, is shown only when the count
        // is above 0.
        binding.topBar.setRightImageVisible(count > 0);
    }

    @Override
    public void initFragments() {
        switch (mode) {
            case 2:
                binding.topBar.setMidTitleText(getString(StyleIds2.titleLyrics));
                presenter.loadLyrics();
                break;
            case 1:
                binding.topBar.setMidTitleText(getString(StyleIds2.titleTracks));
                presenter.loadTracks();
                presenter.loadTrackCount(true);
                break;
            case 3:
                binding.topBar.setMidTitleText(getString(StyleIds2.titleMyMusic));
                presenter.showEmptyState();
                break;
            case 4:
                //下载管理
                binding.topBar.setMidTitleText(getString(StyleIds2.titleDownloads));
                // Downloads only request the count, with false as the flag, unlike the tracks
                // list, which passes true.
                presenter.loadTrackCount(false);
                break;
        }
    }

    public final void openManager() {
        // Opens another instance of this activity in mode 4.
        startActivityTracked(this, new Intent(this, MusicActivity.class).putExtra("INTENT_KEY", 4));
    }

    @Override
    public void initViews() {
        component.inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once a panel has been opened; before that they are ignored.
        if (helper != null) {
            helper.onResultReceived(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initDataBinding so the event subscriptions end with the
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void removeItem(int i) {
        // Only the lyrics list drops the row after a panel action.
        switch (mode) {
            case 2:
                adapter.remove(i);
                break;
        }
    }

    @Override
    public void onPlaybackConnected() {
        super.onPlaybackConnected();
        if (mode == 4) {
            // Only the downloads list attaches the listener.
            PlayHistory.restore(downloadListener);
        }
    }

    @Override
    public void onPlaybackDisconnected() {
        super.onPlaybackDisconnected();
        if (mode == 4) {
            PlayHistory.save(downloadListener);
        }
    }

    /**
     * Each callback scans the rows in order for the first one whose id equals the uri;
     * TextUtils.equals also treats two nulls as equal, and a uri with no matching row changes
     * nothing.
     */
    public DownloadCallback downloadListener = new DownloadCallback() {
        @Override
        public void onComplete(String uri) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(adapter.getItem(i).getId(), uri)) {
                    adapter.remove(i);
                    // When the last download finishes and its row is removed, the empty layout is
                    // shown.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(ResourceIds2.emptyLayout);
                    }
                    return;
                }
            }
        }

        @Override
        public void onFailed(String uri) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(adapter.getItem(i).getId(), uri)) {
                    // Only redraws the row; its data is left as it is.
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }

        @Override
        public void onProgress(String uri, int progress, String msg) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(adapter.getItem(i).getId(), uri)) {
                    // Stores the message text on the item and then redraws the row so it shows.
                    adapter.getItem(i).setProgress(msg);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    };

    @Override
    public void onLoaded(List list) {
        adapter.setNewData(list);
        // Replaces the data and then forces a full redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        super.onPlayStatusChanged(isPlaying);
    }

    @Override
    public View getContentLayout() {
        // Sets binding, which initDataBinding then dereferences.
        binding = HomeViewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(LocalMusicEvent event) {
        LogUtil.debug("====dow3==");
        // Local-music events reload only the tracks list, both songs and count.
        if (mode == 1) {
            presenter.loadTracks();
            presenter.loadTrackCount(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(RefreshEvent event) {
        // Refresh events affect only the my-music list.
        if (mode == 3) {
            presenter.showEmptyState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicUpdateEvent event) {
        // Selection changes apply to every list except downloads, and are skipped while no adapter
        // exists yet.
        if (mode != 4 && adapter != null) {
            adapter.setSelection(event.getId(), event.isSelected());
        }
    }

    // Starts an activity and reports the intent to SafeDK's ad-click detection
    public static void startActivityTracked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped without starting anything.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // The touch is reported first, then normal dispatch decides the return value.
        DetectTouchUtils.activityOnTouch(this, "com.android.billingclient", me);
        return super.dispatchTouchEvent(me);
    }
}
