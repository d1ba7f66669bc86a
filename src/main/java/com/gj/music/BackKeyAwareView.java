/*
 * A centred dialog built on BaseDialog with layout ResourceIds2.backKeyViewLayout that cannot be
 * closed by back or by an outside touch. It has no view or data setup of its own. Its key hook
 * forwards a released back key to the hosting activity, but only when the context is an Activity.
 */
package com.gj.music;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

public class BackKeyAwareView extends BaseDialog {
    
    public BackKeyAwareView(Context context) {
        super(context);
        setGravity(17); // Center gravity
        // Because cancelling is off, a back press does not close the dialog; onKeyEvent relays it
        // to the activity instead.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds2.backKeyViewLayout;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // A released back key is forwarded to the hosting activity
        if(context instanceof Activity) {
            if((event.getKeyCode() == KeyEvent.KEYCODE_BACK))
                if(event.getAction() == KeyEvent.ACTION_UP){
                    ((Activity)context).onBackPressed();
                }
        }
        // Returns false for every key, including a back key that was just relayed.
        return false;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
