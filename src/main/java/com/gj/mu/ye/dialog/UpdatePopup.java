package com.gj.mu.ye.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gj.mu.AppContext;
import com.gj.mu.MarketUtils;
import com.gj.mu.ss.BasePopup;
import com.superbtools.free.online.offline.music.player.R;

public class UpdatePopup extends BasePopup {
    @BindView(R.id.a1g)
    public TextView mTvName;
    @BindView(R.id.a1m)
    public TextView mTvOk;

    public boolean isForced;

    public UpdatePopup(Context context) {
        super(context);
        o00o000ooo0o(Gravity.CENTER);
        ooo0000o(false);
    }

    @OnClick
    public void clickView(View view) {
        // The close button is also routed here, so only the OK id opens the market listing, and
        // only when the update is not forced. Every click, forced or not, then falls through to
        // o000ooooo0oo.
        if (view.getId() == R.id.a1m) {
            if (!isForced) {
                MarketUtils.openMarket(o00o().getApplicationContext(), o00o().getPackageName());
            }
        }
        o000ooooo0oo();
    }

    /**
     * The text is picked from the shared config by the flag. oo0oo0 is called last so the text is
     * set first; that call also adds this popup to AppContext's popup count.
     */
    public void bindContent(boolean isForced) {
        this.isForced = isForced;
        String updatePopupNormalContent = AppContext.getInstance().getConfig().getNormalContent();
        String content = updatePopupNormalContent;
        if (isForced) {
            content = AppContext.getInstance().getConfig().getForcedContent();
        }
        mTvName.setText(content);
        // Lets long content scroll inside the TextView instead of being clipped.
        mTvName.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTvOk.setText(o00o().getString(com.ironsource.sdk.mediation.R.string.ok));
        oo0oo0();
    }

    @Override
    public int getLayoutId() {
        return R.layout.g4;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initArgs() {

    }

    @Override
    public void setupView(View view) {

    }
}
