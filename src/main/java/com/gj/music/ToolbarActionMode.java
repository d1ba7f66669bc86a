/*
 * Runs an action mode on an ActionBarContextView: title, subtitle and custom view go to the view,
 * and menu events go to a caller-supplied callback. The MenuBuilder made in the constructor
 * reports item clicks and mode changes back to this object, which relays them to the callback.
 * invalidate re-runs the callback's prepare step on the same menu, and finish calls the destroy
 * step once only.
 */
package com.gj.music;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ToolbarActionMode extends ActionModeBase implements MenuBuilder.Callback {
    public ActionModeBase.Callback callback;
    public Context context;
    public ActionBarContextView contextView;
    /**
     * Held weakly so this mode does not keep the custom view alive; getCustomView yields null once
     * the view is collected or when none was set.
     */
    public WeakReference<View> customViewRef;
    /**
     * Guards finish so that onDestroyActionMode fires at most once per instance.
     */
    public boolean finished;
    public MenuBuilder menu;
    public boolean titleOptional;

    public ToolbarActionMode(Context context, ActionBarContextView actionBarContextView, ActionModeBase.Callback callback, boolean titleOptional) {
        this.context = context;
        this.contextView = actionBarContextView;
        this.callback = callback;
        // Uses the context view's own context rather than the passed context; default
        // show-as-action 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
        MenuBuilder menuBuilder = new MenuBuilder(actionBarContextView.getContext()).setDefaultShowAsAction(1);
        this.menu = menuBuilder;
        // Registering this object routes onMenuItemSelected and onMenuModeChange back to it.
        menuBuilder.setCallback(this);
        this.titleOptional = titleOptional;
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        this.contextView.setTitle(charSequence);
    }

    @Override
    public void setSubtitle(CharSequence charSequence) {
        this.contextView.setSubtitle(charSequence);
    }

    @Override
    public View getCustomView() {
        WeakReference<View> weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public void setTitle(int resID) {
        // Resource IDs are resolved with the constructor's context, then passed on as text.
        setTitle(this.context.getString(resID));
    }

    @Override
    public void setCustomView(View view) {
        this.contextView.setCustomView(view);
        // A null view also clears the reference, so getCustomView cannot return a view that was
        // replaced.
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setSubtitle(int resID) {
        setSubtitle(this.context.getString(resID));
    }

    @Override
    public void finish() {
        if (!this.finished) {
            this.finished = true;
            this.callback.onDestroyActionMode(this);
        }
    }

    @Override
    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public void invalidate() {
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public void setTitleOptional(boolean optional) {
        // Updates both the base state and the view so the two agree.
        super.setTitleOptional(optional);
        this.contextView.setTitleOptional(optional);
    }

    @Override
    public boolean isUiFocusable() {
        return this.contextView.oo00000();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        return this.callback.onActionItemClicked(this, menuItem);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        invalidate();
        this.contextView.ooo00o00();
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Makes a fresh inflater on each call, bound to the context view's context.
        return new SupportMenuInflater(this.contextView.getContext());
    }
}
