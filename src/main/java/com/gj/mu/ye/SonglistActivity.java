/*
 * Lists playlists in one of three modes read from the intent's "INTENT_KEY" extra. Mode 0 browses
 * and reorders playlists, mode 1 adds one passed song to the tapped playlist, and mode 2 adds a
 * passed song list. The presenter loads the playlists and returns them through showList, or calls
 * onError, which shows a toast and leaves the screen. The activity is registered with EventBus
 * between initDataBinding and onDestroy, and each MusicEvent triggers a reload. onNewIntent
 * repeats the whole setup with a new adapter and reloads, so a reused instance can switch modes.
 */
package com.gj.mu.ye;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gj.music.CreatePlaylistDialog;
import org.greenrobot.eventbus.EventBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.gj.music.MusicEvent;
import com.gj.music.PlaylistAdapter;
import com.gj.music.ResourceIds2;
import com.gj.music.SonglistBinding;
import com.gj.music.SonglistPresenter2;
import com.gj.music.SonglistView2;
import com.gj.music.SongActionPanel;
import com.gj.music.StyleIds2;
import org.greenrobot.eventbus.Subscribe;
import com.gj.music.ToastUtils;
import com.gj.music.ViewIds;
import com.gj.mu.ss.BaseActivity;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SonglistActivity extends BaseActivity<SonglistPresenter2> implements SonglistView2 {
    public SonglistBinding binding;
    public PlaylistAdapter adapter;
    public SongActionPanel menuHelper;
    public MusicEntity musicEntity;
    public CreatePlaylistDialog dialog;
    /**
     * Filled only in mode 2, from the parcelable array-list extra.
     */
    public List songList;
    /**
     * Any value other than 0, 1 or 2 leaves the title unchanged, enables no dragging and makes
     * item taps do nothing.
     */
    public int mode;
    private void onAddClick(View view) {
        // The dialog is created on first use and reused for later taps.
        if (dialog == null) {
            dialog = new CreatePlaylistDialog(this);
        }
        dialog.showDialog(null);
    }

    @Override
    public void initViews() {
        component.inject(this);
    }

    @Override
    public void onError() {
        ToastUtils.show(getString(StyleIds2.songlistResultText));
        // Leaves the screen right after the toast, so a failed load does not show an empty list.
        onBackPressed();
    }

    @Override
    public void showList(List dataList) {
        adapter.setList(dataList);
    }

    @Override
    public View getContentLayout() {
        binding = SonglistBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initDataBinding() {
        // Registered here and unregistered in onDestroy, so reloads from MusicEvent only arrive
        // while the activity exists.
        EventBus.getDefault().register(this);
        // A missing extra yields mode 0.
        mode = getIntent().getIntExtra("INTENT_KEY", 0);
        if (mode == 1) {
            musicEntity = getIntent().getParcelableExtra("INTENT_KEY2");
            binding.titleBar.setMidTitleText(getString(StyleIds2.styleIdA22));
        } else if (mode == 2) {
            binding.titleBar.setMidTitleText(getString(StyleIds2.styleIdA22));
            songList = getIntent().getParcelableArrayListExtra("INTENT_KEY2");
        }
        // The adapter starts with no data; showList fills it after presenter.loadData returns.
        adapter = new PlaylistAdapter(ResourceIds2.itemSonglistLayout, null, mode);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        setupListeners();
    }

    @Override
    public void initFragments() {
        presenter.loadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first intent and its old extras.
        setIntent(intent);
        mode = getIntent().getIntExtra("INTENT_KEY", 0);
        if (mode == 1) {
            musicEntity = getIntent().getParcelableExtra("INTENT_KEY2");
            binding.titleBar.setMidTitleText(getString(StyleIds2.styleIdA22));
        } else if (mode == 2) {
            binding.titleBar.setMidTitleText(getString(StyleIds2.styleIdA22));
            songList = getIntent().getParcelableArrayListExtra("INTENT_KEY2");
        }
        // The replacement adapter has no listeners and no data, so listeners are wired again and
        // the data is reloaded below.
        adapter = new PlaylistAdapter(ResourceIds2.itemSonglistLayout, null, mode);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        setupListeners();
        presenter.loadData();
    }

    private void setupListeners() {
        binding.addButton.setOnClickListener(this::onAddClick);
        // Dragging is enabled only in mode 0. It starts from the drag handle view, and long-press
        // dragging is turned off.
        if (mode == 0) {
            adapter.getDraggableModule().setToggleViewId(ViewIds.dragHandle);
            adapter.getDraggableModule().setDragEnabled(true);
            adapter.getDraggableModule().setDragOnLongPressEnabled(false);
            adapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
                @Override
                public void onItemDragMoving(RecyclerView.ViewHolder itemViewHolder, final int from, RecyclerView.ViewHolder target, final int to) {
                }

                @Override
                public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                }

                @Override
                public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                    // When a drag ends, the whole reordered adapter list goes to the presenter to
                    // save the new order.
                    presenter.saveSortOrder(adapter.getData());
                }
            });
        }
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mode == 0) {
            // Mode 0 opens the details screen and passes the tapped item as a Parcelable extra.
            safedkStartActivity(this, new Intent(this, SonglistDetailsActivity.class).putExtra("INTENT_KEY", (Parcelable) this.adapter.getItem(position)));
        } else if (mode == 1) {
            // Mode 1 adds the single song to the tapped playlist. Mode 2 adds the whole song list.
            presenter.addMusic(musicEntity, (SongListEntity) this.adapter.getItem(position));
        } else if (mode == 2) {
            presenter.addMusicList(songList, (SongListEntity) this.adapter.getItem(position));
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the more button are handled; the action panel is created once and reused.
        if (view.getId() == ViewIds.moreButton) {
            if (menuHelper == null) {
                menuHelper = new SongActionPanel(this);
            }
            menuHelper.showSongList((SongListEntity) this.adapter.getItem(position));
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the reload starts from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicEvent event) {
        presenter.loadData();
    }

    // Starts an activity through SafeDK's ad-click tracking
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped after logging.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Each touch goes to SafeDK before normal dispatch, and the super result is returned
        // unchanged.
        DetectTouchUtils.activityOnTouch(this, "com.android.billingclient", me);
        return super.dispatchTouchEvent(me);
    }
}
