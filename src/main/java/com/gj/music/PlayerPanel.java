/*
 * Implements the floating player window's hooks on top of FloatingPlayer. It binds the playlist
 * RecyclerView to a MusicListAdapter, shows cover art, play state and a seek bar, and starts
 * activities or BindService. User input goes out through the shared callback field: seek drags,
 * row clicks, drag reorders and removals each call a callback method, guarded by a null check.
 * initLayout must run before any method that uses adapter, and inflateViews before updateProgress,
 * because those fields are only assigned there.
 */
package com.gj.music;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.gj.mu.ss.BindService;
import com.gj.mu.ye.LoadingActivity;
import com.gj.mu.ye.SonglistActivity;
import com.library.musicplay.BaseSeekBar1;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.superbtools.free.online.offline.music.player.R;

import java.util.List;

/**
 * 悬浮窗口View
 */
public class PlayerPanel extends FloatingPlayer {

    public MusicListAdapter adapter;

    public BaseSeekBar1 seekBar;

    public PlayerPanel(Context c) {
        super(c);
    }

    @Override
    public void updateItemMark(String str, boolean z) {
        adapter.setSelection(str,z);
    }

    @Override
    public void setFavoriteFlag(Boolean bool) {
        // A null Boolean throws NullPointerException on unboxing, and true shows the filled
        // favorite icon.
        addButton.setImageResource(bool ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
    }

    @Override
    public void recordPlay(MusicEntity musicEntity) {
        Intent intent = new Intent(appContext, BindService.class);
        intent.putExtra("INTENT_KEY", musicEntity);
        // From Android O on, a service started while the app may be in the background must be
        // started as a foreground service, so the call is chosen by SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(intent);
        } else {
            appContext.startService(intent);
        }
    }

    @Override
    public void setLikeFlag(Boolean bool) {

    }

    @Override
    public void inflateViews() {
        // The superclass inflation runs first because the seek bar is looked up inside
        // floatingWindowView.
        super.inflateViews();
        seekBar = (BaseSeekBar1) floatingWindowView.findViewById(R.id.seek_bar);
        seekBar.setProgressListener(this::onSeekBarChanged);
    }

    public final void onSeekBarChanged(BaseSeekBar1 seekBar, int progressValue, float progress, boolean fromUser,boolean end) {
        // Only changes flagged fromUser and not marked end are forwarded, and any other event, or
        // any event with no callback set, is dropped.
        if(fromUser && !end){
            if(callback != null){
                // pendingSeekMs is stored before the callback runs, so it is already set when
                // the seek is handled.
                pendingSeekMs = progressValue;
                callback.onProgress(progressValue);
            }
        }
    }

    @Override
    public void updateProgress(float time, float current) {
        // The int casts truncate, so current 1500.9 and time 3000.7 become progress 1500 of max
        // 3000, with max taken from time and progress from current.
        seekBar.setProgressAndMax((int)current,(int)time);
    }

    @Override
    public void setPlayingState(boolean isPlaying) {
        // The three buttons switch together between active and inactive icons, and favoriteButton
        // and shuffleButton share the same control drawable.
        if (isPlaying) {
            favoriteButton.setImageResource(R.drawable.ic_control_active);
            nextButton.setImageResource(R.drawable.ic_next_active);
            shuffleButton.setImageResource(R.drawable.ic_control_active);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_control_inactive);
            nextButton.setImageResource(R.drawable.ic_next_inactive);
            shuffleButton.setImageResource(R.drawable.ic_control_inactive);
        }
    }

    @Override
    public void restoreScreenBrightness() {
        // Builds a launcher-style intent for LoadingActivity. NEW_TASK is required when starting
        // an activity from the application context rather than from an activity.
        Intent mainIntent = new Intent(MusicApplication.getInstance(), LoadingActivity.class);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setAction(Intent.ACTION_MAIN);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        safeStartActivity(
                MusicApplication.getInstance(), mainIntent);
    }

    @Override
    public void updateEntityState(MusicEntity musicEntity){

        // When the entity has no picture URL, the cover comes from an AudioCover built from the
        // track URL. It is created once and stored on the entity, so later calls reuse it.
        if(TextUtils.isEmpty(musicEntity.getPic())){
            if(musicEntity.getAudioCover() == null){
                musicEntity.setAudioCover(new AudioCover(MusicApplication.getInstance(),musicEntity.getUrl()));
            }
            // Both branches use the default cover as placeholder and error image, so a missing or
            // failed image shows it.
            ImageLoader.with(appContext)
                    .load(musicEntity.getAudioCover())
                    .placeholder(R.drawable.ic_default_cover)
                    .error(R.drawable.ic_default_cover)
                    .into(playButton);
        }else{
            ImageLoader.with(appContext)
                    .load(musicEntity.getPic())
                    .placeholder(R.drawable.ic_default_cover)
                    .error(R.drawable.ic_default_cover)
                    .into(playButton);
        }

    }

    @Override
    public void showVideoInfo(MusicEntity musicEntity) {
        // Uses the same lookup as updateEntityState, but loads into minimizeIcon, and the
        // AudioCover branch calls Glide directly instead of ImageLoader.
        if(TextUtils.isEmpty(musicEntity.getPic())){
            if(musicEntity.getAudioCover() == null){
                musicEntity.setAudioCover(new AudioCover(MusicApplication.getInstance(),musicEntity.getUrl()));
            }
            com.bumptech.glide.Glide.with(appContext)
                    .load(musicEntity.getAudioCover())
                    .placeholder(R.drawable.ic_default_cover)
                    .error(R.drawable.ic_default_cover)
                    .into(minimizeIcon);
        }else{
            ImageLoader.with(appContext)
                    .load(musicEntity.getPic())
                    .placeholder(R.drawable.ic_default_cover)
                    .error(R.drawable.ic_default_cover)
                    .into(minimizeIcon);
        }

    }

    @Override
    public void openSettings() {
        Intent intent = new Intent(MusicApplication.getInstance(), SonglistActivity.class);
        // SonglistActivity receives the integer 1 under INTENT_KEY and the current entity under
        // INTENT_KEY2.
        intent.putExtra("INTENT_KEY", 1).putExtra("INTENT_KEY2", currentEntity);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        safeStartActivity(MusicApplication.getInstance(), intent);
    }

    @Override
    public void setupRecycler() {
        // Initialize dimensions
        smallWidth = appContext.getResources().
                getDimensionPixelOffset(R.dimen.small_width);

        expandedHeight = appContext.getResources().
                getDimensionPixelOffset(R.dimen.expanded_height);

        collapsedHeight = appContext.getResources().
                getDimensionPixelOffset(R.dimen.collapsed_height);

        bottomOffset = appContext.getResources().
                getDimensionPixelOffset(R.dimen.bottom_offset);

        // savedX and savedY are reset to default_x and default_y, so any position stored in them
        // earlier is overwritten each time this runs.
        savedX =   appContext.getResources().getDimensionPixelOffset(R.dimen.default_x);
        savedY =   appContext.getResources().getDimensionPixelOffset(R.dimen.default_y);
        topOffset =  appContext.getResources().getDimensionPixelOffset(R.dimen.top_offset);
        fullWidth =  appContext.getResources().getDimensionPixelOffset(R.dimen.full_width);
    }

    @Override
    public void initLayout() {
        playlistView.setLayoutManager(new LinearLayoutManager(appContext));
        // The adapter starts with a null list, and rows arrive later through
        // updatePlaylistAdapter.
        adapter = new MusicListAdapter(R.layout.item_track_list3, null, 8);
        playlistView.setAdapter(adapter);
        //关闭条目变更动画
        ((SimpleItemAnimator) playlistView.getItemAnimator()).setSupportsChangeAnimations(false);


        // Drags start only from the iv_drag handle, since long-press dragging is turned off below.
        adapter.getDraggableModule().setToggleViewId(R.id.iv_drag);
        adapter.getDraggableModule().setDragEnabled(true);
        adapter.getDraggableModule().setDragOnLongPressEnabled(false);
        adapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            // Keeps the start position across one drag and is 0 before any drag has started.
            int fromPosition;
            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int sourcePosition, RecyclerView.ViewHolder target, int targetPosition) {

            }

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                fromPosition = pos;
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Both positions must be non-negative, since a holder without a position reports
                // -1. For example, moving row 2 to row 5 calls onSizeChanged(2, 5).
                if(fromPosition >= 0 && pos >= 0 ){
                  if(callback != null){
                      LogUtil.d(fromPosition+"===onItemDragEnd==="+pos);
                      callback.onSizeChanged(fromPosition,pos);
                  }
                }

            }
        });
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * Setup callbacks
     */
    @Override
    public void setPlayerUi(PlayerControls playerControls) {

        final Drawable pauseTrigger = ContextCompat.getDrawable(appContext, R.drawable.ic_pause_trigger);
        playerControls.setCustomButton(pauseTrigger, pauseClickListener);

        final Drawable closeTrigger = ContextCompat.getDrawable(appContext, R.drawable.ic_close_trigger);
        playerControls.setActionButton(closeTrigger, hideClickListener);
    }

    @Override
    public void updatePlaylistAdapter(List list) {
        adapter.setList(list);
    }


    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        if(callback != null){
            // The clicked row position is passed straight to setPlayMode.
            callback.setPlayMode(position);
        }
    }

    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.btn_remove) {
            // The item is read before removeAt because, after removal, the same position points at
            // the next row or past the end.
            MusicEntity musicEntity = (MusicEntity) this.adapter.getItem(position);
            this.adapter.removeAt(position);
            if (callback != null) {
                callback.onFavoriteChanged(musicEntity);
            }
        }
    }
    public static void safeStartActivity(Context context, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns before the brand-safety check and the start, so nothing is
        // launched.
        if(intent == null)return;

        // The intent goes through the SafeDK brand-safety hook before the platform startActivity
        // call.
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        context.startActivity(intent);
    }

}
