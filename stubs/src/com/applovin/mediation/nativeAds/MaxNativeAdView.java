// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// the view a native ad is rendered into: the binder's layout with the title set to a placeholder.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final int titleTextViewId;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.titleTextViewId = binder.titleTextViewId;
        if (binder.layoutResourceId != 0) LayoutInflater.from(context).inflate(binder.layoutResourceId, this);
    }

    void render() {
        View title = titleTextViewId == 0 ? null : findViewById(titleTextViewId);
        if (title instanceof TextView) ((TextView) title).setText("Ad");
    }
}
