/*
 * A bottom mini-player. The constructor inflates its layout, looks up the cover, title, author,
 * play/pause, next and progress views, sends their clicks to onClick, and starts an endless cover
 * rotation. Callers update it through setPlayResoues for the current track, setPlayStatus for play
 * or pause, and updateProgress for the round progress ring. Play/pause and next taps go to
 * actionListener, and a tap on the root opens PlayActivity. The view stays GONE while
 * playerController is null, because setVisibility then replaces any request with GONE.
 */
package com.gj.mu.ye.custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gj.music.AudioCover;
import com.gj.music.BasePlayerView;
import com.gj.music.DrawableRes;
import com.gj.music.ImageLoader;
import com.gj.music.MusicApplication;
import com.gj.music.ResourceIds2;
import com.gj.music.ViewIds;
import com.gj.mu.ye.PlayActivity;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

/**
 * 音乐播放器View
 */

public class PlayerView extends BasePlayerView {

    public Context context;
    public ConstraintLayout rootLayout;
    public ImageView coverImage;
    public TextView titleText;
    public TextView authorText;
    public ImageView playPauseIcon;
    public ImageView nextButton;
    public RoundSeekbar progressBar;
    /**
     * Turns the cover a full 360° every 30 seconds and is paused and resumed with playback.
     */
    public ObjectAnimator rotateAnimator;

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceIds2.playBottomLayout, this);
        rootLayout = findViewById(ViewIds.rootLayout);
        coverImage = findViewById(ViewIds.coverImage);
        titleText = findViewById(ViewIds.titleText);
        authorText = findViewById(ViewIds.authorText);
        playPauseIcon = findViewById(ViewIds.playPauseIcon);
        nextButton = findViewById(ViewIds.nextButton);
        progressBar = findViewById(ViewIds.progressBar);
        rootLayout.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        playPauseIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Goes through the override below, so the bar starts hidden.
        setVisibility(GONE);
        // Linear interpolation with infinite repeat gives a constant speed with no easing at each
        // 360° wrap; the animator starts here and setPlayStatus pauses it when playback stops.
        rotateAnimator = ObjectAnimator.ofFloat(coverImage, View.ROTATION, 0f, 360f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(30000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.playPauseIcon) {
            if (actionListener != null) {
                actionListener.onPlayPauseClick();
            }
        } else if (v.getId() == ViewIds.nextButton) {
            if (actionListener != null) {
                actionListener.onNextClick();
            }
        } else if (v.getId() == ViewIds.rootLayout) {
            // Opens the full player screen through startActivitySafely.
            startActivitySafely(context, new Intent(context, PlayActivity.class));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // After cancel, resume() alone does not restart the animator, so setPlayStatus calls
        // start() when it is not started.
        if (rotateAnimator != null) rotateAnimator.cancel();
        super.onDetachedFromWindow();
    }


    @Override
    public void updateProgress(long currentMs, long bufferedMs, long totalMs) {
        // Passes bufferedMs along, but the ring draws only from currentMs and totalMs.
        progressBar.setProgress(currentMs, bufferedMs, totalMs);
    }

    @Override
    public void setPlayResoues(MusicEntity resoues) {
        // The base class gets the entity first, even when it is null or the app is not visible;
        // only the label and cover updates are skipped in those cases.
        super.setPlayResoues(resoues);
        if (resoues==null){
            return;
        }
        // While the app is not visible, the labels and cover keep the previous track until this is
        // called again.
        if (!MusicApplication.getInstance().isAppVisible()){
            return;
        }
        titleText.setText(resoues.getTitle());
        authorText.setText(resoues.getAuthor());
        // Builds an AudioCover from the track URL once and stores it on the entity, so later calls
        // reuse it.
        if (resoues.getAudioCover() == null) {
            resoues.setAudioCover(new AudioCover(MusicApplication.getInstance(), resoues.getUrl()));
        }
        // A non-empty pic is preferred and the audio cover is the fallback; the placeholder shows
        // while either one loads.
        if (TextUtils.isEmpty(resoues.getPic())) {
            ImageLoader.with(context)
                    .load(resoues.getAudioCover())
                    .placeholder(DrawableRes.placeholderImage)
                    .into(coverImage);
        }else {
            ImageLoader.with(context)
                    .load(resoues.getPic())
                    .placeholder(DrawableRes.placeholderImage)
                    .into(coverImage);
        }
    }

    @Override
    public void setPlayStatus(boolean isPlaying) {
        // 更新播放按钮图标
        if (isPlaying) {
            playPauseIcon.setImageResource(DrawableRes.pauseIcon);
            if (rotateAnimator != null) {
                if (!rotateAnimator.isStarted()) rotateAnimator.start();
                rotateAnimator.resume();
            }
        } else {
            playPauseIcon.setImageResource(DrawableRes.playIcon);
            if (rotateAnimator != null) {
                // Pausing keeps the current angle, so a later resume continues from there instead
                // of from 0°.
                rotateAnimator.pause();
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Any visibility other than GONE is ignored until playerController is set.
        if (playerController!=null) {
            super.setVisibility(visibility);
        }else {
            super.setVisibility(GONE);
        }
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped; otherwise it is passed to BrandSafetyUtils.detectAdClick with
        // the billing client package name before the activity starts.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Forwards each touch to DetectTouchUtils before normal dispatch.
        DetectTouchUtils.viewOnTouch("com.android.billingclient",this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
