/*
 * Shows search results in a refreshable list whose adapter depends on a search type read from the
 * "type" argument: types 2 and 4 get a playlist adapter, and every other type gets a song adapter.
 * search stores the keyword, resets the paging fields and calls loadData. If the fragment is not
 * yet attached, loadData only sets loadPending, and onLazyLoad or setUserVisibleHint run it again
 * later. Refresh and load-more callbacks route by searchType to a presenter query, and the
 * presenter answers through the SearchResultView callbacks. Those callbacks convert items to
 * entities, keep the next pageToken, and append or replace rows depending on the refresh layout's
 * state.
 */
package com.gj.mu.ye;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gj.mu.BaseFragment;
import com.gj.mu.Continuation;
import com.gj.mu.EventBusHelper;
import com.gj.mu.FragmentSearchResultBinding;
import com.gj.mu.ItemCallbackAdapter;
import com.gj.mu.Analytics;
import com.gj.mu.Logger2;
import com.gj.mu.MainActivity;
import com.gj.mu.MusicItem;
import com.gj.mu.MusicResult;
import com.gj.mu.RefreshEvent;
import com.gj.mu.RefreshLayout;
import com.gj.mu.RefreshState;
import com.gj.mu.ResourceFrom;
import com.gj.mu.SearchResultPresenter;
import com.gj.mu.SearchResultView;
import com.gj.mu.SongAdapter;
import com.gj.mu.SongListAdapter;
import com.gj.mu.SongListItem;
import com.gj.mu.SongListResponse;
import com.gj.mu.Subscribe;
import com.gj.mu.ye.dialog.EditPopup;
import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.superbtools.free.online.offline.music.player.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class YtSearchResultFragment extends BaseFragment<SearchResultPresenter> implements SearchResultView {
    /**
     * Only reset to null in search; nothing else in this class reads or writes it.
     */
    public Continuation continuation;
    public FragmentSearchResultBinding binding;
    public String keyword;
    /**
     * Next-page token from the latest result; null asks for the first page, and both refresh and
     * search reset it.
     */
    public String pageToken;
    @BindView
    public ConstraintLayout mPlayAllView;
    public SongAdapter songAdapter;
    public SongListAdapter playlistAdapter;
    @BindView
    public SmartRefreshLayout mSmartView;
    @BindView
    public RecyclerView mRvList;
    /**
     * Filled in onCreate from the "type" argument and stays 0 when there are no arguments, which
     * selects the song adapter and the free-music query.
     */
    public int searchType;
    /**
     * Passed to the playlist and song queries; within this class it is only ever reset to null by
     * search.
     */
    public String token;
    // Set when a load was requested before the fragment was attached
    public boolean loadPending = false;

    /**
     * Both branches hide the play-all view and use a linear layout; only the adapter and its row
     * layout differ. Type 0 also hides the binding's empty view and passes false to o0000o.
     */
    @Override
    public void initView(View view) {
        EventBusHelper.getInstance().register(this);
        if (this.searchType == 2 || this.searchType == 4) {
            this.mPlayAllView.setVisibility(View.GONE);
            this.mRvList.setLayoutManager(new LinearLayoutManager(requireContext()));
            this.playlistAdapter = new SongListAdapter(R.layout.c5, null);
            this.playlistAdapter.setEmptyView(R.layout.bm);
            this.mRvList.setAdapter(this.playlistAdapter);
        } else {
            this.mPlayAllView.setVisibility(View.GONE);
            this.mRvList.setLayoutManager(new LinearLayoutManager(requireContext()));
            this.songAdapter = new SongAdapter(R.layout.c3, null);
            this.songAdapter.setEmptyView(R.layout.bm);
            this.mRvList.setAdapter(this.songAdapter);
            if (this.searchType == 0) {
                this.binding.emptyView.setVisibility(View.GONE);
                this.mSmartView.o0000o(false);
            }
        }
        // Both callbacks read keyword, token and pageToken at the time they fire, so they always
        // query whatever search last stored.
        this.mSmartView.oo0oooooo(refreshLayout -> refreshResults(refreshLayout));
        this.mSmartView.o00oo00oo00o(refreshLayout -> loadMoreSongs(refreshLayout));
        // Only the adapter created above is non-null, so listeners are attached to that one alone.
        bindAdapterListeners();
    }

    /**
     * Created lazily on the first "more" click and reused for both songs and playlists.
     */
    public EditPopup editPopup;

    /**
     * Unlike the song handler, there is no view-id check, so a click on any child view of a
     * playlist row binds the playlist at position i.
     */
    private void onPlaylistMoreClick(ItemCallbackAdapter baseQuickAdapter, View view, int i) {
        if (this.editPopup == null) {
            this.editPopup = new EditPopup(requireActivity());
        }
        this.editPopup.bindSonglist(this.playlistAdapter.getItem(i));
    }

    /**
     * When not attached, this records loadPending and returns; later onLazyLoad, or
     * setUserVisibleHint(true) while attached, calls it again. Once attached, it clears the flag,
     * calls oo00000 on the refresh layout and re-attaches the adapter listeners.
     */
    public void loadData() {
        Logger2.log("search==loadData=" + toString());

        if (!isAdded()) {
            this.loadPending = true;
            return;
        }
        this.loadPending = false;
        Logger2.log("search==loadData1=" + toString());
        this.mSmartView.oo00000();
        bindAdapterListeners();
    }

    /**
     * Plays the whole song list from index 0, but only for the fw view and only when a song
     * adapter exists and holds rows. Playlist types never create a song adapter, so for them this
     * does nothing.
     */
    @OnClick
    public void cliclView(View view) {
        if (view.getId() == R.id.fw && this.songAdapter != null && this.songAdapter.getData().size() != 0) {
            ((MainActivity) requireActivity()).playList(this.songAdapter.getData(), 0);
        }
    }

    /**
     * The type is stored under "type", which onCreate reads back into searchType.
     */
    public static YtSearchResultFragment newInstance(int i) {
        YtSearchResultFragment searchResultFragment = new YtSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", i);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    @Override
    public void onHistoryResult(List<HistoryEntity> list) {

    }

    /**
     * Loads only if an earlier loadData call was deferred because the fragment was not attached.
     */
    @Override
    public void onLazyLoad() {
        if (this.loadPending) {
            loadData();
        }
    }

    @Override
    public void inject() {
        BaseBinder.bind(this);
    }

    /**
     * Only the child view with id mb opens the popup, which receives the song at position i
     * together with 0 and null.
     */
    private void onSongMoreClick(ItemCallbackAdapter baseQuickAdapter, View view, int i) {
        int id = view.getId();
        if (id == R.id.mb) {
            if (this.editPopup == null) {
                this.editPopup = new EditPopup(requireActivity());
            }
            this.editPopup.bindMusic(this.songAdapter.getItem(i), 0, null);
        }
    }

    /**
     * Mapping: 2 videos, 4 playlists, 1 artists, 3 songs, anything else free music. Refresh clears
     * pageToken so the first page is requested again.
     */
    private void refreshResults(RefreshLayout refreshLayout) {
        this.pageToken = null;
        if (this.searchType == 2) {
            this.presenter.searchVideos(this.keyword, this.pageToken, false);
        } else if (this.searchType == 4) {
            // The playlist and song queries also pass token and a fixed parameter string; the
            // video and artist queries pass only keyword and pageToken.
            this.presenter.searchPlaylists(this.keyword, "EgeKAQQoAEABagoQAxAEEAUQChAJ", this.token, this.pageToken, false);
        } else if (this.searchType == 1) {
            this.presenter.searchArtists(this.keyword, this.pageToken, false);
        } else if (this.searchType == 3) {
            Logger2.log("====MUSIC_SONGS==");
            this.presenter.searchSongs(this.keyword, "EgWKAQIIAWoKEAMQBBAFEAoQCQ%3D%3D", this.token, this.pageToken, false);
        } else {
            Logger2.log("====searchFreeMusic==");
            // The free-music query takes no page token, so refresh and load-more send the same
            // request for it.
            this.presenter.searchFreeMusic(this.keyword, false);
        }
    }

    /**
     * Same routing as refreshResults, except pageToken is kept: after a result that returned token
     * T, the next request asks for page T.
     */
    private void loadMoreSongs(RefreshLayout refreshLayout) {
        if (this.searchType == 2) {
            this.presenter.searchVideos(this.keyword, this.pageToken, false);
        } else if (this.searchType == 4) {
            this.presenter.searchPlaylists(this.keyword, "EgeKAQQoAEABagoQAxAEEAUQChAJ", this.token, this.pageToken, false);
        } else if (this.searchType == 1) {
            this.presenter.searchArtists(this.keyword, this.pageToken, false);
        } else if (this.searchType == 3) {
            this.presenter.searchSongs(this.keyword, "EgWKAQIIAWoKEAMQBBAFEAoQCQ%3D%3D", this.token, this.pageToken, false);
        } else {
            this.presenter.searchFreeMusic(this.keyword, false);
        }
    }

    /**
     * Clearing all three paging fields makes the new keyword start from the first page; loadData
     * then runs, or is deferred if the fragment is not attached.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        this.continuation = null;
        this.token = null;
        this.pageToken = null;
        loadData();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Kept so the result callbacks and initView can reach emptyView and refreshLayout.
        binding = FragmentSearchResultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, searchType keeps its default of 0.
        if (arguments != null) {
            searchType = arguments.getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger2.log("search==onCreateView=" + toString());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initView, so the fragment stops receiving RefreshEvent once
        // it is destroyed.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.log(hidden + "search==onHiddenChanged=" + toString());

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log("search==onResume=" + toString());

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.log("search==onStart=" + toString());
    }

    /**
     * Runs from initView and again on every attached loadData. The null checks let it serve either
     * adapter layout: item clicks play a song or log a playlist tap, and child clicks open the
     * edit popup.
     */
    public final void bindAdapterListeners() {
        if (this.songAdapter != null) {
            this.songAdapter.setOnItemClickListener(
                    (adapter, view, position) -> onSongClick(adapter, view, position));

            this.songAdapter.setOnItemChildClickListener(
                    (adapter, view, position) -> onSongMoreClick(adapter, view, position));
        }

        if (this.playlistAdapter != null) {
            this.playlistAdapter.setOnItemClickListener(
                    (adapter, view, position) -> onPlaylistClick(adapter, view, position));

            this.playlistAdapter.setOnItemChildClickListener(
                    (adapter, view, position) -> onPlaylistMoreClick(adapter, view, position));
        }
    }

    @Override
    public void onSuggestionResult(List<String> str) {

    }

    /**
     * A null result only finishes the pending load or refresh on binding.refreshLayout and leaves
     * the current rows in place. Otherwise each item becomes a SongListEntity whose resFrom is
     * PLAYLIST when its type equals "YT_PAGE_TYPE_PLAYLIST", and SONG for any other type,
     * including null.
     */
    @Override
    public void onSongListResult(SongListResponse result) {
        if (result == null) {
            if (binding.refreshLayout.getState() == RefreshState.Loading) {
                binding.refreshLayout.o0oo(true);
            } else if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.o00oo00(true);
            }
            return;
        }
        List<SongListEntity> list = new ArrayList<>();
        for (SongListItem item : result.getItems()) {
            SongListEntity entity = new SongListEntity();
            entity.setId(item.getId());
            entity.setName(item.getName());
            entity.setLen(item.getLen());
            entity.setArtist(item.getArtist());
            entity.setArtistid(item.getArtistId());
            entity.setArtistType(item.getArtistType());
            entity.setType(item.getType());
            if (TextUtils.equals(item.getType(), "YT_PAGE_TYPE_PLAYLIST")) {
                entity.setResFrom(ResourceFrom.PLAYLIST);
            } else {
                entity.setResFrom(ResourceFrom.SONG);
            }
            entity.setPic(item.getPic());
            list.add(entity);
        }
        pageToken = result.getPageToken();
        // o0000o receives false whenever the result carried a null or empty token.
        mSmartView.o0000o(!TextUtils.isEmpty(pageToken));
        // Only a pending load-more appends; refresh or an idle state replaces the rows. So page 2
        // is added after page 1 only when the response arrives while in the Loading state.
        if (mSmartView.getState() == RefreshState.Loading) {
            mSmartView.o0oo(true);
            playlistAdapter.addData(list);
        } else {
            if (mSmartView.getState() == RefreshState.Refreshing) {
                mSmartView.o00oo00(true);
            }
            playlistAdapter.setNewData(list);
        }
    }

    @Override
    public void onFreeMusicResult(List<MusicEntity> list) {
        // During load-more, a null list calls ooo00o00 and an empty list calls oo000o0o, both
        // leaving the rows unchanged, while a non-empty list is appended. Outside load-more, the
        // list is passed to setNewData as is, even when null or empty, and pageToken is never
        // touched here.
        if (mSmartView.getState() == RefreshState.Loading) {
            if (list == null) {
                mSmartView.ooo00o00();
            } else if (list.size() == 0) {
                mSmartView.oo000o0o();
            } else {
                mSmartView.o0oo(true);
                songAdapter.addData(list);
            }
        } else {
            if (mSmartView.getState() == RefreshState.Refreshing) {
                mSmartView.o00oo00(true);
            }
            songAdapter.setNewData(list);
        }
    }

    /**
     * Same flow as onSongListResult, but it builds MusicEntity rows and fills the song adapter.
     */
    @Override
    public void onMusicResult(MusicResult result) {
        if (result == null) {
            if (binding.refreshLayout.getState() == RefreshState.Loading) {
                binding.refreshLayout.o0oo(true);
            } else if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.o00oo00(true);
            }
            return;
        }
        List<MusicEntity> list = new ArrayList<>();
        for (MusicItem item : result.getItems()) {
            MusicEntity entity = new MusicEntity();
            entity.setId(item.getId());
            entity.setTitle(item.getTitle());
            entity.setAuthor(item.getAuthor());
            entity.setAuthorId(item.getAuthorId());
            entity.setAuthorType(item.getAuthorType());
            entity.setIs_mv(item.getIsMv());
            entity.setTime(item.getTime());
            entity.setPic(item.getPic());
            list.add(entity);
        }
        pageToken = result.getPageToken();
        mSmartView.o0000o(!TextUtils.isEmpty(pageToken));
        if (mSmartView.getState() == RefreshState.Loading) {
            mSmartView.o0oo(true);
            songAdapter.addData(list);
        } else {
            if (mSmartView.getState() == RefreshState.Refreshing) {
                mSmartView.o00oo00(true);
            }
            songAdapter.setNewData(list);
        }
    }

    public RefreshEvent musicEvent;

    /**
     * Runs on the main thread as subscribed. The event is kept even for playlist types, which have
     * no song adapter; otherwise its keyword and token go to updateSearch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(RefreshEvent event) {
        if (event == null) {
            return;
        }
        musicEvent = event;
        if (songAdapter != null) {
            songAdapter.updateSearch(event.getKeyword(), event.getToken());
        }
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        Logger2.log(z + "search==setUserVisibleHint=" + toString());
        // Becoming visible while attached, with a load still pending, runs the deferred loadData.
        if (this.loadPending && z && isAdded()) {
            loadData();
        }
    }

    /**
     * Only records an analytics event; nothing is opened or played.
     */
    public static void onPlaylistClick(ItemCallbackAdapter adapter, View view, int index) {
        Analytics.trackEvent("搜索结果", "点击歌单");
    }

    /**
     * Logs analytics, then asks the host activity to play the tapped song with true. The host must
     * be a MainActivity, or the cast throws.
     */
    private void onSongClick(ItemCallbackAdapter adapter, View view, int index) {
        Analytics.trackEvent("搜索结果", "点击歌曲");
        ((MainActivity) requireActivity()).playSong(songAdapter.getItem(index), true);
    }

}
