/*
 * Abstract base for popups built on AbsBasePopup: listener setup builds an ActivityVisitor from
 * AppComponent, passing the disposable held by the application object, which must be an App or the
 * cast fails.
 */
package com.gj.mu.ss;

import android.content.Context;

import com.gj.mu.AppContext;
import com.gj.music.ActivityVisitor;
import com.gj.music.AppComponent;
import com.gj.music.BasePresenter;
import com.library.musicplay.AbsBasePopup;

public abstract class BasePopup<T extends BasePresenter> extends AbsBasePopup<T> {
    public ActivityVisitor popupComponent;

    public BasePopup(Context context) {
        super(context);
    }

    @Override
    public void initListeners() {
        popupComponent = AppComponent.builder().disposable(((App) AppContext.getInstance()).getDisposable()).build();
    }
}
