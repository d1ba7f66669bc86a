/*
 * Shows one saved song list: its name and cover in a collapsing header, its songs in a reorderable
 * list, and banner ads chosen by a config mode. initDataBinding reads the list entity from the
 * launching intent, binds the header, builds the adapter and wires listeners; initFragments then
 * asks the presenter to load songs, which come back through showSongs. The songListEntity field is
 * shared by header binding, drag saving, the options panel and the manager screen, and a
 * MusicEvent replaces it with a fresh database copy. EventBus registration in initDataBinding is
 * paired with unregistration in onDestroy.
 */
package com.gj.mu.ye;

import com.chad.library.adapter.base.module.DraggableModule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gj.music.AudioCover;
import com.gj.music.DeviceUtils;
import com.gj.music.DimenIds;
import com.gj.music.DrawableRes;
import org.greenrobot.eventbus.EventBus;
import com.gj.music.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.gj.music.MusicApplication;
import com.gj.music.MusicEvent;
import com.gj.music.MusicListAdapter;
import com.gj.music.MusicUpdateEvent;
import com.gj.music.PlayerLayoutBinding2;
import com.gj.music.ResourceIds2;
import com.gj.music.SongActionPanel;
import com.gj.music.SonglistPresenter;
import com.gj.music.SonglistView;
import org.greenrobot.eventbus.Subscribe;
import com.gj.music.ViewIds;
import com.gj.mu.ss.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SonglistDetailsActivity extends BaseActivity<SonglistPresenter>
        implements SonglistView {

    public PlayerLayoutBinding2 binding;
    public SongListEntity songListEntity;
    public SongActionPanel musicOptionsDialog;
    public MusicListAdapter adapter;

    private void setupListeners() {
        // This offset is subtracted from the header's collapsible range in onOffsetChanged, so the
        // fade finishes that many pixels before the top bar height alone would.
        int minui = getResources().getDimensionPixelOffset(DimenIds.topBarOffset);
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) ->
                onOffsetChanged(minui, appBarLayout, verticalOffset));
        // Dragging starts only from the handle view inside each row, because long-press dragging
        // is switched off below.
        adapter.getDraggableModule().setToggleViewId(ViewIds.dragHandle);
        adapter.getDraggableModule().setDragEnabled(true);
        adapter.getDraggableModule().setDragOnLongPressEnabled(false);
        adapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder sourceViewHolder, int sourcePosition, RecyclerView.ViewHolder targetViewHolder, int targetPosition) {

            }

            // Persist the new order once dragging ends
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // By the time the drag ends the adapter data is already in its new order, so the
                // whole list is handed to the presenter together with the owning song list.
                presenter.saveSongOrder(adapter.getData(), songListEntity);
            }

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }
        });
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                onItemClick(quickAdapter, view, position));
        adapter.setOnItemChildClickListener((quickAdapter, view, position) ->
                showMusicOptions(quickAdapter, view, position));
        binding.layoutActions.setOnClickListener(view -> openManagerMusic(view));
    }

    private void openManagerMusic(View view) {
        // An empty song list does nothing here, so the manager screen is never opened with nothing
        // to manage.
        if (adapter.getData().size() == 0) {
            return;
        }
        // The manager screen receives a mode value of 0 under the first key and the whole song
        // list entity under the second.
        startContextActivity(this, new Intent(this, ManagerMusicActivity.class).putExtra("INTENT_KEY", 0)
                .putExtra("INTENT_KEY2", songListEntity));
    }

    //开始播放
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        playListAndRefresh(adapter.getData(), position);
    }

    @Override
    public void initDataBinding() {
        // Subscribing happens before the adapter exists, which is why the MusicUpdateEvent handler
        // checks the adapter for null.
        EventBus.getDefault().register(this);
        DeviceUtils.fitViewToScreenHeight(this, binding.dividerTop);
        songListEntity = getIntent().getParcelableExtra("INTENT_KEY");
        bindSongListInfo();
        // The adapter starts with no data; rows arrive later through showSongs.
        adapter = new MusicListAdapter(ResourceIds2.itemSonglistMusic, null, 5);
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        binding.listView.setAdapter(adapter);
        setupListeners();
    }

    public final void onOffsetChanged(int minui, AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the header is fully open and grows negative as it collapses, so
        // the alpha runs from 0 upward. Example: collapsing toolbar 600, top bar 150, minui 50
        // gives a range of 400; an offset of -200 yields 0.5 and -400 yields 1.0.
        float alapha = (float) -verticalOffset / (binding.collapsingToolbar.getHeight() - binding.topBar.getHeight() - minui);
        binding.dividerEnd.setAlpha(alapha);
        binding.topBar.setBackgAlpha(alapha);
        binding.dividerTop.setAlpha(alapha);
    }

    @Override
    public void initFragments() {
        presenter.loadSongs(songListEntity);
    }

    public final void bindSongListInfo() {
        binding.topBar.setMidTitleText(songListEntity.getName());
        binding.titleText.setText(songListEntity.getName());
        // A local picture URI takes priority over getPic; the cached AudioCover is reused only
        // when its URI still matches pic_uri, otherwise a new one is built from the current URI.
        if (!TextUtils.isEmpty(songListEntity.getPic_uri())) {
            if (songListEntity.getAudioCover() == null) {
                songListEntity.setAudioCover(new AudioCover(MusicApplication.getInstance(), songListEntity.getPic_uri()));
            } else if (!TextUtils.equals(songListEntity.getAudioCover().getUri(), songListEntity.getPic_uri())) {
                songListEntity.setAudioCover(new AudioCover(MusicApplication.getInstance(), songListEntity.getPic_uri()));
            }
            ImageLoader.with(this)
                    .load(songListEntity.getAudioCover())
                    .placeholder(DrawableRes.defaultCover)
                    .into(binding.coverImage);
        } else {
            // Without a picture URI the image is loaded from getPic, with the same default cover
            // shown as placeholder.
            ImageLoader.with(this)
                    .load(songListEntity.getPic())
                    .placeholder(DrawableRes.defaultCover)
                    .into(binding.coverImage);
        }

    }

    @Override
    public void initPresenter() {
        // Mode 1 always loads the bottom banner; mode 2 picks one banner at random; any other
        // value loads none.
        if (MusicApplication.getInstance().getConfig().getBannerMode() == 1) {
            binding.bottomBanner.loadAd();
        } else if (MusicApplication.getInstance().getConfig().getBannerMode() == 2) {
            // Math.random() * 2 lies in [0, 2), and the int cast truncates it to 0 or 1, so each
            // banner is chosen about half the time.
            if ((int) (Math.random() * 2.0f) == 0) {
                binding.bottomBanner.loadAd();
            } else {
                binding.topBanner.loadAd();
            }
        }
    }

    @Override
    public void refreshTopBarAds() {
        // Same mode rules as initPresenter, but with a new random draw, so in mode 2 the banner
        // refreshed here may differ from the one loaded at start.
        if (MusicApplication.getInstance().getConfig().getBannerMode() == 1) {
            binding.bottomBanner.refreshAd();
        } else if (MusicApplication.getInstance().getConfig().getBannerMode() == 2) {
            if ((int) (Math.random() * 2.0f) == 0) {
                binding.bottomBanner.refreshAd();
            } else {
                binding.topBanner.refreshAd();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initViews() {
        component.inject(this);
    }

    @Override
    public void showSongs(List<MusicEntity> songList) {
        adapter.setList(songList);
        // The footer is shown only for an empty list; INVISIBLE rather than GONE keeps its space
        // in the layout when songs exist.
        if (songList.size() == 0) {
            binding.layoutFooter.setVisibility(View.VISIBLE);
        } else {
            binding.layoutFooter.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View getContentLayout() {
        // binding is assigned only here; every other method that touches views reads this field.
        binding = PlayerLayoutBinding2.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void showMusicOptions(BaseQuickAdapter quickAdapter, View view, int position) {
        // The panel is built lazily once and reused for later taps; its listener is replaced with
        // an empty callback on each tap.
        if (musicOptionsDialog == null) {
            musicOptionsDialog = new SongActionPanel(this);
        }
        musicOptionsDialog.setListener(() -> {

        });
        // The panel is bound to the tapped row's song, the fixed value 3 and the current song
        // list.
        musicOptionsDialog.bindSong(
                (MusicEntity) adapter.getItem(position),
                3,
                songListEntity);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicEvent musicEvent) {
        // The list is re-read from the database by its id so that name, picture and songs reflect
        // any change made elsewhere.
        List<?> found = MusicApplication.getInstance().getDaoSession().getSongListEntityDao().queryBuilder()
                .where(SongListEntityDao.Properties._id.eq(songListEntity.get_id()))
                .list();
        // If no row matches, the current entity and screen are left unchanged; otherwise the first
        // match replaces the field and the header and songs are reloaded.
        if (found.isEmpty()) {
            return;
        }
        songListEntity = (SongListEntity) found.get(0);
        bindSongListInfo();
        presenter.loadSongs(songListEntity);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicUpdateEvent musicEvent) {
        if (adapter != null) {
            // Passes the event's song id and selected flag to the adapter.
            adapter.setSelection(musicEvent.getId(), musicEvent.isSelected());
        }
    }

    public static void startContextActivity(Context context, Intent intent) {
        // The call is logged before the null check, so a null intent still produces a log line.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored instead of being passed to startActivity.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch event goes to the detection helper first; the value returned is still the
        // normal activity dispatch result.
        DetectTouchUtils.activityOnTouch(this, "com.android.billingclient", me);
        return super.dispatchTouchEvent(me);
    }
}
