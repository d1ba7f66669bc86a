/*
 * Shows songs as a checkable list and keeps checkedCount as a running tally of ticked rows, which
 * decides whether the top bar's left text is highlighted. initDataBinding reads the mode and an
 * optional song list from the intent, builds the adapter and wires the listeners. The rows then
 * come from the presenter loading that song list (initFragments) or, when none was passed, from
 * the player's play list (syncPlayerState); both arrive through onLoaded. onAddClick collects the
 * ticked songs and, in mode 0, opens SonglistActivity with them.
 */
package com.gj.mu.ye;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gj.music.ColorCompat;
import com.gj.music.ColorRes;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gj.music.ManagerMusicBinding;
import com.gj.music.ManagerMusicPresenter;
import com.gj.music.MusicListAdapter;
import com.gj.music.ResourceIds2;
import com.gj.music.SongListView;
import com.gj.music.StyleIds2;
import com.gj.music.ViewIds;
import com.gj.mu.ss.BaseActivity;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐管理页面
 */
public class ManagerMusicActivity extends BaseActivity<ManagerMusicPresenter>
        implements SongListView {

    public int mode;
    public ManagerMusicBinding binding;
    public SongListEntity songList;//歌单
    public MusicListAdapter adapter;
    public int checkedCount;

    /**
     * Reads the item's checked flag after the click and moves the count up if it is set or down if
     * it is cleared, so the flag must already hold the new state when this listener runs.
     */
    private void onCheckBoxClick(BaseQuickAdapter listener, View view, int i) {
        if (view.getId() == ViewIds.checkBox) {
            if (adapter.getItem(i).isChecked()) {
                checkedCount++;
            } else {
                checkedCount--;
            }
            updateSelectAllText();
        }
    }

    private void bindListeners() {
        adapter.setOnItemChildClickListener((listener, view, i) -> {
            onCheckBoxClick(listener, view, i);
        });
        adapter.setOnItemClickListener((listener, view, i) -> {
            onItemClick(listener, view, i);
        });
        binding.topBar.setBarRightClickListener(() -> {
            toggleSelectAll();
        });
        binding.addButton.setOnClickListener(view -> {
            onAddClick(view);
        });
    }

    private void onItemClick(BaseQuickAdapter listener, View view, int i) {
        // Toggles the flag and redraws just this row before the count is adjusted from the new
        // state.
        adapter.getItem(i).setChecked(!adapter.getItem(i).isChecked());
        adapter.notifyItemChanged(i);

        if (adapter.getItem(i).isChecked()) {
            checkedCount++;
        } else {
            checkedCount--;
        }
        updateSelectAllText();
    }

    private void toggleSelectAll() {
        // Acts as a select-all toggle: with 5 rows and 3 ticked, every row becomes ticked and the
        // count becomes 5; pressing again clears all and sets 0. An empty list counts as fully
        // ticked, so it takes the clearing branch.
        if (checkedCount == adapter.getData().size()) {
            for (MusicEntity musicEntity : adapter.getData()) {
                musicEntity.setChecked(false);
            }
            checkedCount = 0;
        } else {
            for (MusicEntity musicEntity : adapter.getData()) {
                musicEntity.setChecked(true);
            }
            checkedCount = adapter.getData().size();
        }
        adapter.notifyDataSetChanged();
        updateSelectAllText();
    }

    @Override
    public void initDataBinding() {
        // Mode defaults to 0, which picks the add-to-song-list title below and is the only mode in
        // which onAddClick navigates.
        mode = getIntent().getIntExtra("INTENT_KEY", 0);
        songList = getIntent().getParcelableExtra("INTENT_KEY2");
        // Starts with no data; rows come later through onLoaded.
        adapter = new MusicListAdapter(ResourceIds2.itemMusic, null, 6);
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
        binding.topBar.setMidTitleText(getString(mode == 0 ?
                StyleIds2.titleAddToSongList : StyleIds2.titleManageMusic));
        bindListeners();
    }

    public final void onAddClick(View view) {
        List<MusicEntity> list = new ArrayList<>();
        for (MusicEntity musicEntity : adapter.getData()) {
            if (musicEntity.isChecked()) {
                list.add(musicEntity);
            }
        }
        // With nothing ticked, a message is shown and no screen opens.
        if (list.size() == 0) {
            onMessage(getString(StyleIds2.noMusicSelected));
            return;
        }

        if (mode == 0) {
            // The list is built as an ArrayList, so the cast holds, and it makes putExtra take the
            // Serializable overload.
            startActivityTracked(this, new Intent(this, SonglistActivity.class).putExtra("INTENT_KEY", 2)
                    .putExtra("INTENT_KEY2", (ArrayList) list));
        }
    }

    @Override
    public void initFragments() {
        // With no song list, rows come from syncPlayerState instead.
        if (songList != null) {
            presenter.loadSongList(songList);
        }
    }

    public final void updateSelectAllText() {
        // Highlighting needs every row ticked, which includes an empty list with a count of 0.
        if (checkedCount == adapter.getData().size()) {
            mTopBar.setLeftTextColor(ColorCompat.getColor(
                    ManagerMusicActivity.this, ColorRes.textColorHighlight));
        } else {
            mTopBar.setLeftTextColor(ColorCompat.getColor(
                    ManagerMusicActivity.this, ColorRes.textColorNormal));
        }
    }

    @Override
    public void initViews() {
        component.inject(this);
    }

    @Override
    public void syncPlayerState() {
        super.syncPlayerState();
        if (songList == null) {
            onLoaded(musicBinder.getPlayList());
        }
    }

    @Override
    public void onLoaded(List list) {
        // Clears every checked flag so the loaded songs show unticked; checkedCount itself is not
        // changed here.
        for (MusicEntity musicEntity : (List<MusicEntity>) list) {
            musicEntity.setChecked(false);
        }
        adapter.setNewData(list);
    }

    @Override
    public View getContentLayout() {
        // Sets binding, which initDataBinding then dereferences.
        binding = ManagerMusicBinding.inflate(getLayoutInflater());
        return binding.getRoot();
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
