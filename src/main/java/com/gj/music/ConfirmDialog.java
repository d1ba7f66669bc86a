/*
 * Confirmation dialog whose layout and click handlers are set in the constructor, so it is ready
 * before showPopup displays it.
 */
package com.gj.music;

import android.app.Dialog;
import android.content.Context;

/**
 * Asks before a playlist is deleted: OK runs the listener, Cancel only closes.
 */
public class ConfirmDialog extends Dialog {
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        setContentView(ResourceIds2.confirmDialog);
        findViewById(ViewIds.confirmButton).setOnClickListener(v -> {
            // Closes first, then runs the listener; with a null listener the button only closes
            // the dialog.
            dismiss();
            if (this.listener != null) this.listener.onConfirm();
        });
        findViewById(ViewIds.cancelButton).setOnClickListener(v -> dismiss());
    }

    public void showPopup() {
        show();
    }
}
