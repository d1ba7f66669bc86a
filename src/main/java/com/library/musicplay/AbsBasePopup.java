package com.library.musicplay;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gj.mu.AppContext;
import com.gj.mu.EventTransformer;
import com.gj.mu.LifecycleDispatch;
import com.gj.mu.LifecycleEvent;
import com.gj.mu.LoadingView;
import com.gj.mu.MvpView;
import com.gj.mu.PopupPresenter2;
import com.gj.mu.Prefs;

/**
 * Base popup that binds views with ButterKnife, attaches the presenter and keeps AppContext's
 * popup count. It also follows the app lifecycle through MyLifecycleObserver.
 */
public abstract class AbsBasePopup<T extends PopupPresenter2> extends RxPopup implements MvpView {
    public Unbinder unbinder;

    public T presenter;
    public boolean pendingDismiss;//是否要在popup显示的情况下突然从后台切换到前台的问题

    public Context context;

    public AbsBasePopup(Context context) {
        super(context);
        this.context = context;
        // addChangeListener replays callbacks for the current app state at once. With the app
        // stopped, onStop can run here, before subclass constructors have finished.
        MyLifecycleObserver.getInstance().addChangeListener(lifecycleListener);
        setupView(oooo());
        initArgs();
    }

    public abstract void initArgs();

    public abstract void setupView(View contentView);

    @Override
    public void showLoading() {
        ((LoadingView) context).showLoading();
    }

    @Override
    public void hideLoading() {
        ((LoadingView) context).hideLoading();
    }

    @Override
    public void showMessage(String message) {
        ((LoadingView) context).showMessage(message);
    }

    /**
     * @return the context associated with this view
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void o000ooooo0oo() {
        //标记为等待dismiss
        pendingDismiss = true;
        // LoadPopup is left out of the count on both sides. This decrement pairs with the
        // increment in oo0oo0; calling it twice decrements twice, and nothing here keeps the count
        // from going below zero.
        if (!(this instanceof LoadPopup)) {
            AppContext.getInstance().setPopupCount(AppContext.getInstance().getPopupCount() - 1);
        }
        super.o000ooooo0oo();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // EMPTY has nothing to unbind. Nulling unbinder keeps a second onDestroy from reaching
        // unbind, which throws when bindings are already cleared.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        // The observer is a process-wide singleton, so without this it would keep a reference to
        // the destroyed popup.
        MyLifecycleObserver.getInstance().removeChangeListener(lifecycleListener);
        super.onDestroy();
    }

    @Override
    public void oo0000000(@NonNull View contentView) {
        super.oo0000000(contentView);
        // System UI listening starts only when the IS_ACTION_BAR preference is true; it defaults
        // to false.
        if (Prefs.getBoolean(o00o(), "IS_ACTION_BAR", false)) {
            listenSystemUi();
        }
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public View oo00o0oo0oo() {
        View contentView = oo0ooo0o(getLayoutId());
        // Bind before initListeners and initViews, since both may use the bound fields.
        unbinder = ButterKnife.bind(this, contentView);
        initListeners();
        initViews();
        return contentView;
    }

    @Override
    public void oo0oo0() {
        // Cleared here and set in o000ooooo0oo. If the flag is set again in between, oo0oo0o00oo0
        // runs o000ooooo0oo after its super call.
        pendingDismiss = false;
        if (!(this instanceof LoadPopup)) {
            AppContext.getInstance().setPopupCount(AppContext.getInstance().getPopupCount() + 1);
        }
        super.oo0oo0();
    }

    @Override
    public void oo0oo0o00oo0() {
        super.oo0oo0o00oo0();
        if (pendingDismiss) {
            o000ooooo0oo();
        }
    }

    @Override
    public <V> EventTransformer<V> bindUntilDestroy() {
        return bindUntilEvent(LifecycleEvent.DESTROY_VIEW);
    }

    public abstract int getLayoutId();

    public void listenSystemUi() {
        oooo()
                .setOnSystemUiVisibilityChangeListener(
                        visibility -> AbsBasePopup.this.onUiVisibilityChanged(visibility));
    }

    private void onUiVisibilityChanged(int visibility) {
        // The visibility value is ignored; any change re-applies the hiding flags, so bars that
        // reappear are hidden again.
        hideSystemUi();
    }

    public void hideSystemUi() {
        oooo()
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

    public MyLifecycleObserver.LifecycleListener lifecycleListener =
            new MyLifecycleObserver.LifecycleListener() {


                @Override
                public void onStop() {
                    // Acts only when ooo00() returns true.
                    if (ooo00()) {
                        o000ooooo0oo();
                    }
                }

                @Override
                public void onPause() {
                    LifecycleDispatch.dispatchPause(this);
                }

                @Override
                public void onResume() {
                    LifecycleDispatch.dispatchResume(this);

                }

                @Override
                public void onStart() {
                    LifecycleDispatch.dispatchStart(this);
                }

                @Override
                public void onDestroy2() {
                    LifecycleDispatch.dispatchDestroy(this);
                }
            };
}
