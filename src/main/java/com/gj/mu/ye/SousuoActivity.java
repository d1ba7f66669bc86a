/*
 * Search screen: typing in searchInput asks the presenter for suggestions shown in thirdList, and
 * choosing a suggestion or history entry, pressing the keyboard search key, tapping backImage or
 * pulling to refresh all end in doSearch. doSearch passes the keyword to one or two
 * SearchResultFragment pages in a ViewPager, starts a local search and swaps the history list for
 * the results area. Presenter callbacks fill the history, suggestion and music adapters;
 * onResultsLoaded appends or replaces rows depending on the refresh layout's state. EventBus
 * registration in initDataBinding, undone in onDestroy, lets MusicUpdateEvent selection changes
 * reach the music list.
 */
package com.gj.mu.ye;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.gj.music.AdManager3;
import com.gj.music.BasePresenter;
import com.gj.music.DeviceUtils;
import org.greenrobot.eventbus.EventBus;
import com.gj.music.HistoryListAdapter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.gj.music.MainPagerAdapter;
import com.gj.music.MusicApplication;
import com.gj.music.MusicListAdapter;
import com.gj.music.MusicUpdateEvent;
import com.gj.music.MusicView;
import com.gj.mu.ye.dialog.PlayPopup;
import com.gj.music.PlayerFragmentBinding;
import com.gj.music.PlaylistEntity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.gj.music.ResourceIds2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.gj.music.SearchPresenter;
import com.gj.music.SearchResultFragment;
import com.gj.music.SongActionPanel;
import com.gj.music.StyleIds2;
import com.gj.music.SuggestListAdapter;
import org.greenrobot.eventbus.Subscribe;
import com.gj.mu.entity.MainItemEntity;
import com.gj.mu.ss.BaseActivity;
import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.youtube.youtube.entity.SearchMusicEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SousuoActivity extends BaseActivity<SearchPresenter> implements MusicView {

    /**
     * Inflated in getContentLayout and read by every handler, directly or through getBinding, so
     * it is null until that call.
     */
    public PlayerFragmentBinding binding;
    public SearchResultFragment allResultFragment;
    public SearchResultFragment songResultFragment;
    /**
     * Pages handed to MainPagerAdapter: allResultFragment always, plus songResultFragment when the
     * tab count is above 2.
     */
    public ArrayList fragments;
    public HistoryListAdapter historyAdapter;
    public SuggestListAdapter suggestAdapter;
    public MusicListAdapter musicAdapter;
    public PlayPopup playDialog;
    public SongActionPanel musicMenu;
    /**
     * Keyword kept for load-more; doSearch overwrites it with its second argument, and the typed,
     * suggestion and history searches pass null, so onResultsLoaded turns load-more off after
     * them.
     */
    public String pendingKeyword;
    /**
     * Copied from shouldShowAds and used only to choose type 1 or 3 for the second result page.
     */
    public boolean hasOnlineTab;
    /**
     * Stays 0 unless the tab count is above 2, then 1; doSearch jumps the pager back to this page
     * on each search.
     */
    public int defaultTabIndex;
    /**
     * True from doSearch until the search field regains focus.
     */
    public boolean isSearching;

    @Override
    public void onHistoryLoaded(List data) {
        historyAdapter.setList(data);
    }

    @Override
    public void onBackPressed() {
        // A visible suggestion list absorbs the first back press by hiding itself; only the next
        // press leaves the screen.
        if (binding.thirdList.getVisibility() == View.VISIBLE) {
            binding.thirdList.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any exception from the keyboard calls is swallowed so stopping the activity goes on.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.getRoot(), InputMethodManager.SHOW_FORCED);//强制显示键盘
            imm.hideSoftInputFromWindow(binding.searchInput.getWindowToken(), 0); //隐藏键盘
        } catch (Exception e) {
        }
    }


    @Override
    public void initViews() {
        component.inject(this);
    }

    @Override
    public View getContentLayout() {
        binding = PlayerFragmentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initFragments() {
        presenter.loadHistory();
    }

    @Override
    public void refreshTopBarAds() {
        // Mode 1 always refreshes secondBanner; other modes than 1 and 2 refresh nothing.
        if (MusicApplication.getInstance().getConfig().getAdMode() == 1) {
            binding.secondBanner.refreshAd();
        } else if (MusicApplication.getInstance().getConfig().getAdMode() == 2) {
            // mode 2 picks one of the two banners at random
            if ((int) (Math.random() * 2) == 0) {
                binding.secondBanner.refreshAd();
            } else {
                binding.firstBanner.refreshAd();
            }
        }
    }

    @Override
    public void initPresenter() {
        // Same banner choice as refreshTopBarAds but shows instead of refreshing; the two random
        // draws are independent, so the refreshed banner need not be the one shown here.
        if (MusicApplication.getInstance().getConfig().getAdMode() == 1) {
            binding.secondBanner.showAd();
        } else if (MusicApplication.getInstance().getConfig().getAdMode() == 2) {
            if ((int) (Math.random() * 2) == 0) {
                binding.secondBanner.showAd();
            } else {
                binding.firstBanner.showAd();
            }
        }
    }

    @Override
    public void onSearchEntity(SearchMusicEntity data) {

    }

    @Override
    public void onResultsLoaded(List data) {
        // Load-more is allowed only while a pending keyword exists.
        binding.refreshLayout.setEnableLoadMore(!TextUtils.isEmpty(pendingKeyword));
        // Loading means a load-more page arrived and is appended; any other state replaces the
        // list.
        if (binding.refreshLayout.getState() == RefreshState.Loading) {
            binding.refreshLayout.finishLoadMore(true);
            musicAdapter.addData(data);
        } else {
            if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.finishRefresh(true);
                // After a pull-to-refresh the no-more-data flag is cleared so load-more can run
                // again on the new results.
                binding.refreshLayout.setNoMoreData(false);
            }
            musicAdapter.setList(data);
        }
    }

    @Override
    public void onMessage(PlaylistEntity item) {

    }

    @Override
    public void onSuggestionsLoaded(List data) {
        suggestAdapter.setList(data);
        // An empty result hides the list, which also lets onBackPressed fall through to leaving
        // the screen.
        if (data.size() > 0)
            binding.thirdList.setVisibility(View.VISIBLE);
        else
            binding.thirdList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initDataBinding() {
        EventBus.getDefault().register(this);
        // Registration precedes adapter creation below, which is why refreshMusic checks
        // musicAdapter for null.
        DeviceUtils.fitViewToScreenHeight(this, binding.firstDivider);
        binding.firstList.setLayoutManager(new LinearLayoutManager(this));
        binding.thirdList.setLayoutManager(new LinearLayoutManager(this));
        binding.secondList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryListAdapter(ResourceIds2.itemHistory, null);
        suggestAdapter = new SuggestListAdapter(ResourceIds2.itemSuggest, null);
        musicAdapter = new MusicListAdapter(ResourceIds2.itemMusic, null);
        binding.firstList.setAdapter(historyAdapter);
        binding.thirdList.setAdapter(suggestAdapter);
        binding.secondList.setAdapter(musicAdapter);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // Fewer than 4 configured tabs picks the compact title string for the first tab.
        tabs.add(new MainItemEntity(getString(
                (MusicApplication.getInstance().getConfig().getTabCount() < 4)
                        ? StyleIds2.firstTabTitleCompact
                        : StyleIds2.firstTabTitle)));

        hasOnlineTab = MusicApplication.getInstance().shouldShowAds();


        fragments = new ArrayList<>();
        allResultFragment = SearchResultFragment.newInstance(0);
        fragments.add(allResultFragment);
        // Example: tab count 3 adds a second page of type 1 when ads are shown, type 3 otherwise,
        // plus its tab title.
        if (MusicApplication.getInstance().getConfig().getTabCount() > 2) {
            songResultFragment = SearchResultFragment.newInstance(hasOnlineTab ? 1 : 3);

            tabs.add(new MainItemEntity(getString(StyleIds2.secondTabTitle)));
            fragments.add(songResultFragment);
        }
        binding.tabLayout.setTabData(tabs);
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        binding.pager.setAdapter(adapter);

        // With two pages both stay alive (limit 2) and the second becomes the default; otherwise
        // the tab bar's visibility is left as the layout set it and page 0 is shown.
        if (MusicApplication.getInstance().getConfig().getTabCount() > 2) {
            binding.pager.setOffscreenPageLimit(2);
            defaultTabIndex = 1;
            binding.tabLayout.setVisibility(View.VISIBLE);
        }
        binding.pager.setCurrentItem(defaultTabIndex);
        binding.tabLayout.setCurrentTab(defaultTabIndex);

        // Runs last because it attaches listeners to the three adapters created above.
        bindListeners();
    }

    private void onBackClick(View v){
        onBackPressed();
    }


    /**
     * Wired as the load-more listener; with no pending keyword it closes load-more and disables it
     * instead of searching.
     */
    public final void onRefresh(RefreshLayout data) {
        if (TextUtils.isEmpty(pendingKeyword)) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
            binding.refreshLayout.setEnableLoadMore(false);
            return;
        }
        doSearch(null, pendingKeyword);
    }

    public final void onSuggestionClick(BaseQuickAdapter adapter, View view, int position) {
        // Setting the text fires the TextWatcher, which requests suggestions again; doSearch then
        // calls disposeSuggest and hides the list, so that request does not reopen it.
        binding.searchInput.setText((CharSequence) suggestAdapter.getItem(position));
        String value = binding.searchInput.getText().toString();
        if (TextUtils.isEmpty(value)) {
            onMessage(getString(StyleIds2.searchEmptyTip));
            return;
        }
        doSearch(value, null);
    }

    public final void onMusicItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The panel is built once and reused; its listener is reset to a no-op on each long press
        // before binding the pressed song.
        if (musicMenu == null)
            musicMenu = new SongActionPanel(SousuoActivity.this);
        musicMenu.setListener(() -> doNothing());
        musicMenu.bindSong((MusicEntity) musicAdapter.getItem(position), 0, null);
    }

    private void onSearchClick(View v) {
        if (binding.searchInput.getText() == null)
            return;
        String value = binding.searchInput.getText().toString();
        if (TextUtils.isEmpty(value)) {
            onMessage(getString(StyleIds2.searchEmptyTip));
            return;
        }
        doSearch(value, null);
    }

    public final void onMusicItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When the remote "play_dialog" flag is set, the popup decides; the lambda keeps the
        // clicked position for onPlayDialogChoice.
        if (AdManager3.getConfigBoolean("play_dialog")) {

            if (playDialog == null)
                playDialog = new PlayPopup(SousuoActivity.this);
            playDialog.setListener(play -> onPlayDialogChoice(position, play));
            playDialog.showPopupWindow();
            return;
        }

        playEntity((MusicEntity) musicAdapter.getItem(position), true);
    }

    public final void onPlayDialogChoice(int position, boolean play) {
        // true plays the song; false opens SonglistActivity with INTENT_KEY 1 and the song as a
        // Parcelable extra.
        if (play) {
            playEntity((MusicEntity) musicAdapter.getItem(position), true);
        } else {
            safeStartActivity(this, new Intent(this, SonglistActivity.class).putExtra("INTENT_KEY", 1).putExtra("INTENT_KEY2", (Parcelable) musicAdapter.getItem(position)));
        }
    }

    private void bindListeners() {
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                // Tab selection drives the pager, and onPageSelected below drives the tabs back.
                getBinding(SousuoActivity.this).pager.setCurrentItem(index);
            }

            @Override
            public void onTabReselect(int index) {

            }
        });

        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The check skips re-setting a tab that is already current when the pager change
                // came from a tab tap.
                if (getBinding(SousuoActivity.this).tabLayout.getCurrentTab() != position) {
                    getBinding(SousuoActivity.this).tabLayout.setCurrentTab(position);
                }
            }
        });
        // Load-more goes to onRefresh and pull-to-refresh goes to onSearchRefresh.
        binding.refreshLayout.setOnLoadMoreListener(data -> onRefresh(data));
        binding.refreshLayout.setOnRefreshListener(data -> onSearchRefresh(data));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Each text change, including text set by suggestion and history clicks, requests
            // suggestions for the whole field.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ((SearchPresenter) getPresenter(SousuoActivity.this)).loadSuggestions(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.searchInput.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));
        binding.searchInput.setOnFocusChangeListener((view, time) -> onSearchFocusChange(view, time));
        historyAdapter.setOnItemClickListener((adapter, view, position) -> onHistoryItemClick(adapter, view, position));
        // Returning true consumes the long press so no click follows it.
        historyAdapter.setOnItemLongClickListener((adapter, view, position) -> { onHistoryItemDelete(adapter, view, position); return true; });
        suggestAdapter.setOnItemClickListener((adapter, view, position) -> onSuggestionClick(adapter, view, position));
        musicAdapter.setOnItemClickListener((adapter, view, position) -> onMusicItemClick(adapter, view, position));
        musicAdapter.setOnItemLongClickListener((adapter, view, position) -> { onMusicItemLongClick(adapter, view, position); return true; });
        // backImage starts a search with the typed text; coverImage acts as back.
        binding.backImage.setOnClickListener(v -> onSearchClick(v));
        binding.coverImage.setOnClickListener(v -> onBackClick(v));
    }

    /**
     * Order matters: clearing focus triggers onSearchFocusChange, which hides the keyboard, and
     * the suggestion list is hidden and its request disposed before the local search starts.
     */
    public final void doSearch(String key, String pendingKey) {
        this.pendingKeyword = pendingKey;
        this.isSearching = true;
        binding.searchInput.clearFocus();
        binding.thirdList.setVisibility(View.INVISIBLE);
        allResultFragment.setKeyword(key);
        if (this.songResultFragment != null)
            songResultFragment.setKeyword(key);
        ((SearchPresenter) getPresenter(this)).disposeSuggest();
        ((SearchPresenter) getPresenter(this)).loadLocalSearch(key);
        // false jumps without animation; then the results area replaces the title and history
        // list.
        binding.pager.setCurrentItem(defaultTabIndex, false);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.titleText.setVisibility(View.INVISIBLE);
        binding.firstList.setVisibility(View.INVISIBLE);
    }

    public final void onSearchFocusChange(View v, boolean hasFocus) {
        // Losing focus hides the keyboard; errors from that are ignored.
        if (!hasFocus) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.getRoot(), InputMethodManager.SHOW_FORCED);//强制显示键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
            } catch (Exception e) {
            }
        } else {
            // Regaining focus marks the search as over and reloads suggestions for the current
            // text, so tapping back into the field reopens the list.
            this.isSearching = false;
            if (getPresenter(this) != null && binding.searchInput.getText() != null)
                ((SearchPresenter) getPresenter(this)).loadSuggestions(binding.searchInput.getText().toString());
        }
    }

    /**
     * Pull-to-refresh reruns the search with the field's text; an empty field only shows the tip,
     * and otherwise onResultsLoaded finishes the refresh.
     */
    public final void onSearchRefresh(RefreshLayout data) {
        if (binding.searchInput.getText() == null)
            return;
        String value = binding.searchInput.getText().toString();
        if (TextUtils.isEmpty(value)) {
            onMessage(getString(StyleIds2.searchEmptyTip));
            return;
        }
        doSearch(value, null);
    }

    public final boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH; true consumes the action, false leaves it to the
        // system.
        if (keyCode == 3) {
            if (binding.searchInput.getText() == null)
                return false;
            String value = binding.searchInput.getText().toString();
            if (TextUtils.isEmpty(value)) {
                onMessage(getString(StyleIds2.searchEmptyTip));
                return false;
            }
            doSearch(value, null);
            return true;
        }
        return false;
    }

    private void onHistoryItemDelete(BaseQuickAdapter adapter, View view, int position) {
        // The item is read and deleted through the presenter before removeAt shifts the adapter's
        // positions.
        presenter.deleteHistory((HistoryEntity) historyAdapter.getItem(position));
        historyAdapter.removeAt(position);
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        binding.searchInput.setText(((HistoryEntity) historyAdapter.getItem(position)).getData());
        String value = binding.searchInput.getText().toString();
        if (TextUtils.isEmpty(value)) {
            onMessage(getString(StyleIds2.searchEmptyTip));
            return;
        }
        doSearch(value, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicUpdateEvent event) {
        // Null until initDataBinding creates the adapter, though registration happens earlier in
        // that method.
        if (musicAdapter != null)
            musicAdapter.setSelection(event.getId(), event.isSelected());
    }

    public static void doNothing() {
    }

    /**
     * Static accessors used by the anonymous listener classes in bindListeners.
     */
    public static PlayerFragmentBinding getBinding(SousuoActivity activity) {
        return activity.binding;
    }

    public static BasePresenter getPresenter(SousuoActivity activity) {
        return activity.presenter;
    }

    // Logs the call and reports the intent for ad-click detection before starting it
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns without logging detection or starting anything.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is reported to DetectTouchUtils before normal dispatch.
        DetectTouchUtils.activityOnTouch(this, "com.android.billingclient", event);
        return super.dispatchTouchEvent(event);
    }
}
