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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gj.music.MusicListAdapter;
import com.gj.music.ResourceIds2;
import com.gj.music.SongActionPanel;
import com.gj.music.ViewIds;
import com.library.musicplay.AbsBaseActivity;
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

    @BindView(R.id.x7)
    public RecyclerView mRvList;
    @BindView(R.id.a17)
    public TextView mTvCancel;
    @BindView(R.id.a2g)
    public LinearLayout mAddAll;

    //编辑弹窗
    public SongActionPanel editPopup;

    //音乐适配器
    public MusicListAdapter musicAdapter;

    //播放列表
    public List<MusicEntity> musicEntities;

    /**
     * Opens as a bottom sheet whose width is taken from dp_600.
     */
    public MusicListPopup(Context activity) {
        super(activity);
        setPopupGravity(Gravity.BOTTOM);
        setBackPressEnable(true);
        setWidth(activity.getResources().getDimensionPixelOffset(R.dimen.dp_600));
        setOutSideTouchable(false);
        getPopupWindow().setClippingEnabled(true);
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
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data, and showMusicList fills it. showMusicList uses the
        // adapter without a null check, so setupView must run first.
        musicAdapter = new MusicListAdapter(ResourceIds2.itemMusic, null);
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
    public Animator onCreateDismissAnimator() {
        // Moves the content from 0 to its own height, and the show animator runs the reverse.
        // getHeight is 0 until the view has been laid out, and then neither animation moves.
        // (Paired with BasePopup 3.x's dismiss hook: a show ending at its own height would leave
        // the sheet below the screen.)
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, 0F, getContentView().getHeight());
        animator.setDuration(100);
        return animator;
    }

    @Override
    public Animator onCreateShowAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, getContentView().getHeight(), 0F);
        animator.setDuration(100);
        return animator;
    }

    /**
     * The popup must be built with a screen (AbsBaseActivity) context, otherwise this cast throws
     * ClassCastException.
     */
    private void onMusicItemClick(BaseQuickAdapter adapter, View view, int position) {
        //条目点击
        ((AbsBaseActivity) context).playListAndRefresh(musicAdapter.getData(), position);
    }

    /**
     * One EditPopup is reused for every row. Its close listener is replaced on each tap, so
     * closing removes the row last tapped, at the position it had when tapped.
     */
    private void onMusicItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //更多弹窗
        if (view.getId() == ViewIds.iconId) {
            if (editPopup == null) {
                editPopup = new SongActionPanel(context);
            }
            editPopup.setListener(() -> removeMusicAt(position));
            editPopup.bindSong(musicAdapter.getItem(position), 6, null);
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
        // The list is kept in musicEntities. The view scrolls to the first entry whose id
        // matches; if none matches, it does not scroll.
        this.musicEntities = musicEntities;
        musicAdapter.setList(musicEntities);
        musicAdapter.setSelection(musicId, true);
        int pos = 0;
        for (MusicEntity music : musicEntities) {
            if (TextUtils.equals(music.getId(), musicId)) {
                mRvList.scrollToPosition(pos);
                break;
            }
            pos++;
        }
        showPopupWindow();
    }

    /**
     * @param musicId       播放中的id
     * @param play          是否播放
     */
    public void updateSelection(String musicId, boolean play) {
        // showMusicList must run first. It fills the adapter's data, which the loop below reads
        // without a null check.
        if (musicAdapter != null) {
            musicAdapter.setSelection(musicId, play);
            //更新正在播放歌曲
        }
        int pos = 0;
        for (MusicEntity music : musicAdapter.getData()) {
            if (TextUtils.equals(music.getId(), musicId)) {
                mRvList.scrollToPosition(pos);
                break;
            }
            pos++;
        }
    }
}
