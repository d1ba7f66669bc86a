package com.gj.mu.ye.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gj.mu.AppContext;
import com.gj.music.AppRater;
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
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
    }

    @OnClick
    public void clickView(View view) {
        // The close button is also routed here, so only the OK id opens the market listing,
        // forced update or not. Every click then falls through to dismiss.
        if (view.getId() == R.id.a1m) {
            AppRater.openStore(getContext().getApplicationContext(), getContext().getPackageName());
        }
        dismiss();
    }

    /**
     * The text is picked from the shared config by the flag. showPopupWindow is called last so the text is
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
        mTvOk.setText(getContext().getString(com.ironsource.sdk.mediation.R.string.ok));
        showPopupWindow();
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
