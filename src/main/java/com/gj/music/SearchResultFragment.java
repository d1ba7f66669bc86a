/*
 * Shows the results of one kind of search in a list that can be refreshed and extended, using a
 * song-list adapter for types 2 and 4 and a music adapter for all other types. A keyword given
 * through setKeyword clears the paging state and starts an automatic refresh. If the view is not
 * built yet, the load is held in needsLoad and run later by loadData or setUserVisibleHint. Both
 * refresh and load-more pick a presenter call by searchType, and the presenter answers through the
 * MusicView callbacks. Those callbacks close the refresh layout's running refresh or load, then
 * replace or append list rows and store the nextPageToken for the next request.
 */
package com.gj.music;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.gj.mu.ss.BaseActivity;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.youtube.youtube.entity.SearchMusicEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends BaseFragment2<SearchPresenter>
        implements MusicView {
    /**
     * Passed unchanged to fetchAlbum and searchOnline; setKeyword resets it to null.
     */
    public String searchToken;
    public String keyword;
    public SectionHeader pageCursor;
    /**
     * Paging token from the latest result; null asks for the first page. A refresh clears it, and
     * a null or empty token from a result turns load-more off.
     */
    public String nextPageToken;

    public SearchResultBinding binding;
    public MusicListAdapter musicAdapter;
    public PlaylistAdapter songListAdapter;
    public SongActionPanel songListDialog;
    /**
     * Read from the "type" argument: 2 and 4 list song lists, 0 goes to loadLocalMusic with no
     * header and no load-more, 1 and 3 use remote music searches.
     */
    public int searchType;
    // Set when loading was requested before the fragment was attached
    public boolean needsLoad = false;
    /**
     * Most recent non-null MusicUpdateEvent seen by refreshMusic.
     */
    public MusicUpdateEvent latestMusicEvent;

    /**
     * The type travels in the arguments bundle, so onCreate can read it back, also after the
     * fragment is recreated from saved state.
     */
    public static SearchResultFragment newInstance(int i) {
        SearchResultFragment mineVideoFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", i);
        mineVideoFragment.setArguments(bundle);
        return mineVideoFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, searchType stays 0 and the fragment acts as a type 0 search.
            searchType = arguments.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        LogUtil.log("search==onCreateView=" + toString());
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void injectComponents() {
        viewModel.attachView(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        binding = SearchResultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Plays the whole music list from index 0. It does nothing for song-list types, where
     * musicAdapter is null, or when the list is empty.
     */
    public void onPlayAllClick(View view) {
        int id = view.getId();
        if (id == ViewIds.playAll) {
            if (musicAdapter == null || musicAdapter.getData().size() == 0)
                return;
            ((BaseActivity) requireActivity()).playListAndRefresh(musicAdapter.getData(), 0);
        }
    }


    @Override
    public void initViews(View view) {

        binding.btnPlayAll.setOnClickListener(this::onPlayAllClick);

        // The guard stops a second register when initViews runs again for a new view; EventBus
        // throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Song-list types have no play-all button, because their rows are lists and not single
        // songs.
        if (searchType == 2 || searchType == 4) {
            binding.btnPlayAll.setVisibility(View.GONE);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            songListAdapter = new PlaylistAdapter(LayoutIds.songListItem, null);
            binding.recyclerView.setAdapter(songListAdapter);
            songListAdapter.setEmptyView(LayoutIds.emptyView);
        } else {
            binding.btnPlayAll.setVisibility(View.VISIBLE);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            musicAdapter = new MusicListAdapter(LayoutIds.musicListItem, null);
            binding.recyclerView.setAdapter(musicAdapter);
            musicAdapter.setEmptyView(LayoutIds.emptyView);
            // Type 0 hides the header bar and turns off load-more, so only a pull-to-refresh can
            // reload it.
            if (searchType == 0) {
                binding.headerBar.setVisibility(View.GONE);
                binding.refreshLayout.setEnableLoadMore(false);
            }
        }
        // A refresh drops the token first, so the routed presenter call asks for the first page
        // again.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            nextPageToken = null;
            loadMoreMusic(refreshLayout);
        });
        // Load-more keeps nextPageToken, so the same routing asks for the page after the last
        // result.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreSongLists(refreshLayout));
        bindItemClickListeners();
    }

    /**
     * Binds only the adapter that initViews created. Calling it again, as loadData2 does, just
     * replaces the listeners.
     */
    public final void bindItemClickListeners() {
        if (musicAdapter != null) {
            musicAdapter.setOnItemClickListener(this::onMusicItemClicked);
            musicAdapter.setOnItemChildClickListener(this::onMusicChildClicked);
        }
        if (songListAdapter != null) {
            songListAdapter.setOnItemClickListener((adapter,view,position) -> onSongListClicked(adapter,view,position));
            songListAdapter.setOnItemChildClickListener(this::onSongListItemClicked);
        }
    }

    /**
     * Paging fields are reset before loading, so results from an earlier keyword can't supply the
     * cursor for the new search.
     */
    public void setKeyword(String value) {
        keyword = value;
        pageCursor = null;
        searchToken = null;
        nextPageToken = null;
        loadData2();
    }

    public final void onSongListItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // The panel is created on first use and shared with onMusicChildClicked.
        if (songListDialog == null) {
            songListDialog = new SongActionPanel(requireActivity());
        }
        songListDialog.showSongList((SongListEntity) songListAdapter.getItem(position));
    }

    @Override
    public void loadData() {
        // Runs only a load that loadData2 held back earlier.
        if (needsLoad) {
            loadData2();
        }
    }

    /**
     * Only records an analytics event. It does not open the song list.
     */
    public static void onSongListClicked(BaseQuickAdapter adapter, View view, int position) {
        AdManager3.trackEvent("搜索结果", "点击歌单");
    }

    /**
     * Until the fragment is attached and its view is built the load is only remembered in needsLoad. It then runs from
     * loadData or setUserVisibleHint. The check comes before any use of binding.
     */
    public void loadData2() {
        LogUtil.log("search==loadData=" + this.toString());
        if (!isAdded() || getView() == null) {
            needsLoad = true;
            return;
        }
        // Clearing the flag here stops setUserVisibleHint from starting the same load a second
        // time.
        needsLoad = false;
        LogUtil.log("search==loadData1=" + this.toString());
        // autoRefresh fires the refresh listener set in initViews, which clears the token and
        // calls loadMoreMusic.
        binding.refreshLayout.autoRefresh();
        bindItemClickListeners();
    }

    public final void onMusicItemClicked(BaseQuickAdapter adapter, View view, int position) {
        AdManager3.trackEvent("搜索结果", "点击歌曲");
        // An MV item is queued when ads are off; in every other case the item plays at once. For
        // example, is_mv 1 with ads shown goes to playEntity.
        if (((MusicEntity) musicAdapter.getItem(position)).getIs_mv() == 1 && !MusicApplication.getInstance().shouldShowAds()) {
            ((BaseActivity) requireActivity()).enqueueEntity((MusicEntity) musicAdapter.getItem(position), true);
        } else {
            ((BaseActivity) requireActivity()).playEntity((MusicEntity) musicAdapter.getItem(position), true);
        }
    }

    public final void onMusicChildClicked(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Only the icon child opens the action panel. Clicks on other child views are ignored.
        if (id == ViewIds.iconId) {
            if (songListDialog == null) {
                songListDialog = new SongActionPanel(requireActivity());
            }
            songListDialog.bindSong((MusicEntity) musicAdapter.getItem(position), 0, null);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log(hidden + "search==onHiddenChanged=" + toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("search==onResume=" + toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("search==onStart=" + toString());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log(isVisibleToUser + "search==setUserVisibleHint=" + toString());
        // The deferred load starts only when it is pending, the view is bound, the page is visible
        // and the fragment is attached.
        if (needsLoad && viewBound && isVisibleToUser && isAdded()) {
            loadData2();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicUpdateEvent event) {
        if (event == null) {
            return;
        }
        latestMusicEvent = event;
        if (musicAdapter != null) {
            // Song-list types have no musicAdapter, so there only the event is stored.
            musicAdapter.setSelection(event.getId(), event.isSelected());
        }
    }

    @Override
    public void onListReceived(List<SearchMusicEntity> songs) {

    }

    @Override
    public void onListChanged(List<SearchMusicEntity> songs) {

    }

    @Override
    public void onMusicLoaded(List<MusicEntity> result) {
        // The layout's state tells a load-more reply from a refresh reply. A null result marks the
        // load as failed, an empty one marks the end of the data, and any other result is
        // appended.
        if (binding.refreshLayout.getState() == RefreshState.Loading) {
            if (result == null) {
                binding.refreshLayout.finishLoadMore(false);
                return;
            }
            if (result.size() == 0) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            binding.refreshLayout.finishLoadMore(true);
            musicAdapter.addData(result);
        } else {
            // In every state other than Loading the list is replaced, and a refresh in progress is
            // finished.
            if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.finishRefresh(true);
            }
            musicAdapter.setList(result);
        }

    }

    @Override
    public void onSongListSearchResult(PlaylistEntity result) {
        // With no result, whichever action is running is closed and the list is left as it was.
        if (result == null) {
            if (binding.refreshLayout.getState() == RefreshState.Loading) {
                binding.refreshLayout.finishLoadMore(true);
            } else if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.finishRefresh(true);
            }
            return;
        }
        List<SongListEntity> songListEntities = new ArrayList<>();
        // Each MediaItem2 becomes one SongListEntity that carries its id, title, count, author,
        // page types and thumbnail.
        for (MediaItem2 section : (List<MediaItem2>) result.getPlaylists()) {
            SongListEntity songListEntity = new SongListEntity();
            songListEntity.setId(section.getBrowseId());
            songListEntity.setName(section.getTitle());
            songListEntity.setLen(section.getVideoCount());
            songListEntity.setArtist(section.getAuthorName());
            songListEntity.setArtistid(section.getAuthorId());
            songListEntity.setArtistType(section.getAuthorPageType());
            songListEntity.setType(section.getPageType());
            // Only the exact page type "YT_PAGE_TYPE_PLAYLIST" is marked as a playlist; any other
            // value, null included, gets RES_FROM_OTHER.
            if (TextUtils.equals(section.getPageType(), "YT_PAGE_TYPE_PLAYLIST")) {
                songListEntity.setResFrom(ApiConstants.RES_FROM_PLAYLIST);
            } else {
                songListEntity.setResFrom(ApiConstants.RES_FROM_OTHER);
            }
            songListEntity.setPic(section.getThumbnailUrl());
            songListEntities.add(songListEntity);
        }
        // The token is stored before the state check. For example, a null or "" token turns
        // load-more off, so the list stops at this page.
        this.nextPageToken = result.getNextPageToken();
        binding.refreshLayout.setEnableLoadMore(!TextUtils.isEmpty(nextPageToken));
        // Appends when this reply answers a load-more; otherwise it replaces the rows and ends a
        // running refresh.
        if (binding.refreshLayout.getState() == RefreshState.Loading) {
            binding.refreshLayout.finishLoadMore(true);
            songListAdapter.addData(songListEntities);
        } else {
            if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.finishRefresh(true);
            }
            songListAdapter.setList(songListEntities);
        }
    }

    @Override
    public void onMusicSearchResult(SearchMusicEntity result) {
        // Same handling as onSongListSearchResult, but for music rows built by
        // SearchPresenter.toMusicEntities.
        if (result == null) {
            if (binding.refreshLayout.getState() == RefreshState.Loading) {
                binding.refreshLayout.finishLoadMore(true);
            } else if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.finishRefresh(true);
            }
            return;
        }
        List<MusicEntity> entities = SearchPresenter.toMusicEntities(result);
        this.nextPageToken = result.getNextPageToken();
        binding.refreshLayout.setEnableLoadMore(!TextUtils.isEmpty(nextPageToken));
        if (binding.refreshLayout.getState() == RefreshState.Loading) {
            binding.refreshLayout.finishLoadMore(true);
            musicAdapter.addData(entities);
        } else {
            if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.finishRefresh(true);
            }
            musicAdapter.setList(entities);
        }
    }

    /**
     * Chooses the presenter call from searchType. The fixed parameter strings are passed on
     * exactly as written.
     */
    public final void loadMoreMusic(RefreshLayout refreshLayout) {
        if (searchType == 2) {
            presenter.fetchPlaylist(keyword, nextPageToken, false);
        } else if (searchType == 4) {
            presenter.fetchAlbum(keyword, "EgeKAQQoAEABagoQAxAEEAUQChAJ", searchToken, nextPageToken, false);
        } else if (searchType == 1) {
            presenter.searchRemote(keyword, nextPageToken, false);
        } else if (searchType == 3) {
            LogUtil.log("====MUSIC_SONGS==");
            presenter.searchOnline(keyword, "EgWKAQIIAWoKEAMQBBAFEAoQCQ%3D%3D", searchToken, nextPageToken, false);
        } else {
            LogUtil.log("====searchFreeMusic==");
            presenter.loadLocalMusic(keyword, false);
        }
    }

    /**
     * Same routing as loadMoreMusic.
     */
    public final void loadMoreSongLists(RefreshLayout refreshLayout) {
        // Called by load-more, so the nextPageToken stored from the last result picks the next
        // page.
        if (searchType == 2) {
            presenter.fetchPlaylist(keyword, nextPageToken, false);
        } else if (searchType == 4) {
            presenter.fetchAlbum(keyword, "EgeKAQQoAEABagoQAxAEEAUQChAJ", searchToken, nextPageToken, false);
        } else if (searchType == 1) {
            presenter.searchRemote(keyword, nextPageToken, false);
        } else if (searchType == 3) {
            presenter.searchOnline(keyword, "EgWKAQIIAWoKEAMQBBAFEAoQCQ%3D%3D", searchToken, nextPageToken, false);
        } else {
            presenter.loadLocalMusic(keyword, false);
        }
    }
}
