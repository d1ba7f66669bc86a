package com.gj.mu.ss;

import android.content.Context;

import com.gj.mu.AppContext;
import com.gj.mu.ComponentFactory;
import com.gj.mu.PopupComponent;
import com.gj.mu.PopupPresenter2;
import com.library.musicplay.AbsBasePopup;

/**
 * Popups built on this class expose the component created in initListeners; popupComponent stays
 * null until that runs.
 */
public abstract class BasePopup<T extends PopupPresenter2> extends AbsBasePopup<T> {
    public PopupComponent popupComponent;

    public BasePopup(Context context) {
        super(context);
    }

    @Override
    public void initListeners() {
        // The cast requires AppContext.getInstance() to be an App, or initListeners throws
        // ClassCastException.
        popupComponent = ComponentFactory.builder().appComponent(((App) AppContext.getInstance()).getAppComponent()).build();
    }
}
