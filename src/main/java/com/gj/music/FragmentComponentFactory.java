/*
 * A builder for FragmentComponent: builder(), then withDisposable, then build, which hands the
 * stored ciy to the new component.
 */
package com.gj.music;

/**
 * Builds the fragments' component over the app-wide component (ciy).
 */
public class FragmentComponentFactory {
    public ciy disposable;

    public static FragmentComponentFactory builder() {
        return new FragmentComponentFactory();
    }

    public FragmentComponentFactory withDisposable(ciy disposable) {
        this.disposable = disposable;
        return this;
    }

    /**
     * Without an earlier withDisposable the component gets a null ciy and fails only when
     * attachView first uses it.
     */
    public FragmentComponent build() {
        return new FragmentComponent(disposable);
    }
}
