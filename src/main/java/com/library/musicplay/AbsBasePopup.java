/*
 * Gives the app's popups a shared base. It inflates and binds the layout with ButterKnife,
 * attaches an optional presenter, passes loading and message calls to the hosting Activity, and
 * keeps AppContext's popup count in step with show and dismiss. The constructor registers a
 * lifecycle listener that dismisses a showing popup when the app stops. onDestroy detaches the
 * presenter, unbinds the views and removes that listener. Rx streams bound through bindLifecycle
 * end when RxPopup emits DESTROY_VIEW on destroy.
 */
package com.library.musicplay;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gj.mu.AppContext;
import com.gj.music.AppLifecycleMonitor;
import com.gj.music.BasePresenter;
import com.gj.music.MusicView2;
import com.gj.music.StateDispatcher;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import com.gj.music.PrefsHelper;

/**
 * Base popup that binds views with ButterKnife, attaches the presenter and keeps AppContext's
 * popup count. It also follows the app lifecycle through AppLifecycleMonitor.
 */
public abstract class AbsBasePopup<T extends BasePresenter> extends RxPopup implements MusicView2 {
    public Unbinder unbinder;

    public T presenter;
    public boolean pendingDismiss;//是否要在popup显示的情况下突然从后台切换到前台的问题

    /**
     * True only between a counted show and its matching dismiss, so repeated dismiss calls lower
     * the count once.
     */
    private boolean popupCounted;

    /**
     * Must be an Activity that implements MusicView2: getContext and the loading and message
     * methods cast it and throw ClassCastException otherwise.
     */
    public Context context;

    /**
     * The abstract hooks initListeners, initViews, setupView and initArgs run inside this
     * constructor, before a subclass's field initializers and constructor body, so they cannot
     * rely on state those set.
     */
    public AbsBasePopup(Context context) {
        super(context);
        this.context = context;
        AppLifecycleMonitor.getInstance().addListener(lifecycleListener);
        // BasePopup 3.x has no onCreateContentView hook: the content is set here.
        setContentView(onCreateContentView());
        setupView(getContentView());
        initArgs();
    }

    public abstract void initArgs();

    public abstract void setupView(View contentView);

    @Override
    public void showLoading() {
        ((MusicView2) context).showLoading();
    }

    @Override
    public void dismissLoading() {
        ((MusicView2) context).dismissLoading();
    }

    @Override
    public void onMessage(String message) {
        ((MusicView2) context).onMessage(message);
    }

    /**
     * @return the context associated with this view
     */
    @Override
    public Activity getContext() {
        return (Activity) context;
    }

    @Override
    public void dismiss() {
        //标记为等待dismiss
        pendingDismiss = true;
        // LoadPopup is left out of the count on both sides. This decrement pairs with the
        // increment in showPopupWindow and runs only once per counted show.
        if (!(this instanceof LoadPopup) && popupCounted) {
            popupCounted = false;
            AppContext.getInstance().setPopupCount(AppContext.getInstance().getPopupCount() - 1);
        }
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            // The generated binding throws if unbound twice, so the field is nulled after the
            // first call; Unbinder.EMPTY is skipped because it holds no bindings.
            unbinder.unbind();
            unbinder = null;
        }
        AppLifecycleMonitor.getInstance().removeListener(lifecycleListener);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // The system bars are kept hidden only when the saved IS_ACTION_BAR preference is true;
        // the default is false.
        if (PrefsHelper.getBoolean(getContext(), "IS_ACTION_BAR", false)) {
            listenSystemUi();
        }
        // The presenter is attached only if it is already non-null when the view is created.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    /**
     * Inflates the layout from getLayoutId and binds the annotated fields to it before
     * initListeners and initViews run, so both may use the bound views.
     */
    public View onCreateContentView() {
        View contentView = createPopupById(getLayoutId());
        unbinder = ButterKnife.bind(this, contentView);
        initListeners();
        initViews();
        return contentView;
    }

    @Override
    public void showPopupWindow() {
        // Cleared here and set in dismiss. If the flag is set again in between, onShowing
        // runs dismiss after its super call.
        pendingDismiss = false;
        if (!(this instanceof LoadPopup)) {
            AppContext.getInstance().setPopupCount(AppContext.getInstance().getPopupCount() + 1);
            popupCounted = true;
        }
        super.showPopupWindow();
    }

    @Override
    public void onShowing() {
        super.onShowing();
        if (pendingDismiss) {
            dismiss();
        }
    }

    @Override
    public <V> LifecycleTransformer<V> bindLifecycle() {
        // Streams composed with this transformer end on DESTROY_VIEW, which RxPopup emits after
        // destruction.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public Scheduler getObserveScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public abstract int getLayoutId();

    public void listenSystemUi() {
        // Each system UI visibility change, such as the bars coming back, calls hideSystemUi
        // again, so the immersive flags are set once more.
        getContentView()
                .setOnSystemUiVisibilityChangeListener(
                        visibility -> AbsBasePopup.this.onUiVisibilityChanged(visibility));
    }

    private void onUiVisibilityChanged(int visibility) {
        hideSystemUi();
    }

    public void hideSystemUi() {
        getContentView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public abstract void initListeners();

    public abstract void initViews();

    public AppLifecycleMonitor.LifecycleCallback lifecycleListener =
            new AppLifecycleMonitor.LifecycleCallback() {


                // Dismissing on stop also lowers the popup count through dismiss.
                @Override
                public void onStop() {
                    // Acts only when isShowing() returns true.
                    if (isShowing()) {
                        dismiss();
                    }
                }

                @Override
                public void onPause() {
                    // Here and in the other callbacks, this refers to the anonymous callback
                    // object, not the popup, so StateDispatcher receives the callback.
                    StateDispatcher.dispatchPause(this);
                }

                @Override
                public void onResume() {
                    StateDispatcher.dispatchResume(this);

                }

                @Override
                public void onStart() {
                    StateDispatcher.dispatchStart(this);
                }

                @Override
                public void onDestroy2() {
                    StateDispatcher.dispatchDestroy(this);
                }
            };
}
