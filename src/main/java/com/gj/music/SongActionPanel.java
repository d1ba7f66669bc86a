/*
 * A bottom-anchored popup that shows one song or one playlist with a set of actions chosen by a
 * mode number, and runs the chosen action. Callers fill it through bindSong or showSongList, which
 * set the shared fields currentMusic, songList and mode, adjust the visible actions, load the
 * cover and then show the popup. The views these methods touch are looked up in setupView, so
 * setupView must have run before either is called. Clicks go through onClick to the presenter, the
 * host BaseActivity's binders or a dialog. Downloads pass through startDownload, which spends a
 * counter kept in preferences; when the counter is used up, a PayDialog leads to a purchase or a
 * rewarded ad, and the listeners registered in initArgs resume the download with pendingMusic.
 */
package com.gj.music;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gj.mu.ss.BaseActivity;
import com.gj.mu.ye.SonglistActivity;
import com.gj.mu.ye.VipActivity;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.gj.mu.ss.BasePopup;
import com.gj.mu.ye.dialog.GoodPopup;

public class SongActionPanel extends BasePopup implements ListRefreshable{
    public TextView authorText,actionText;
    public TextView titleText;
    public ImageView coverImage;

    public LinearLayout moreLayout,addLayout,playLayout,downloadLayout,purchaseLayout;
    /**
     * currentMusic is the song set by bindSong and is null after showSongList; pendingMusic holds
     * a song waiting on quota, purchase or reward, and is cleared once its download starts or the
     * purchase or reward fails.
     */
    public MusicEntity currentMusic,pendingMusic;
    public SongListEntity songList;
    /**
     * Chosen by bindSong, or set to 5 by showSongList; applyModeVisibility and the more branch of
     * onClick both switch on it.
     */
    public int mode;
    public PayCallback purchaseListener;
    public AdCallback rewardListener;
    public ActionListener listener;

    @Override
    public Animator onCreateDismissAnimator() {

        // Slides the content down by its own measured height over 100 ms; the show animator runs
        // the same distance in reverse.
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, 0,getContentView().getHeight());
        moveAnim.setDuration(100);
        return moveAnim;
    }

    @Override
    public Animator onCreateShowAnimator() {
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, getContentView().getHeight(),0);
        moveAnim.setDuration(100);
        return moveAnim;
    }

    public  SongActionPanel(Context context){
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void initViews(){
        PanelRegistry.register(this);
    }
    /**
     * Mode 0 hides add and more and leaves actionText unchanged; 1, 2, 3 and 6 show play, download
     * and more labelled delete; 5 shows only add and more labelled delete; 4 labels more as add.
     * Any other value changes nothing, so views keep their previous state.
     */
    public final void applyModeVisibility(){
        switch(mode){
            case 0:
                addLayout.setVisibility(View.GONE);
                playLayout.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 3:
            case 6:
                addLayout.setVisibility(View.GONE);
                playLayout.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.VISIBLE);
                actionText.setText(StringIds.actionDelete);
                break;
            case 5:
                addLayout.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.VISIBLE);
                actionText.setText(StringIds.actionDelete);
                break;
            case 4:
                addLayout.setVisibility(View.GONE);
                playLayout.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.VISIBLE);
                actionText.setText(StringIds.actionAdd);
                break;
        }
    }
    @Override
    public void setupView(View contentView){
        authorText = contentView.findViewById(ViewIds.author);
        titleText = contentView.findViewById(ViewIds.title);
        coverImage = contentView.findViewById(ViewIds.cover);
        moreLayout = contentView.findViewById(ViewIds.more);
        actionText = contentView.findViewById(ViewIds.action);
        addLayout = contentView.findViewById(ViewIds.add);
        playLayout = contentView.findViewById(ViewIds.play);
        downloadLayout = contentView.findViewById(ViewIds.download);
        purchaseLayout = contentView.findViewById(ViewIds.purchase);

        // All five layouts share onClick, which tells them apart by view id.
        addLayout.setOnClickListener(this::onClick);
        playLayout.setOnClickListener(this::onClick);
        downloadLayout.setOnClickListener(this::onClick);
        purchaseLayout.setOnClickListener(this::onClick);
        moreLayout.setOnClickListener(this::onClick);
    }
    /**
     * currentMusic is cleared here, so song-only actions must not run in mode 5; the purchase and
     * author views are hidden.
     */
    public void showSongList(SongListEntity list){
        currentMusic = null;
        mode = 5;
        songList = list;
        applyModeVisibility();
        purchaseLayout.setVisibility(View.GONE);
        titleText.setText(list.getName());
        authorText.setVisibility(View.GONE);
        // With no picture URL the cover comes from an AudioCover built on pic_uri; a cached one is
        // reused only when its uri still equals pic_uri, and is rebuilt when it is null or
        // differs.
        if(TextUtils.isEmpty(list.getPic())){
            if(list.getAudioCover()==null){
                list.setAudioCover(new AudioCover(MusicApplication.getInstance(),list.getPic_uri()));
            }else if (!TextUtils.equals(list.getAudioCover().getUri(),list.getPic_uri())){
                list.setAudioCover(new AudioCover(MusicApplication.getInstance(),list.getPic_uri()));
            }
            ImageLoader.with(getContext())
                    .load(list.getAudioCover())
                    .placeholder(DrawableIds.defaultCover)
                    .error(DrawableIds.defaultCover)
                    .into(coverImage);
        }else{
            ImageLoader.with(getContext())
                    .load(list.getPic())
                    .placeholder(DrawableIds.defaultCover)
                    .error(DrawableIds.defaultCover)
                    .into(coverImage);
        }
        showPopupWindow();

    }
    @Override
    public void refresh() {
        // Only mode 1 removes the song from the binder here; in mode 6 onClick has already removed
        // it, so refresh only notifies the listener.
        if(mode==1){
            ((BaseActivity)context).musicBinder.removeMusic(currentMusic);
        }
        if(listener!=null)listener.onAction();
    }

    public void onClick(View v){
        // Every branch ends in dismiss, except the purchase branch when startDownload is reached,
        // which returns and leaves dismissing to startDownload.
        if(v.getId() == ViewIds.add){
            new CreatePlaylistDialog(context).showDialog(songList);
        }else if(v.getId() == ViewIds.download){
            ((BaseActivity)context).playEntity(currentMusic,false);
        }else if(v.getId() == ViewIds.more){
            // Modes 4, 6, 1, 2 and 3 act on currentMusic, while mode 5 acts on songList; mode 0
            // hides more, so it has no branch.
            if(mode==4){
                ((MusicListPresenter)presenter).addMusicToDefaultList(currentMusic);
            }else if(mode==6){
                ((BaseActivity)context).musicBinder.removeMusic(currentMusic);
                refresh();
            }else if(mode==1){
                ((MusicListPresenter)presenter).deleteLocalMusic((BaseActivity)context,currentMusic);
            }else if(mode==2){
                ((BaseActivity)context).musicBinder.removeMusic(currentMusic);
                ((MusicListPresenter)presenter).removeMusic(currentMusic);
            }else if(mode==3){
                ((MusicListPresenter)presenter).removeMusicFromSongList(currentMusic,songList);
            }else if(mode==5){
                // deleteSongList runs only if the user confirms, after this panel has already been
                // dismissed.
                new ConfirmDialog(context,() -> deleteSongList()).showPopup();
            }
        }else if(v.getId() == ViewIds.play){
            // Opens SonglistActivity with INTENT_KEY set to 1 and the current song as INTENT_KEY2.
            safeStartActivity(context,new Intent(context, SonglistActivity.class).putExtra("INTENT_KEY",1).putExtra("INTENT_KEY2",currentMusic));
        }else if(v.getId() == ViewIds.purchase){
            // Streams (m3u8) and blocked states cannot be downloaded
            if(!((BaseActivity)context).musicBinder.isStreaming()&&(TextUtils.isEmpty(currentMusic.getUrl()) ||!currentMusic.getUrl().endsWith("m3u8"))){
                startDownload(currentMusic);
                // The return skips the final dismiss, so if startDownload opens the PayDialog the
                // panel stays open underneath it.
                return;
            }
            onMessage(getContext().getString(StringIds.downloadUnavailable));
        }
        dismiss();
    }
    public void bindSong(MusicEntity music,int mode,SongListEntity songList){
        this.currentMusic = music;
        this.mode = mode;
        this.songList = songList;
        applyModeVisibility();
        authorText.setText(music.getAuthor());
        titleText.setText(music.getTitle());
        authorText.setVisibility(View.VISIBLE);
        MusicApplication.getInstance().getConfig().updateState();
        // The purchase button appears only for a song that is neither downloaded nor local, and
        // never in mode 5.
        if(mode==5||music.getIsDownload()||music.getIsLocalMusic()){
            purchaseLayout.setVisibility(View.GONE);
        }else{
            purchaseLayout.setVisibility(View.VISIBLE);

        }
        // When a song has no picture URL, an AudioCover built from its audio URL is cached on the
        // entity the first time; an existing cover is kept as it is.
        if(TextUtils.isEmpty(music.getPic())){
            if(music.getAudioCover()==null){
                music.setAudioCover(new AudioCover(MusicApplication.getInstance(),music.getUrl()));
            }
            ImageLoader.with(getContext())
                    .load(music.getAudioCover())
                    .placeholder(DrawableIds.defaultCover)
                    .error(DrawableIds.defaultCover)
                    .into(coverImage);
        }else{
            ImageLoader.with(getContext())
                    .load(music.getPic())
                    .placeholder(DrawableIds.defaultCover)
                    .error(DrawableIds.defaultCover)
                    .into(coverImage);
        }
        showPopupWindow();

    }

    @Override
    public void initArgs(){
        // The purchase listener acts only while pendingMusic is set; results arriving with no
        // waiting song are ignored, and it always returns false.
        purchaseListener = new PayCallback() {
            @Override
            public boolean onPayResult(boolean isSuccess,int responseCode, boolean isPurchased, String sku, String title, String price, int partNum, long period) {
                if(pendingMusic!=null){
                    if(isSuccess){
                        // Purchase success
                        ((BaseActivity)context).refreshTopBarAds();
                        onMessage(getContext().getString(StringIds.purchaseSuccess));
                        startDownload(pendingMusic);
                        AdManager3.trackEvent("内付","编辑弹窗付费成功");
                    }else{
                        // A failed purchase drops the waiting song; when isPurchased is true the
                        // user is sent to VipActivity.
                        pendingMusic = null;
                        if(isPurchased){
                            startActivityFromActivity(getContext(),new Intent(getContext(), VipActivity.class));
                            AdManager3.trackEvent("内付","编辑弹窗付费取消");
                        }
                    }

                }
                return false;
            }

            @Override
            public void onSetupFinished() {
            }

        };
        rewardListener = new AdCallback(){
            // A granted reward raises the stored download count and retries the waiting song;
            // otherwise the song is dropped.
            private void handleReward(boolean granted) {
                int rewardReward;
                LogUtil.d(getContext().getLocalClassName()+"=="+"rewardEarned="+granted);
                if (granted&&pendingMusic!=null) {
                    onMessage(getContext().getString(StringIds.rewardDownloads,MusicApplication.getInstance().getConfig().getRewardDownloadCount()));
                    // The default of 20 matches startDownload, so a missing preference reads the
                    // same in both places.
                    int previousReward = PrefsHelper.getInt(MusicApplication.getInstance(), "DOWNLOAD_COUNT", 20);
                    // A negative stored count is treated as 0 before the reward is added; for
                    // example, -1 with a reward of 5 stores 5, and startDownload then spends one,
                    // leaving 4.
                    rewardReward = (previousReward>=0?previousReward:0)+MusicApplication.getInstance().getConfig().getRewardDownloadCount();
                    LogUtil.d(getContext().getLocalClassName()+"=="+"rewardEarned="+granted);
                    PrefsHelper.putInt(MusicApplication.getInstance(), "DOWNLOAD_COUNT", rewardReward);
                    startDownload(pendingMusic);
                }else{
                    pendingMusic = null;
                }
            }

            @Override
            public void onNativeLoaded(String adType, boolean loaded) {

            }
            @Override
            public void onBannerLoaded(String adType, boolean loaded) {
            }
            @Override
            public void onInterstitialLoaded(String adType) {
            }
            @Override
            public void onNativeError(String adType) {
            }
            @Override
            public void onInterstitialClosed(String adType) {

            }
            @Override
            public void onRewardedLoaded(String adType) {
            }
            @Override
            public void onBannerClosed(String adType) {
            }
            @Override
            public void onInterstitialShown(String adType, boolean shown) {
            }
            @Override
            public void onRewardedClosed(String adType, boolean granted) {
                // Handle reward on UI thread
                getContext().runOnUiThread(() -> {
                    // handleReward reaches startDownload, which shows dialogs and touches views,
                    // so it is posted to the UI thread.
                    handleReward(granted);
                });
            }
            @Override
            public void onAdEvent(String providerName, int code) {

            }
        };
        // The anonymous listeners hold a reference to this panel, so onDestroy must remove both.
        AdsBridge.addAdListener(rewardListener);
        AdManager3.addPayListener(purchaseListener);
    }
    public final void startDownload(MusicEntity music){
        if(music==null)return;
        // Check if download is available
        pendingMusic = music;
        int downloadCount = PrefsHelper.getInt(context,"DOWNLOAD_COUNT",20);

        // The download goes ahead when VIP is valid, when quota remains, or when either the reward
        // mode or the pay mode is 0.
        if (AdManager3.isVipValid()
                || downloadCount > 0
                || MusicApplication.getInstance().getConfig().getRewardMode() == 0
                || MusicApplication.getInstance().getConfig().getPayMode() == 0) {

            if (!AdManager3.isVipValid()) {
                // Non-VIP users are charged even when the count is already 0 and a mode check let
                // them through, so it can drop to -1; handleReward floors that at 0.
                PrefsHelper.putInt(context, "DOWNLOAD_COUNT", --downloadCount);
            }
            ((BaseActivity)context).playbackBinder.requestDownload(music);
            onMessage(context.getString(StringIds.downloadStarted));
            // Cleared so that a later purchase or reward result does not start a second download
            // of the same song.
            pendingMusic = null;
            dismiss();
            // The GoodPopup shows after each started download until the RATINGGO preference
            // becomes true.
            if(!PrefsHelper.getBoolean(context,"RATINGGO",false)){
                new GoodPopup(getContext()).showPopupWindow();
            }
        } else {
            // Out of free downloads: offer a purchase or a rewarded ad
            new PayDialog(context, this::onPaymentResult).show();
        }
    }
    /**
     * true means the user chose to pay. false means they chose the rewarded ad. Either result
     * comes back through the listeners set up in initArgs.
     */
    public final void onPaymentResult(boolean action) {
        if(action) {
            AdManager3.trackEvent("内付", "编辑弹窗付费点击");
            AdManager3.launchPurchaseFlow(getContext(), 3);
        }else{
            AdManager3.showRewardAd();
        }
    }

    @Override
    public void onDestroy() {
        // The listeners are removed before the base teardown runs.
        AdsBridge.removeAdListener(rewardListener);
        AdManager3.removePayListener(purchaseListener);
        super.onDestroy();
    }

    /**
     * Request 100 deletes the current local song through the presenter. Request 110 completes the pending
     * action. Other codes, and any result that is not OK, are ignored.
     */
    public void onResultReceived(int requestCode, int resultCode, Intent data) {
        if(requestCode==100&&resultCode==Activity.RESULT_OK){
            ((MusicListPresenter)presenter).deleteLocalMusic((BaseActivity)context,currentMusic);
        }else if(requestCode==110&&resultCode==Activity.RESULT_OK){
            refresh();
        }

    }

    public interface ActionListener{
        void onAction();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
    /**
     * In this class it is reached only through the confirmation dialog opened in mode 5.
     */
    public final void deleteSongList(){
        ((MusicListPresenter)presenter).deleteSongList(songList);
    }

    @Override
    public int getLayoutId(){
        return LayoutIds.songActionPanel;
    }

    // Reports the intent to SafeDK brand safety before starting it.
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        // The call is logged before the null check, so a null intent is still logged but starts
        // nothing.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // The intent is passed to detectAdClick before the activity starts; this variant serves
        // VipActivity, and safeStartActivity serves the play action.
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        activity.startActivity(intent);
    }

    // Reports the intent to SafeDK brand safety before starting it.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        context.startActivity(intent);
    }
}
