package com.gj.music;

import android.content.Context;
import android.view.View;

/**
 * The controls' default share action: the floating player has no page of its own to share, so
 * the tap is only logged.
 */
public class DefaultActionHandler implements ViewAction {
    public final Context context;

    public DefaultActionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onView(View nullableView) {
        LogUtil.log("===player action===" + nullableView);
    }
}
