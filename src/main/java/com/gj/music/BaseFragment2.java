/*
 * Base fragment that sets up a presenter, a component built from the application's disposable, and
 * view setup for subclasses. onCreateView builds the view through createView, may call
 * initPresenter, builds viewModel, then runs injectComponents and initViews in that order.
 * onViewCreated attaches any presenter, runs loadData and may fire onFirstVisible. viewReady makes
 * onFirstVisible fire at most once per view, either there or from a later
 * setUserVisibleHint(true). onDestroyView detaches and drops the presenter. Loading and message
 * calls go to the hosting BaseActivity.
 */
package com.gj.music;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gj.mu.ss.App;
import com.gj.mu.ss.BaseActivity;
import com.library.musicplay.greendao.DaoSession;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * @desc 基类fragment
 */

public abstract class BaseFragment2<T extends BasePresenter> extends RxFragment implements MusicView2 {
    public Context context;
    public T presenter;
    public FragmentComponent viewModel;
    public DaoSession daoSession;

    public boolean viewReady = false;
    public boolean viewBound = false;

    // region Fragment Lifecycle
    @Override
    public <R> LifecycleTransformer<R> bindLifecycle() {
        // Rx streams bound through this transformer stop when the fragment's view is destroyed,
        // not when the fragment itself is.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = createView(inflater, container);
        context = getContext();
        if (needsPresenter()) {
            // initPresenter runs here; onViewCreated calls it again only if no presenter was set.
            initPresenter();
        }

        // The cast requires the application object to be App, or a ClassCastException is thrown.
        App app = (App) requireContext().getApplicationContext();
        viewModel = FragmentComponentFactory.builder()
                .withDisposable(app.getDisposable())
                .build();

        injectComponents();
        initViews(v);

        // Both flags are set only after initViews, so onFirstVisible never runs before the views
        // exist.
        viewReady = true;
        viewBound = true;
        return v;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
        // Second chance for subclasses whose presenter was still unset after onCreateView.
        if (needsPresenter() && this.presenter == null) {
            initPresenter();
        }

        loadData();


        // When already visible, fire now and clear viewReady so setUserVisibleHint cannot fire it
        // a second time.
        if (getUserVisibleHint()) {
            onFirstVisible();
            viewReady = false;
        }
    }
    public void initPresenter() {

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint of true before onCreateView does nothing here; true after it fires once, then
        // viewReady blocks repeats.
        if (viewReady && isVisibleToUser) {
            onFirstVisible();
            viewReady = false;
        }
    }
    // endregion

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void injectComponents();

    public abstract void initViews(View view);

    public abstract void loadData();

    /**
     * Return false to skip both initPresenter calls.
     */
    public boolean needsPresenter() {
        return true;
    }

    public void onFirstVisible() {
    }

    @Override
    public void showLoading() {
        ((BaseActivity) requireActivity()).showLoading();
    }

    @Override
    public void onMessage(String msg) {
        ((BaseActivity) context).onMessage(msg);

    }

    @Override
    public void dismissLoading() {
        ((BaseActivity) requireActivity()).dismissLoading();
    }

    @Override
    public Scheduler getObserveScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public Context getViewContext() {
        return requireActivity();
    }
}
