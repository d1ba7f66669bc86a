/*
 * Template for the app's dialogs. On first show, onCreate inflates getLayoutId(), applies the
 * transparent background, gravity and outside-touch setting, then runs initView, initListener and
 * initData in that order, so views exist before listeners and data are bound. show plays an
 * optional enter animator after layout, dismiss plays an optional exit animator before closing,
 * and onStop hands cleanup to onRelease and then onDestroy.
 */
package com.gj.music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the app's dialogs: inflates getLayoutId(), then initView, initListener and initData;
 * placed by gravity; optional enter/exit animators on the content view; key events offered to
 * onKeyEvent; onRelease and onDestroy when closed.
 */
public abstract class BaseDialog extends AppCompatDialog {
    public final Context context;
    public View contentView;
    /**
     * Gravity and cancelOnTouchOutside are read only in onCreate, so their setters must be called
     * before the first show to take effect.
     */
    public int gravity = Gravity.CENTER;
    public boolean cancelOnTouchOutside;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // A window feature must be requested before content is set, and content is set later in
        // onCreate, so the request is made here.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public void initListener() {
    }

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            // Non-centred dialogs, for example Gravity.BOTTOM, are stretched to full width with
            // their height following the content; centred ones keep the layout's own size.
            if (gravity != Gravity.CENTER) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        initView(contentView);
        initListener();
        initData();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void show() {
        super.show();
        // Posted so the animator starts after the content view is laid out and has its size;
        // contentView exists here because super.show() runs onCreate on first display.
        contentView.post(() -> {
            Animator animator = createEnterAnimator();
            if (animator != null) {
                animator.start();
            }
        });
    }

    @Override
    public void dismiss() {
        // With no exit animator, or when the dialog is not showing or never created its view, it
        // closes at once.
        Animator animator = isShowing() && contentView != null ? createExitAnimator() : null;
        if (animator == null) {
            super.dismiss();
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Closes through the parent dismiss rather than this override, so the exit
                // animator is not started a second time.
                dismissNow();
            }
        });
        animator.start();
    }

    public void dismissNow() {
        super.dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Subclasses see every key event first; returning true stops normal handling, such as back
        // closing the dialog.
        if (onKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A key reached the dialog; true = consumed.
     */
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop runs when the dialog is dismissed, so both hooks fire on every close, release
        // before destroy.
        onRelease();
        onDestroy();
    }

    /**
     * The dialog closed: let go of what it holds.
     */
    public void onRelease() {
    }

    public void onDestroy() {
    }

    public Animator createEnterAnimator() {
        return null;
    }

    public Animator createExitAnimator() {
        return null;
    }
}
