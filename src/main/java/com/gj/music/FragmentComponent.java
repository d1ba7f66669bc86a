package com.gj.music;

/**
 * Gives each fragment its presenter, built over the app-wide data service and online api.
 */
public class FragmentComponent {
    public final ciy disposable;

    public FragmentComponent(ciy disposable) {
        this.disposable = disposable;
    }

    public void attachView(SearchResultFragment fragment) {
        fragment.presenter = new SearchPresenter(disposable.getStreamingService(), disposable.getOnlineMusicApi());
    }
}
