package com.gj.mu.ye.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gj.mu.ItemCallbackAdapter;
import com.gj.mu.MainActivity;
import com.gj.mu.SongAdapter;
import com.gj.mu.ss.BasePopup;
import com.gj.mu.ye.ManagerMusicActivity;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.superbtools.free.online.offline.music.player.R;

import java.util.List;

/**
 * 播放列表弹窗
 */

public class MusicListPopup extends BasePopup {

    @BindView
    public RecyclerView mRvList;
    @BindView
    public TextView mTvCancel;
    @BindView
    public LinearLayout mAddAll;

    //编辑弹窗
    public EditPopup editPopup;

    //音乐适配器
    public SongAdapter musicAdapter;

    //播放列表
    public List<MusicEntity> musicEntities;

    /**
     * Opens as a bottom sheet whose width is taken from dp_600.
     */
    public MusicListPopup(Context activity) {
        super(activity);
        setGravity(Gravity.BOTTOM);
        setFocusable(true);
        setWidth(activity.getResources().getDimensionPixelOffset(R.dimen.dp_600));
        setOutsideTouchable(false);
        setClippingEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fy;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setupView(View contentView) {
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data, and showMusicList fills it. showMusicList uses the
        // adapter without a null check, so setupView must run first.
        musicAdapter = new SongAdapter(R.layout.c3, null);
        mRvList.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener(this::onMusicItemClick);
        musicAdapter.setOnItemChildClickListener(this::onMusicItemChildClick);
        mTvCancel.setOnClickListener(this::onCancelClick);
        mAddAll.setOnClickListener(this::openManagerActivity);
    }

    @Override
    public void initArgs() {
    }

    @Override
    public Animator createShowAnimator() {
        // Moves the content from 0 to its own height, and the hide animator runs the reverse.
        // getHeight is 0 until the view has been laid out, and then neither animation moves.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, 0F, getContentView().getHeight());
        animator.setDuration(100);
        return animator;
    }

    @Override
    public Animator createHideAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, getContentView().getHeight(), 0F);
        animator.setDuration(100);
        return animator;
    }

    /**
     * The popup must be built with a MainActivity context, otherwise this cast throws
     * ClassCastException.
     */
    private void onMusicItemClick(ItemCallbackAdapter adapter, View view, int position) {
        //条目点击
        ((MainActivity) context).playList(musicAdapter.getData(), position);
    }

    /**
     * One EditPopup is reused for every row. Its close listener is replaced on each tap, so
     * closing removes the row last tapped, at the position it had when tapped.
     */
    private void onMusicItemChildClick(ItemCallbackAdapter adapter, View view, int position) {
        //更多弹窗
        if (view.getId() == R.id.mb) {
            if (editPopup == null) {
                editPopup = new EditPopup(context);
            }
            editPopup.setCloseListener(() -> removeMusicAt(position));
            editPopup.bindMusic(musicAdapter.getItem(position), 6, null);
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * An empty list does not open the manager page.
     */
    private void openManagerActivity(View view) {
        if (musicAdapter.getData().size() == 0) {
            return;
        }
        //管理页面
        safedkStartActivity(context, new Intent(context, ManagerMusicActivity.class).putExtra("INTENT_KEY", 0));
    }

    /**
     * 移除音乐
     */
    private void removeMusicAt(int position) {
        musicAdapter.removeAt(position);
    }

    // 启动页面前交给 SafeDK 检测广告点击
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        context.startActivity(intent);
    }

    /**
     * 显示列表
     *
     * @param musicEntities 播放列表
     * @param musicId       播放中的id
     */
    public void showMusicList(List<MusicEntity> musicEntities, String musicId) {
        // The list is kept for updateSelection. The view scrolls to the first entry whose id
        // matches; if none matches, it does not scroll.
        this.musicEntities = musicEntities;
        musicAdapter.setData(musicEntities);
        musicAdapter.setSelectedId(musicId, true);
        int pos = 0;
        for (MusicEntity music : musicEntities) {
            if (TextUtils.equals(music.getId(), musicId)) {
                mRvList.scrollToPosition(pos);
                break;
            }
            pos++;
        }
        onShowing();
    }

    /**
     * @param musicId       播放中的id
     * @param play          是否播放
     */
    public void updateSelection(String musicId, boolean play) {
        // showMusicList must run first. musicEntities is assigned only there, and the loop below
        // does not check it for null.
        if (musicAdapter != null) {
            musicAdapter.setSelectedId(musicId, play);
            //更新正在播放歌曲
        }
        int pos = 0;
        for (MusicEntity music : musicEntities) {
            if (TextUtils.equals(music.getId(), musicId)) {
                mRvList.scrollToPosition(pos);
                break;
            }
            pos++;
        }
    }
}
