package com.gj.music;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Offered when the free downloads are used up: buy (true) or watch a rewarded ad (false). The
 * answer goes to the listener and the dialog closes; closing it otherwise answers nothing.
 */
public class PayDialog extends Dialog {
    public PayListener listener;

    public interface PayListener {
        void onResult(boolean gotoPay);
    }

    public PayDialog(Context context, PayListener listener) {
        super(context);
        this.listener = listener;
        setContentView(ResourceIds2.payDialog);
        findViewById(ViewIds.payButton).setOnClickListener(this::onClick);
        findViewById(ViewIds.adButton).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onResult(view.getId() == ViewIds.payButton);
        }
    }
}
