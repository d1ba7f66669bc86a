/*
 * Connects a WebActivity to its WebView. The constructor looks the view up by id and stores it in
 * the activity's field, and unbind clears that field and this binder's target exactly once.
 */
package com.gj.mu.ye;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.gj.mu.ViewFinder;
import com.superbtools.free.online.offline.music.player.R;

public class WebActivity_ViewBinding implements Unbinder {
    public WebActivity target;

    public WebActivity_ViewBinding(WebActivity webActivity, View view) {
        this.target = webActivity;
        webActivity.webview = ViewFinder.findRequiredViewAsType(view, R.id.a30, "field 'webview'", WebView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        WebActivity webActivity = this.target;
        if (webActivity != null) {
            this.target = null;
            webActivity.webview = null;
            return;
        }
        // A second unbind finds target already null and reaches this throw instead of clearing
        // again.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
