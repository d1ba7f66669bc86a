/*
 * Abstract activity base typed by a BasePresenter subclass, with an empty onReady hook to
 * override.
 */
package com.library.musicplay;

import com.gj.music.BasePresenter;

public abstract class JActivityAbs<T extends BasePresenter> extends AbsBaseActivity {

    public void onReady() {
    }
}
